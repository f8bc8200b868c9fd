package com.teltario.contacts.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontStyleTest {

    @Test
    public void stylesComeFromTheServiceAndAChoiceReachesIt() {
        Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra("font_scale", 1.2f)).setup().get();
        FontManagerService service = Robolectric.buildService(FontManagerService.class).create().get();
        FontManagerService.FontBinder binder = (FontManagerService.FontBinder) service.onBind(null);
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, FontManagerService.class), binder);
        List<String> applied = new ArrayList<>();
        binder.registerCallback(names -> applied.add(names[0]));

        FontStyleDialogFragment fragment = new FontStyleDialogFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertEquals(FontManagerService.FAMILIES.length, list.getAdapter().getCount());
        assertEquals("serif", ((Font) list.getAdapter().getItem(2)).name);
        assertNull("the loading dialog is gone", host.getFragmentManager().findFragmentByTag("FontStyleLoadingDialog"));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("the choice reached the service", 1, applied.size());
    }
}
