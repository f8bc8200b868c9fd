package common.contacts.widget;

import android.content.Context;
import android.widget.SearchView;

/**
 * Common set-up of the app's search fields.
 */
public class SearchViewHelper {

    /** Full width, opened, submitting by typing only. */
    public static void setup(Context context, SearchView searchView) {
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
    }
}
