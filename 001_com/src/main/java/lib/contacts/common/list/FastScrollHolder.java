package lib.contacts.common.list;

import android.widget.PopupWindow;

import com.android.contacts.fastscroll.AlphabetFastScroll;
import com.teltario.contacts.HomeButtonListener;

import java.lang.ref.WeakReference;

/**
 * A list's fast-scroll pop-up as the home and recent-apps keys see it: made, it listens to them.
 */
public class FastScrollHolder {
    /** The list whose pop-up this is. */
    public final Object owner;

    @SuppressWarnings("unchecked")
    public FastScrollHolder(Object owner) {
        this.owner = owner;
        HomeButtonListener.listeners.add(new WeakReference<>(this));
    }

    /** The recent-apps key hides the pop-up too. */
    public void onRecentApps() {
        PopupWindow popup = AlphabetFastScroll.getPopupWindow(owner);
        if (popup != null) {
            popup.dismiss();
        }
    }
}
