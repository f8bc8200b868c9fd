/*
 * Shows a list of contacts that failed to export, with the title saying their length exceeded the
 * limit. The failed indices arrive as an integer list in the launching intent. A loader started in
 * onCreate fills displayNames, which the adapter renders. The list's first visible position is
 * kept across recreation through the saved-state bundle.
 */
package com.android.contacts.list;

import android.app.ActionBar;
import android.app.LoaderManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import c.a.b.t.ExportFailedAdapter;
import c.a.b.t.ExportFailedLoaderCallbacks;

import com.android.contacts.activities.BaseActivity;
import com.teltario.contacts.R;

import java.util.ArrayList;

public class DisplayExportFailedActivity extends BaseActivity {
	public static final String[] projection = new String[] {
	Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY };
	/**
	 * Restored in onCreate from the bundle written by onSaveInstanceState; it stays 0 on a fresh
	 * start.
	 */
	public int firstVisiblePosition;
	public ArrayList exportFailList;
	public ListView listView;
	public ArrayList names = new ArrayList();
	public ArrayList displayNames = new ArrayList();
	public ListAdapter adapter;
	public final LoaderManager.LoaderCallbacks loaderCallbacks = new ExportFailedLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.export_failed_list);
		if (bundle != null)
			firstVisiblePosition = bundle.getInt("FirstVisiblePosition", 0);
		ActionBar actionbar = getActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(getResources().getString(R.string.length_exceed_limit_export_fail_title));
		}
		Intent intent = getIntent();
		// May be null when the intent carries no such extra; formatList handles that case.
		exportFailList = intent.getIntegerArrayListExtra("exportFailList");
		listView = (ListView) findViewById(R.id.listview);
		// The adapter is handed the displayNames list itself, so rows added to it by the loader
		// callbacks become what the list shows.
		adapter = new ExportFailedAdapter(this, this, 
				android.R.layout.simple_list_item_1, displayNames);
		LoaderManager loadermanager = getLoaderManager();
		// The id -1 must match the one passed to destroyLoader in onDestroy, or the loader
		// outlives the activity.
		loadermanager.initLoader(-1, null, loaderCallbacks);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoaderManager loadermanager = getLoaderManager();
		loadermanager.destroyLoader(-1);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (listView != null)
			bundle.putInt("FirstVisiblePosition", listView.getFirstVisiblePosition());
	}

	/**
	 * Joins the list into a parenthesised, comma-separated string; [3, 7] gives "(3,7)", a single
	 * [5] gives "(5)" and null gives "()".
	 */
	public final String formatList(ArrayList exportFailList) {
		StringBuilder stringbuilder = new StringBuilder();
		if (exportFailList != null) {
			stringbuilder.append("(");
			stringbuilder.append(exportFailList.get(0));
			if (exportFailList.size() != 1) {
				for (int i = 1; i < exportFailList.size(); i++) {
					stringbuilder.append(",");
					stringbuilder.append(exportFailList.get(i));
				}

			}
		} else {
			stringbuilder.append("(");
		}
		stringbuilder.append(")");
		return stringbuilder.toString();
	}
	
}
