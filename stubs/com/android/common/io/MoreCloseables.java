package com.android.common.io;

import android.database.Cursor;

/** Stands in for the platform's com.android.common.io.MoreCloseables (not published): closes without throwing. */
public final class MoreCloseables {
    private MoreCloseables() {
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
