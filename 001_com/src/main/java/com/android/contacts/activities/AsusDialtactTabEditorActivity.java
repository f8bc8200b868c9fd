package com.android.contacts.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.contacts.R;

/**
 * The tab editor: which of the launcher's tabs show (default preference {@code tab_shown_<index>}).
 */
public class AsusDialtactTabEditorActivity extends Activity {
    public static final String PREF_TAB_SHOWN = "tab_shown_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tab_editor_title);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                new String[] {getString(R.string.vip_tab)}));
        list.setItemChecked(0, isTabShown(DialtactsActivity.TAB_INDEX_VIP));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(AsusDialtactTabEditorActivity.this).edit()
                        .putBoolean(PREF_TAB_SHOWN + DialtactsActivity.TAB_INDEX_VIP,
                                ((ListView) parent).isItemChecked(position)).apply();
            }
        });
        setContentView(list);
    }

    boolean isTabShown(int tab) {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_TAB_SHOWN + tab, true);
    }
}
