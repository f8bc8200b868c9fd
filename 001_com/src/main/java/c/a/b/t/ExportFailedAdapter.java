package c.a.b.t;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.android.contacts.list.DisplayExportFailedActivity;

import java.util.ArrayList;

/** The names of the contacts that could not be exported, one a row. */
public class ExportFailedAdapter extends ArrayAdapter<String> {
    public ExportFailedAdapter(Context context, DisplayExportFailedActivity activity, int layout, ArrayList<String> names) {
        super(context, layout, names);
    }
}
