package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * Keeps a fragment's content clear of the system bars.
 */
public class ViewInsetsHelper {

    /** Pads the view's bottom and sides by the system bars' insets, on top of its own padding. */
    public static void applyWindowInsets(Fragment fragment, View view) {
        final int left = view.getPaddingLeft(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, v.getPaddingTop(), right + bars.right, bottom + bars.bottom);
            return windowInsets;
        });
    }
}
