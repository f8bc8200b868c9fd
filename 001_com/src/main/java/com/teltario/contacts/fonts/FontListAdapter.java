package com.teltario.contacts.fonts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The font styles as a single-choice list, each shown in its own typeface; filled once the client has loaded
 * them.
 */
public class FontListAdapter extends BaseAdapter implements FontManagerClient.Callback {
    private final Activity mActivity;
    private final ListView mListView;
    private final FontManagerClient mClient;
    public List<Font> fonts = new ArrayList<>();

    public FontListAdapter(Activity activity, String fontName, FontManagerClient client, ListView listView,
                           FontStyleDialogFragment fragment) {
        mActivity = activity;
        mListView = listView;
        mClient = client;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        client.addCallback(this);
        if (client.isConnected()) {
            show(client.getFonts());
        }
    }

    private void show(List<Font> loaded) {
        fonts = new ArrayList<>(loaded);
        notifyDataSetChanged();
        for (int i = 0; i < fonts.size(); i++) {
            mListView.setItemChecked(i, fonts.get(i).selected);
        }
    }

    public Font getFont(int position) {
        return fonts.get(position);
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : mActivity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Font font = fonts.get(position);
        view.setText(font.name);
        view.setTypeface(FontStyleUtil.getTypeface(mActivity, font.name));
        return view;
    }

    @Override
    public void onFontsLoaded() {
        show(mClient.getFonts());
    }
}
