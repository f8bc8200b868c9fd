package com.teltario.airwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirWindowServiceTest {

    /** A floating window as an app would make one: a 200 x 100 px view; its binder answers from the service. */
    public static class HoverWindow extends AirWindowService {
        @Override
        public void onCreate() {
            super.onCreate();
            TextView text = new TextView(this);
            text.setText("Hover preview");
            setAirWindow(text, "com.teltario.contacts", "HoverWindow");
            WindowManager.LayoutParams params = getDefaultWindowManagerParamsSettings();
            params.width = 200;
            params.height = 100;
            setWindowManagerParams(params);
        }

        @Override
        public IAirWindowService.Stub createBinder() {
            return new IAirWindowService.Stub() {
                public int getX() {
                    return getWindowManagerParams().x;
                }

                public int getY() {
                    return getWindowManagerParams().y;
                }

                public int getWidth() {
                    return getWindowManagerParams().width;
                }

                public int getHeight() {
                    return getWindowManagerParams().height;
                }

                public boolean atRight() {
                    return isAtRight();
                }

                public boolean atBottom() {
                    return isAtBottom();
                }
            };
        }
    }

    private static ServiceController<HoverWindow> start(int x, int y) {
        Intent intent = new Intent().putExtra("EXTRA_POSITION_X", x).putExtra("EXTRA_POSITION_Y", y);
        return Robolectric.buildService(HoverWindow.class, intent).create().startCommand(0, 1);
    }

    private static List<View> windows() {
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** Asks the service's binder for x, y, width, height, at-right and at-bottom, as a client would. */
    private static int[] ask(IBinder binder) throws RemoteException {
        int[] answers = new int[6];
        for (int i = 0; i < answers.length; i++) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken("com.teltario.airwindow.IAirWindowService");
            binder.transact(IBinder.FIRST_CALL_TRANSACTION + i, data, reply, 0);
            reply.readException();
            answers[i] = reply.readInt();
        }
        return answers;
    }

    private static int statusBar() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        return (int) r.getDimension(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /** Centred above the icon at (100, 300); the binder reports it; a close request stops the service. */
    @Test
    public void windowShowsAtTheIconAndClosesOnRequest() throws Exception {
        ServiceController<HoverWindow> service = start(100, 300);
        View window = windows().get(0);
        assertEquals("Hover preview", ((TextView) ((ViewGroup) window).getChildAt(0)).getText());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int icon = (int) (96 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertEquals(100 - (200 - icon) / 2, params.x);
        assertEquals(300 - 100 - statusBar(), params.y);
        assertArrayEquals(new int[] {params.x, params.y, 200, 100, 1, 0}, ask(service.get().onBind(new Intent())));

        service.withIntent(new Intent().putExtra("EXTRA_ASK_TO_CLOSE_WINDOW", "close")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(windows().isEmpty());
    }

    /** Too near the top it goes below the icon; too near the right edge it is pinned there. */
    @Test
    public void windowMovesAwayFromTheEdges() throws Exception {
        ServiceController<HoverWindow> service = start(1000, 20);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int icon = (int) (96 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertArrayEquals(new int[] {width - 200, 20 + icon - statusBar(), 200, 100, 0, 1},
                ask(service.get().onBind(new Intent())));
    }
}
