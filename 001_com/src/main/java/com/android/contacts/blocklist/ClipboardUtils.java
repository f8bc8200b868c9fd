package com.android.contacts.blocklist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.android.contacts.R;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, CharSequence label, CharSequence text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        if (showToast) {
            Toast.makeText(context, R.string.toast_text_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
