package com.android.contacts.detail.viewentry;

import android.view.View;

import com.android.contacts.detail.ContactDetailFragment;

/**
 * Base class for the entries shown in detail fragments.
 */
public class ViewEntry {

	/**
	 * Adapter view types must stay within 0 to VIEW_TYPE_COUNT - 1. Adding a type means raising
	 * VIEW_TYPE_COUNT.
	 */
	public static final int VIEW_TYPE_DETAIL_ENTRY = 0;
	public static final int VIEW_TYPE_HEADER_ENTRY = 1;
	public static final int VIEW_TYPE_KIND_TITLE_ENTRY = 2;
	public static final int VIEW_TYPE_SEPARATOR_ENTRY = 3;
	public static final int VIEW_TYPE_CONNECTED_ACCOUNT_ENTRY  = 4;
	public static final int VIEW_TYPE_SPLITE_ENTRY  = 5;
	public static final int VIEW_TYPE_CALL_DETAIL  = 6;
	public static final int VIEW_TYPE_CALL_LOG_TAG = 7;

	 public static final int VIEW_TYPE_COUNT = 8;

	/**
	 * The id used to access this entry.
	 */
	public long id = -1;
	/**
	 * Set once by each subclass constructor and never changed.
	 */
	public final int viewTypeForAdapter;

	/**
	 * whether this entry is enable.
	 */
	public boolean isEnabled = false;

	/** The data category of this entry */
	public DataCategory dataCategory = DataCategory.NONE;

	public static enum DataCategory {
		/**
		 * These ints are what SplitViewEntry puts in its click intent, so each must stay distinct
		 * and stable.
		 */
		NONE(0), ACTION(1), INFO(2), CALLS(3), ;

		public int value;

		private DataCategory(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public ViewEntry(int type) {
		this.viewTypeForAdapter = type;
	}

	/**
	 * Handles what happens when this entry is clicked. Use the supplied
	 * listener to launch for example, an intent.
	 */
	public void click(View view, ContactDetailFragment.Listener listener) {
	}

	/**
	 * Returns whether the entry is enabled.
	 */
	public boolean isEnabled() {
		return isEnabled;
	}
	public long getId() {
		return id;
	}

	public int getViewType() {
		return viewTypeForAdapter;
	}

	public void setDataCategory(DataCategory dataCategory) {
		this.dataCategory = dataCategory;
	}

	public DataCategory getDataCategory() {
		return dataCategory;
	}
}
