/*
 * Runs the company-directory search tab: it finds Exchange directories through the Contacts
 * provider and searches the ones the user selects. The constructor wires up the expandable result
 * list and the search box, then restarts loader 998. When that load finishes, mDirectoryList is
 * filled and a content observer is registered to rebuild the list whenever directories change. A
 * submitted query either opens the account-selection dialog, when the saved account setting
 * reports a change, or goes straight to queryContacts. The dialog callback can save the selection
 * and then runs the same query, so mDirectoryList must already be filled before any search.
 */
package com.android.contacts.contactpicker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.Directory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.listviewadapter.ExchangeAccountListAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TabCompany extends ContactPicker.TabHolder implements LoaderManager.LoaderCallbacks<Cursor>,
	SearchView.OnQueryTextListener, SelectExchangeAccountDialog.AccountSelectedListener {
	private Context mContext = null;
	private ExchangeAccountSetting mAccountSetting;
	ControlParams mControlParams = null;
	/**
	 * Keyed by directory display name, so two directories with the same display name leave only
	 * the last one read; queryContacts reads each entry's isSelected flag.
	 */
	HashMap<String, ExchangeAccountSetting.ExchangeDirectory> mDirectoryList;
	public ExchangeAccountListAdapter mListAdapter;
	
	/////////Search View////////
	private SearchView mSearchView;
	
	ExpandableListView mListView;
	PickerPhotoLoader mPhotoLoader;
	private ContentObserver mDirectoryObserver = null;

	public static final String[] DIRECTORY_COLUMNS = new String[] {
			Directory.ACCOUNT_NAME,
			Directory.DISPLAY_NAME
	};
	/**
	 * Single selection argument bound to the account-type placeholder in the directory query.
	 */
	public static final String[] DIRECTORY_QUERY_VALUE = new String[] {"com.android.exchange"};
	
	 /**
	  * Projection handed to the adapter's startQuery for directory search results.
	  */
	 private final String[] columns = new String[]{
  		"_id",
  		"displayName",
  		"emailAddress",
  		"workPhone",
  	};
	 
	 int[] names = { R.id.display_name};
	
	TabCompany(Context c,int tabId,String tabTitle,ControlParams controlParams,PickerPhotoLoader photoLoader) {
		mContext = c;
		mId = tabId;
		mName = tabTitle;
		mControlParams = controlParams;
		mPhotoLoader = photoLoader;
		initListView();
		
		
		initSearchEditText();
		
		((ContactPicker) mContext).getLoaderManager().restartLoader(998, null, this);
		mAccountSetting = new ExchangeAccountSetting(c);

	}
	
	 private void initListView() {
		mListView = (ExpandableListView)((ContactPicker) mContext).mTabhost.findViewById(R.id.listView_company);
		mListAdapter = new ExchangeAccountListAdapter(mContext,mControlParams,mListView,mPhotoLoader);
		mListAdapter.reset();
		mListView.setAdapter(mListAdapter);
		mListView.setDividerHeight(1);
		// In data-protection mode a tap toggles the person's selection and redraws. Otherwise it
		// opens the detail dialog. The exception is when another app asked for phone numbers only
		// and the person has none: the tap is consumed and nothing opens.
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, 
					int childPosition, long id) {
				Group.Person person = mListAdapter.getChildPerson(groupPosition, childPosition);
				
	             if(mControlParams.isDataProtectionCall()){
	            	 mListAdapter.getmChildHolder().clickCheckBoxCallback(person, null,null,null);
					 mListAdapter.notifyDataSetChanged();
	            	 
	             } else {
	            	 if (mControlParams.bOtherAppSet && mControlParams.bDisplayPhone
							&& !mControlParams.bDisplayEmail && !person.hasPhoneData()) {
						return true;
					}
	            	 
            		 DetailDialog detailDialog = ((ContactPicker) mContext).getmDetailDialog();
					 detailDialog.show();
					 detailDialog.updateData(person, mId);
	             }
            	 
				return true;
				
			}
			
		});
		
		// Keeps at most one group open: with four groups, expanding group 2 collapses groups 0, 1
		// and 3.
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                int count = mListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                      mListView.collapseGroup(i);
                    }
                }
            }
        });
		ViewGroup.LayoutParams layoutParam= mListView.getLayoutParams();
		// The list height is the window's layout height minus 100 pixels.
		layoutParam.height = ((ContactPicker)mContext).getWindow().getAttributes().height-100;
		mListView.setLayoutParams(layoutParam);
	}
	 
	 private void initSearchEditText() {
			mSearchView = (android.widget.SearchView) ((ContactPicker)mContext).mTabhost.findViewById(R.id.searchView_Lcoal);
			mSearchView.setOnQueryTextListener(this);
			mSearchView.setSubmitButtonEnabled(true);
			mSearchView.setQueryHint(mContext.getString(R.string.addr_searchbar_hint));
			
		}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> mLoader = null;	
		switch(id) {
			case 998: {
				// _ID > 1 leaves out the default and the hidden local directories (ids 0 and 1),
				// so only remote Exchange directories remain.
				mLoader = new CursorLoader(mContext, Directory.CONTENT_URI,
						DIRECTORY_COLUMNS, Directory.ACCOUNT_TYPE + "=? and " + Directory._ID + ">1",
						DIRECTORY_QUERY_VALUE, null);
				break;
			}
	    }
	    return mLoader;
	}

	/**
	 * Takes either the loader's cursor or null. On null it queries synchronously on the calling
	 * thread, which is the observer's path. The map is always replaced with a new one, so
	 * isSelected flags on the old entries are not carried over.
	 */
	void updateAccountList(Cursor cursor) {
		mDirectoryList = new HashMap<String, ExchangeAccountSetting.ExchangeDirectory>();
		// Recorded before the cursor variable is reassigned, so the finally block knows whether
		// this method opened the cursor.
		final boolean ownCursor = cursor == null;
		if (cursor == null) {
			cursor = mContext.getContentResolver()
					.query(Directory.CONTENT_URI,
							DIRECTORY_COLUMNS,
							Directory.ACCOUNT_TYPE + "=? and " + Directory._ID + ">1",
							DIRECTORY_QUERY_VALUE, null);
		}

		try {
			if (cursor.isClosed() == false) {
				if (cursor.moveToFirst()) {
					int accountName_index = cursor
							.getColumnIndex(Directory.ACCOUNT_NAME);
					int displayName_index = cursor
							.getColumnIndex(Directory.DISPLAY_NAME);
					do {
						ExchangeAccountSetting.ExchangeDirectory directory = new ExchangeAccountSetting.ExchangeDirectory();

						directory.accountName = cursor
								.getString(accountName_index);
						directory.directoryName = cursor
								.getString(displayName_index);
						mDirectoryList.put(directory.directoryName, directory);
					} while (cursor.moveToNext());
				}
			}
		} finally {
			// Closes only a self-queried cursor; a loader-supplied cursor stays with the loader.
			if (ownCursor && cursor != null)
				cursor.close();

		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch(loader.getId()) {
			case 998: {
				updateAccountList(data);
				// The observer is created only once, on the first delivery. Later directory
				// changes are re-read directly through updateAccountList(null), and descendant
				// URIs are watched as well.
				if (mDirectoryObserver == null) {
					mDirectoryObserver = new ContentObserver(new Handler()) {
						@Override
						public void onChange(boolean selfChange) {
							updateAccountList(null);
						}
					};
					mContext.getContentResolver().registerContentObserver(Directory.CONTENT_URI, true, mDirectoryObserver);
				}
				break;
			}
		}		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Clearing the field lets a later onLoadFinished register a new observer.
		if (mDirectoryObserver != null) {
			mContext.getContentResolver().unregisterContentObserver(mDirectoryObserver);
			mDirectoryObserver = null;
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone never searches; directory queries run only on submit.
		return true;
	}

	/**
	 * Builds a directoryName-to-accountName map from the selected entries and passes it to the
	 * adapter with 20 as the final argument. No query is started when nothing is selected, but
	 * focus is cleared either way.
	 */
	private void queryContacts(String query) {
		HashMap<String, String> accountList = new HashMap<String, String>();
		Iterator<Map.Entry<String, ExchangeAccountSetting.ExchangeDirectory>> it = mDirectoryList.entrySet().iterator();
    	while(it.hasNext()) {
    		Map.Entry<String, ExchangeAccountSetting.ExchangeDirectory> dataEntry = it.next();
    		if(dataEntry.getValue().isSelected) {
        	   accountList.put(dataEntry.getValue().directoryName, dataEntry.getValue().accountName);	
    		}
        }
		
    	if(mListAdapter != null && accountList.size() > 0) {
    	
			mListAdapter.startQuery(accountList, columns, query, 20);
    	}
		mSearchView.clearFocus();

	}
	void showSeleceAccountDialog() {
		//show Dialog
		if (mContext != null) {
			FragmentManager fm = ((ContactPicker) mContext).getFragmentManager();
			if (fm != null) {
				// Any dialog already added under the same tag is removed in the same transaction
				// that shows the new one, so only one stays on screen.
				FragmentTransaction ft = fm.beginTransaction();
				Fragment prev = fm.findFragmentByTag("SelectExchangeAccountDialog");
				if (prev != null && prev.isAdded()) {
					ft.remove(prev);
				}
				SelectExchangeAccountDialog dialog = 
						SelectExchangeAccountDialog.newInstance(mDirectoryList);
				dialog.show(ft, "SelectExchangeAccountDialog");
				dialog.setAccountSelectedListener(this);
			}
		}

	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		// The dialog path defers the search until OnAccountSelected fires.
		if (mAccountSetting.isExchangeAccountChanged(mDirectoryList)) {
			showSeleceAccountDialog();
		} else {
			queryContacts(query);
		}
		
		return true;
	}

	@Override
	public void OnAccountSelected(boolean isSaveDefault) {
		if (isSaveDefault) {
			// The selection is persisted only when the user asked to keep it as default; the
			// search then uses the query still in the box.
			mAccountSetting.saveSetting(mDirectoryList);
		}
		queryContacts(mSearchView.getQuery().toString());
		
	}
	
	public void setmControlParams(ControlParams mControlParams) {
		this.mControlParams = mControlParams;
	}
	public void setmPhotoLoader(PickerPhotoLoader mPhotoLoader) {
		this.mPhotoLoader = mPhotoLoader;
	}

	public void updateInterface() {
		if(mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}
}
