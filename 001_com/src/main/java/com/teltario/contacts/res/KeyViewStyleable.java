package com.teltario.contacts.res;

import com.teltario.contacts.R;

/**
 * The attributes of a dial-pad key (res/values/attrs_dialpad.xml), in the order CustomKeyView reads them by index.
 */
public final class KeyViewStyleable {
    public static final int[] KEY_VIEW_STYLEABLE = R.styleable.KeyView;

    private KeyViewStyleable() {
    }
}
