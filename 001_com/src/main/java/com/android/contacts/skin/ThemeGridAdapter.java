package com.android.contacts.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.teltario.contacts.R;

import java.util.List;

/**
 * The offered themes, their names and packages at the same index; the chosen one is checked, and tapping
 * another makes it the app's theme.
 */
public class ThemeGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mNames;
    private final List<String> mPackages;

    public ThemeGridAdapter(Context context, List<String> names, List<String> packages) {
        mContext = context;
        mNames = names;
        mPackages = packages;
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.theme_grid_item, parent, false));
        final ThemeManager themes = ThemeManager.getInstance(mContext);
        view.setText(mNames.get(position));
        view.setChecked(mPackages.get(position).equals(themes.getTheme()));
        view.setOnClickListener(v -> {
            themes.setTheme(mPackages.get(position));
            notifyDataSetChanged();
        });
        return view;
    }
}
