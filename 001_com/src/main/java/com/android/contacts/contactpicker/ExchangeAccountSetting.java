/*
 * Remembers, in private SharedPreferences named "ExchangeAccountSetting", which exchange
 * directories exist and which are selected. saveSetting writes the count, the names and the
 * selected names from a directory map. isExchangeAccountChanged reads these back, restores each
 * entry's isSelected flag from the saved selection, and reports whether the set of directories
 * differs from what was saved.
 */
package com.android.contacts.contactpicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public final class ExchangeAccountSetting {
	Context mContext;

	public ExchangeAccountSetting(Context context) {
		mContext = context;
	}

	// judge if the account is changed
	public boolean isExchangeAccountChanged(
			HashMap<String, ExchangeDirectory> dbAccounts) {
		// Defaults to true, so a null context, a null map, or a missing or empty saved selection
		// all report a change.
		boolean isChanged = true;
		if (null != mContext && isFoundExchange(dbAccounts)) {
			Iterator<Entry<String, ExchangeDirectory>> dbSets = dbAccounts
					.entrySet().iterator();
			Set<String> lastSelected = null;
			Entry<String, ExchangeDirectory> dbEntry;

			// if only one exchange, it is not changed
			if (dbAccounts.size() <= 1) {
				isChanged = false;
			} else {
				String accountCount = "AccountCount";
				String accountSelected = "AccountSelected";
				String accountList = "AccountList";
				Set<String> accountInfo = null;
				SharedPreferences settings = mContext.getSharedPreferences(
						"ExchangeAccountSetting", Context.MODE_PRIVATE);
				// A different stored count (0 when nothing was saved) means the set changed; flags
				// are still restored from the saved selection when one exists, and the result
				// stays true. Example: 2 accounts saved and 3 present now, so flags are restored
				// and true is returned.
				if (settings.getInt(accountCount, 0) != dbAccounts.size()) {
					accountInfo = settings
							.getStringSet(accountSelected, null);
					if (accountInfo != null) // find accounts that selected
					{
						dbEntry = null;
						String dName;
						while (dbSets.hasNext()) {
							dbEntry = dbSets.next();
							dName = dbEntry.getKey();
							dbEntry.getValue().isSelected = accountInfo
									.contains(dName);
						}
					}
				} else {
					accountInfo = settings.getStringSet(
							accountSelected, null);
					lastSelected = accountInfo;
					// With the same count and a non-empty saved selection the result starts as
					// unchanged. It turns true if no name list was saved or if any current key is
					// missing from it, as when one account is swapped for another and the count
					// stays 2.
					if ((lastSelected != null)
							&& lastSelected.size() > 0) {
						isChanged = false;
						dbEntry = null;
						String dName;
						accountInfo = settings.getStringSet(
										accountList, null);
						if (null == accountInfo)
						{
							isChanged = true;
						}
						else
						{
							while (dbSets.hasNext()) {
								dbEntry = dbSets.next();
								dName = dbEntry.getKey();
								if (!accountInfo.contains(dName)) {
									isChanged = true;
								}
								// Keys not in the saved selection get isSelected set to false.
								dbEntry.getValue().isSelected = lastSelected
										.contains(dName);
							}
						}
					}
				}
			}
		}
		return isChanged;
	}

	public boolean saveSetting(HashMap<String, ExchangeDirectory> dbAccounts) {
		// Returns true without writing when the context or the map is null; otherwise returns the
		// commit result.
		boolean isOK = true;
		if (mContext != null && isFoundExchange(dbAccounts)) {
			Iterator<Entry<String, ExchangeDirectory>> dbSets = dbAccounts
					.entrySet().iterator();
			Editor editor = mContext.getSharedPreferences(
					"ExchangeAccountSetting", Context.MODE_PRIVATE).edit();
			Set<String> accountList = null;
			accountList = new HashSet<String>();

			Set<String> accountInfo = null;
			accountInfo = new HashSet<String>();

			while (dbSets.hasNext()) {
				ExchangeDirectory tempSettings = dbSets.next().getValue();
				// Stores directoryName values, while isExchangeAccountChanged looks up map keys,
				// so the two must match for restored flags to line up.
				if (tempSettings.isSelected) {
					accountInfo.add(tempSettings.directoryName);
				}
				accountList.add(tempSettings.directoryName);
			}

			editor.putInt("AccountCount", accountList.size());
			editor.putStringSet("AccountList", accountList);
			editor.putStringSet("AccountSelected", accountInfo);
			isOK = editor.commit();
		}
		return isOK;
	}

	private boolean isFoundExchange(
			HashMap<String, ExchangeDirectory> dbAccounts) {
		return (dbAccounts != null);
	}

	public static class ExchangeDirectory implements Serializable {
		private static final long serialVersionUID = -6573395926660694388L;
		public String directoryName;
		public String accountName;
		/**
		 * Directories not yet seen start out selected.
		 */
		public boolean isSelected = true;
	}
}
