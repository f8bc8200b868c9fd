/*
 * Runs as a foreground service that floats a view in a system overlay window next to a launcher
 * icon, and stops itself shortly after hover leaves or a touch ends. A subclass supplies the
 * content with setAirWindow(), then the window size with setWindowManagerParams(), and a binder
 * through createBinder(). Each start intent carries the icon position. onStartCommand() loads icon
 * and gap sizes from the launcher's resources or from defaults, computes where the window goes,
 * and adds or moves it. The inner AirWindow layout forwards touches to the content and posts a
 * delayed stopSelf.
 */
package com.teltario.airwindow;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class AirWindowService extends Service {
    private static final String TAG = "com.teltario.airwindow.AirWindowService";
    /**
     * Screen density, size and orientation are read once in onCreate() and used by all the
     * position math.
     */
    private static float SCREEN_DENSITY = 0.0f;
    private static boolean sIsLandMode = false;
    private PackageManager pm;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private AirWindow mAirWindow;
    private IAirWindowService.Stub mBinder;
    private int SCREEN_HEIGHT;
    private int SCREEN_WIDTH;
    private int mStatusBarHeight = 0;
    /**
     * -1 means not yet loaded; getLauncherConfiguration() replaces a remaining -1 with a
     * density-based default. The gaps are initialised from iconSize, so they also start at -1.
     */
    private int iconSize = -1;
    private int widthGap = iconSize;
    private int heightGap = iconSize;

    private boolean isAtBottom = false;
    private boolean isAtRight = false;
    private boolean isAirWindowShowed = false;
    private boolean isHovered = false;
    /**
     * Read by mStopSelf when it runs, so no stop happens while a finger is down.
     */
    private volatile boolean isTouched = false;
    private Handler mAirWindowServiceHandler = new Handler();

    private int mPositionX;
    private int mPositionY;
    private boolean isHotSeatIcon = false;

    /**
     * Set by setWindowManagerParams(); onStartCommand() only logs a warning while it is still
     * false.
     */
    private boolean CHECK_isWmParamsSet = false;

    @Override
    public void onCreate() {
        super.onCreate();
        pm = getApplicationContext().getPackageManager();
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        sIsLandMode = getApplicationContext().getResources().getConfiguration().orientation == 2;
        SCREEN_DENSITY = getResources().getDisplayMetrics().density;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = getDefaultWindowManagerParamsSettings();

        // getIdentifier() returns 0 when the system has no such dimen, and mStatusBarHeight then
        // stays 0.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (0 != resourceId) {
            mStatusBarHeight = (int) getResources().getDimension(resourceId);
        }

        startForegroundService();
    }

    private void startForegroundService() {
        Notification noti = new Notification();
        startForegroundService(noti);
    }

    private final void startForegroundService(Notification note) {
        // The id comes from the runtime class, so each subclass gets its own notification id.
        int myID = getClass().hashCode();
        startForeground(myID, note);
    }

    /**
     * Starts at zero size in the top-left corner. With LEFT|TOP gravity, x and y are plain offsets
     * from that corner, and a subclass must supply the real width and height.
     */
    public static final WindowManager.LayoutParams getDefaultWindowManagerParamsSettings() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.height = 0;
        wmParams.width = 0;
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = android.R.style.Widget_SeekBar;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.horizontalWeight = 0.0f;
        wmParams.verticalWeight = 0.0f;
        wmParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        return wmParams;
    }

    @Override
    public void onDestroy() {
        if (isAirWindowShowed && mAirWindow != null) {
            wm.removeView(mAirWindow);
        }
        mAirWindow = null;
        isAirWindowShowed = false;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A start with the close extra asks the service to go away; it stops only when the window
        // is not hovered.
        String closeAirWindowEvent = intent != null ? intent.getStringExtra("EXTRA_ASK_TO_CLOSE_WINDOW") : null;
        int standState = 0;

        if (closeAirWindowEvent != null) {
            if (!isHovered) {
                stopSelf();
            }
            standState = super.onStartCommand(intent, flags, startId);
        } else if (mAirWindow == null) {
            Log.w(TAG, "AirWindow is not initialized properly, I am going to " +
                    "stop the AirWindowService");
            stopSelf();
            standState = super.onStartCommand(intent, flags, startId);
        } else {
            // The position math below uses wmParams.width and height, and both stay 0 without
            // setWindowManagerParams().
            if (CHECK_isWmParamsSet == false) {
                Log.w(TAG, "You may need to set the window manager params, " +
                        "especially height & width, in method \"onCreate\" (right after method " +
                        "\"setAirWindow\"");
            }

            if (intent != null) {
                isHotSeatIcon = intent.getBooleanExtra("EXTRA_IS_HOTSEAT", false);
                // Must run before computeParamX/Y, which read iconSize.
                getLauncherConfiguration();
                wmParams.x = computeParamX(intent.getIntExtra("EXTRA_POSITION_X", 0));
                wmParams.y = computeParamY(intent.getIntExtra("EXTRA_POSITION_Y", 0));
            }
            // A fresh binder is built on every start, and onBind() returns the latest one.
            mBinder = createBinder();
            showAirWindow();
            if (intent != null) {
                // The raw icon position is kept alongside the adjusted wmParams.x and y.
                mPositionX = intent.getIntExtra("EXTRA_POSITION_X", 0);
                mPositionY = intent.getIntExtra("EXTRA_POSITION_Y", 0);
            }
            // The overlay is not recreated if the process is killed.
            standState = Service.START_NOT_STICKY;
        }

        return standState;
    }

    private void getLauncherConfiguration() {
        try {
            String launcherPackageName = "com.teltario.launcher";
            Resources mLauncherResources = pm.getResourcesForApplication(launcherPackageName);
            String TARGET_WORKSPACE_CELL_WIDTH = "workspace_cell_width_";
            String TARGET_WORKSPACE_WIDTH_GAP = "workspace_width_gap_";
            String TARGET_WORKSPACE_HEIGHT_GAP = "workspace_height_gap_";

            // Hotseat names have no orientation suffix; workspace names end in land or port, e.g.
            // workspace_cell_width_port.
            if (isHotSeatIcon) {
                TARGET_WORKSPACE_CELL_WIDTH = "hotseat_cell_width";
                TARGET_WORKSPACE_WIDTH_GAP = "hotseat_width_gap";
                TARGET_WORKSPACE_HEIGHT_GAP = "hotseat_height_gap";
            } else if (sIsLandMode) {
                TARGET_WORKSPACE_CELL_WIDTH += "land";
                TARGET_WORKSPACE_WIDTH_GAP += "land";
                TARGET_WORKSPACE_HEIGHT_GAP += "land";
            } else {
                TARGET_WORKSPACE_CELL_WIDTH += "port";
                TARGET_WORKSPACE_WIDTH_GAP += "port";
                TARGET_WORKSPACE_HEIGHT_GAP += "port";
            }

            int iconResID = mLauncherResources.getIdentifier(TARGET_WORKSPACE_CELL_WIDTH, "dimen", launcherPackageName);
            int widthResID = mLauncherResources.getIdentifier(TARGET_WORKSPACE_WIDTH_GAP, "dimen", launcherPackageName);
            int heightResID = mLauncherResources.getIdentifier(TARGET_WORKSPACE_HEIGHT_GAP, "dimen", launcherPackageName);

            // A missing name gives id 0, and getDimension(0) throws Resources.NotFoundException,
            // which the generic catch logs. Sizes read earlier in this block keep their new
            // values.
            iconSize = (int) mLauncherResources.getDimension(iconResID);
            widthGap = (int) mLauncherResources.getDimension(widthResID);
            heightGap = (int) mLauncherResources.getDimension(heightResID);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // no lancher, do nothing
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // default value
        if (isHotSeatIcon) {
            iconSize = iconSize == -1 ? (int) (70.0f * SCREEN_DENSITY) : iconSize;
            widthGap = widthGap == -1 ? (int) (-1.0f * SCREEN_DENSITY) : widthGap;
            heightGap = heightGap == -1 ? (int) (-1.0f * SCREEN_DENSITY) : heightGap;
        } else if (sIsLandMode) {
            iconSize = iconSize == -1 ? (int) (88.0f * SCREEN_DENSITY) : iconSize;
            widthGap = widthGap == -1 ? (int) (32.0f * SCREEN_DENSITY) : widthGap;
        } else {
            iconSize = iconSize == -1 ? (int) (96.0f * SCREEN_DENSITY) : iconSize;
            heightGap = heightGap == -1 ? (int) (24.0f * SCREEN_DENSITY) : heightGap;
        }
    }

    private int putWindowAtCenter(int mPositionX) {
        // Centers the window over the icon. With width 400, iconSize 192 and the icon at 300: 300
        // - 104 = 196. On a 1080-wide screen that is accepted, since 0 < 196 < 680. A result
        // touching or crossing either edge returns -1.
        int rtn = mPositionX - (wmParams.width - iconSize) / 2;
        return (rtn <= 0 || rtn >= SCREEN_WIDTH - wmParams.width) ? (-1) : (rtn);
    }

    private int computeParamX(int mPositionX) {
        int rtn = mPositionX;
        isAtRight = true;
        int tryToPutAtCenter = putWindowAtCenter(mPositionX);
        // Fallback when centering fails. The window goes to x 0 if it fits to the right of the
        // icon, else to the right edge. Icon at 900, width 400, screen 1080: 1300 > 1080, so
        // isAtRight becomes false and x is 680. An icon at 20 gives x 0 with isAtRight true.
        if (tryToPutAtCenter == -1) {
            if (mPositionX + wmParams.width > SCREEN_WIDTH) {
                rtn = rtn - wmParams.width + iconSize;
                isAtRight = false;
            }
            // cannot be centered: stick to the left or right screen edge
            rtn = isAtRight ? (0) : (SCREEN_WIDTH - wmParams.width);
        } else {
            rtn = tryToPutAtCenter;
        }

        return rtn;
    }

    private int computeParamY(int mPositionY) {
        // First tries to place the window above the icon; an icon at 1500 with height 600 gives
        // 900.
        int rtn = mPositionY - wmParams.height;
        isAtBottom = false;

        // Not enough room above, so the window goes below the icon, and hotseat windows move up 18
        // pixels. Icon at 300, height 600, iconSize 192: 492.
        if (rtn < 0) {
            isAtBottom = true;
            rtn = mPositionY + iconSize;
            rtn = isHotSeatIcon ? rtn - 18 : rtn;
        }

        // The status bar height is subtracted in both cases, e.g. 900 becomes 852 with a 48-pixel
        // bar.
        return rtn - mStatusBarHeight;
    }

    public void setWindowManagerParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
        CHECK_isWmParamsSet = true;
        // setAirWindow() must have run first, since mAirWindow is used here; the content is
        // rebuilt at the new height.
        mAirWindow.createAirWindow();
    }

    public WindowManager.LayoutParams getWindowManagerParams() {
        return this.wmParams;
    }

    public void setAirWindow(View v, String packageName, String className) {
        // Missing input stops the service instead of building a window.
        if ((v == null) || (packageName == null) || (className == null)) {
            Log.e(TAG, "Too insufficient info to creating AirWindow");
            stopSelf();
        } else {
            // A window already shown is detached before being replaced; the new one is added only
            // on the next start command.
            if (isAirWindowShowed) {
                wm.removeView(mAirWindow);
            }

            mAirWindow = new AirWindow(this, v);
            mAirWindow.setAirWindowProvider(packageName, className);
            isAirWindowShowed = false;
        }
    }

    private void showAirWindow() {
        // addView() the first time after setAirWindow(), then updateViewLayout() so the existing
        // window moves.
        if (!isAirWindowShowed && mAirWindow != null) {
            wm.addView(mAirWindow, wmParams);
        } else if (mAirWindow != null) {
            wm.updateViewLayout(mAirWindow, wmParams);
        }

        isAirWindowShowed = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null until a start command has reached createBinder().
        return mBinder;
    }

    public abstract IAirWindowService.Stub createBinder();

    /**
     * Posted 500 ms after hover exit or touch up. Hover enter cancels it, and a finger down when
     * it runs skips the stop.
     */
    private Runnable mStopSelf = new Runnable() {
        @Override
        public void run() {
            if (!isTouched) {
                stopSelf();
            }
        }
    };

    public final boolean isAtRight() {
        return isAtRight;
    }

    public final boolean isAtBottom() {
        return isAtBottom;
    }

    class AirWindow extends LinearLayout implements View.OnHoverListener, View.OnTouchListener {
        private AirWindowProvider mAirWindowProvider;
        private View mAirView;

        public AirWindow(Context context, View v) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            mAirView = v;
        }

        public void setAirWindowProvider(String packageName, String className) {
            mAirWindowProvider = new AirWindowProvider(packageName, className);
        }

        public void createAirWindow() {
            setOnHoverListener(this);
            setOnTouchListener(this);
            // Clearing first lets a repeated call re-add the content view, which would otherwise
            // still have this layout as its parent.
            this.removeAllViews();
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, wmParams.height);
            addView(mAirView, l);
        }

        // Hover enter cancels a pending stop; hover exit schedules one.
        @Override
        public boolean onInterceptHoverEvent(MotionEvent e) {
            if (MotionEvent.ACTION_HOVER_ENTER == e.getAction()) {
                mAirWindowServiceHandler.removeCallbacks(mStopSelf);
                isHovered = true;
            } else if (MotionEvent.ACTION_HOVER_EXIT == e.getAction()) {
                mAirWindowServiceHandler.postDelayed(mStopSelf, 500);
            }
            // Returning false lets hover events continue to the children.
            return false;
        }

        @Override
        public boolean onHover(View v, MotionEvent e) {
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            } else if (MotionEvent.ACTION_UP == e.getAction()) {
            }

            // Claims every touch for this layout, so onTouch() receives them and passes each one
            // to the content itself.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // The content sees each event before the touch state is updated.
            mAirView.dispatchTouchEvent(e);
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                isTouched = true;
            } else if (MotionEvent.ACTION_UP == e.getAction()) {
                isTouched = false;
                mAirWindowServiceHandler.postDelayed(mStopSelf, 500);
            }
            return true;
        }
    }

    class AirWindowProvider {
        private String packageName;
        private String className;

        public AirWindowProvider(String packageName, String className) {
            this.packageName = packageName;
            this.className = className;
        }
    }
}
