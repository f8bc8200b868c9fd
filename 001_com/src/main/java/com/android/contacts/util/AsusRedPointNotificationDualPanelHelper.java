package com.android.contacts.util;

/**
 * Red-dot badges of menu entries in the dual-panel (tablet) layout, kept apart from the single-panel ones.
 */
public class AsusRedPointNotificationDualPanelHelper extends AsusRedPointNotificationHelper {
    private static final AsusRedPointNotificationDualPanelHelper INSTANCE = new AsusRedPointNotificationDualPanelHelper();

    private AsusRedPointNotificationDualPanelHelper() {
        super("red_point_dual_panel");
    }

    public static AsusRedPointNotificationDualPanelHelper getInstance() {
        return INSTANCE;
    }
}
