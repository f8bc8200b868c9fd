/*
 * Stores persons keyed by database id. A null person or one with an empty id is ignored, and
 * adding an id that is already present keeps the earlier person. getAllPerson returns the map's
 * live values view.
 */
package com.android.contacts.contactpicker;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;

public class IndexPersonMap {
	HashMap<String,Group.Person> mData = new HashMap<String,Group.Person>();
	
	public void addPerson( Group.Person person )
	{
		if ( (person != null) && (!TextUtils.isEmpty(person.getDbId())) )
		{
			if (!mData.containsKey(person.getDbId()))
			{
				mData.put(person.getDbId(), person);
			}
		}
	}
	
	public void removePerson( Group.Person person )
	{
		if ( (person != null) && (!TextUtils.isEmpty(person.getDbId())) )
		{
			if (mData.containsKey(person.getDbId()))
			{
				mData.remove(person.getDbId());
			}
		}
	}
	
	public Collection<Group.Person> getAllPerson()
	{
		return mData.values();
	}
	public boolean hasPerson()
	{
		return mData.size()>0;
	}
}
