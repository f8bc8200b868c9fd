/*
 * Holds the contact picker's shared in-memory state: the full contact group, the current
 * selection, load bounds, group-to-contact maps and a load-finished flag. Selection changes flow
 * through updateGlobalSelected, which routes each person by whether it has a database id. Persons
 * without one are filed into per-group exchange lists in SelectedContacts, and the rest go into an
 * IndexPersonMap. getAllSelectedPerson merges both stores into one list ordered by display name.
 */
package com.android.contacts.contactpicker;

import android.text.TextUtils;

import com.android.contacts.contactpicker.AsyncLoadData.AsyncLoadAllContactsBound;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.contactpicker.GroupContactIdMap.AllGroups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataCached {
	/**
	 * Set only by callers through setIsLoadFinished; nothing else in this class changes it.
	 */
	private boolean mIsLoadFinished = false;
	public Group allContactsGroup = new Group();
	public SelectedContacts selectedGroup = new SelectedContacts();
	public AsyncLoadAllContactsBound allContactsLoadBound = new AsyncLoadAllContactsBound();
	public AllGroups allAsusGroupContactIdMaps = new AllGroups();
	
	//all selected persons, sorted by display name.
	public ArrayList<Person> getAllSelectedPerson()
	{
	    // A fresh list is built on each call, so sorting it leaves the stored member lists in
	    // their own order; exchange groups whose member list is null are skipped.
	    ArrayList<Person> allSelectedPersonList = new ArrayList<Person>();
	    for (Group group : selectedGroup.mExchangeGroup)
	    {
	        if (group.getMembers() != null)
	        {          
	            allSelectedPersonList.addAll(group.getMembers());
	        }
	    }
	    
	    allSelectedPersonList.addAll(selectedGroup.mNormalContacts.getAllPerson());
	    
	    sortPerson(allSelectedPersonList);
	    return allSelectedPersonList;
	}
	/**
	 * Sorts in place and ignores case, so "bob" comes before "Carol"; a null display name on
	 * either side would throw inside compareToIgnoreCase.
	 */
	private void sortPerson(List<Person> allSelectPerson)
	{
		Comparator<Person> PersonComparetor = new Comparator<Person>(){
		    public int compare(Person per1, Person per2){
		        String tmp1 = per1.getDisplayName();
		        String tmp2 = per2.getDisplayName();
		      return tmp1.compareToIgnoreCase(tmp2);
		    }
		};
		Collections.sort(allSelectPerson, PersonComparetor);
	}
	public void updateGlobalSelected(Person item, boolean isSelected)
	{
		if (null != item)
		{
		    // A null or empty database id marks an exchange entry, filed under its first group
		    // name; any other id goes to the normal-contacts map. A null item is ignored.
		    if (TextUtils.isEmpty(item.getDbId()))
		    {
		        if (isSelected)
                {
                    selectedGroup.addSelectedExchange(item.getFirstGroupName(), item);
                }
                else
                {
                    selectedGroup.removeSelectedExchange(item.getFirstGroupName(), item);
                }
		    }
		    else
		    {
	            if (isSelected)
	            {
	                selectedGroup.mNormalContacts.addPerson(item);
	            }
	            else
	            {
	                selectedGroup.mNormalContacts.removePerson(item);
	            }
		    }
		}
	}
	public boolean getIsLoadFinished() {
		return mIsLoadFinished;
	}

	public void setIsLoadFinished(boolean mIsLoadFinished) {
		this.mIsLoadFinished = mIsLoadFinished;
	}
	
	/**
	 * Two selection stores: exchange persons grouped by group name in mExchangeGroup, and
	 * database-backed persons in mNormalContacts.
	 */
	public static class SelectedContacts
	{
		public ArrayList<Group> mExchangeGroup = new ArrayList<Group>();
		public IndexPersonMap mNormalContacts = new IndexPersonMap();
		
		public void addSelectedExchange(String groupName, Person addPerson)
		{
			if (null != addPerson)
			{
				// Group names match ignoring case. Inside a matching group, a member whose display
				// name equals addPerson's, ignoring case, counts as already present, so adding
				// "Ann" to a group holding "ANN" changes nothing. When no group matches, a new
				// group holding just this person is appended.
				boolean isFind = false;
				for (Group group : mExchangeGroup)
				{
					if (group.getGroupName().equalsIgnoreCase(groupName))
					{
						if (null == group.getMembers())
						{
							group.setMembers(new ArrayList<Person>());
						}
						
						isFind = false;
						for (Person person : group.getMembers())
						{
							if (person.getDisplayName().equalsIgnoreCase(addPerson.getDisplayName()))
							{
								isFind = true;
								break;
							}
						}
						
						if (!isFind)
						{
							group.getMembers().add(addPerson);
						}
						
						return;
					}
				}
				
				Group group = new Group();
				ArrayList<Person> personList = new ArrayList<Person>();
				personList.add(addPerson);
				group.setGroupName(groupName);
				group.setMembers(personList);
				mExchangeGroup.add(group);
			}
		}
		
		public void removeSelectedExchange(String groupName, Person removePerson)
		{
			if (null != removePerson)
			{
				// Removes the first member whose display name matches ignoring case, then drops
				// the group once it is empty, so no empty groups are left behind. The break and
				// the return leave both loops right after the removal, before either iterator
				// moves on over the changed lists.
				for (Group group : mExchangeGroup)
				{
					if (group.getGroupName().equalsIgnoreCase(groupName))
					{
						
						for (Person person : group.getMembers())
						{
							if (person.getDisplayName().equalsIgnoreCase(removePerson.getDisplayName()))
							{
								group.getMembers().remove(person);
								if (0 == group.getMembers().size())
								{
									mExchangeGroup.remove(group);
								}
								break;
							}
						}
						
						return;
					}
				}
			}
		}
		
		public boolean hasSelectedExchange()
		{
			// Becomes true as soon as any exchange group has at least one member; null or empty
			// member lists are passed over.
			boolean hasExchange = false;
			for (Group group : mExchangeGroup)
			{
				if (group.getMembers() != null && group.getMembers().size() > 0)
				{
					hasExchange = true;
					break;
				}
			}
			
			return hasExchange;
		}
	}
}
