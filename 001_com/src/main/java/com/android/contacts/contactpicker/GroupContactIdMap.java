/*
 * Extends Group with an array of contact ids and a list of id locations, and replaces the
 * inherited GroupIndictor when it is constructed. AllGroups gathers one starred group and the
 * normal and account groups, and flattens them into one list.
 */
package com.android.contacts.contactpicker;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupContactIdMap extends Group   implements Serializable
{
	private static final long serialVersionUID = 683266563826650350L;
	private long[] mContactIds;
	/**
	 * There is no setter, so callers fill this list through the getter, which returns the live
	 * list.
	 */
	private ArrayList<Long> mContcatIdsLoc = new ArrayList<Long>();

	public GroupContactIdMap()
	{
		mIndictor = new GroupIndictor("","","");
	}
	public GroupContactIdMap( String id, String name, String type )
	{
		mIndictor = new GroupIndictor(id, name, type);
	}

	public void setmContactIds( long[] mContactIds )
	{
		this.mContactIds = mContactIds;
	}

	public long[] getmContactIds()
	{
		return this.mContactIds;
	}

	public ArrayList<Long> getmContcatIdsLoc()
	{
		return this.mContcatIdsLoc;
	}

	public static class AllGroups
	{
		public GroupContactIdMap mStarred = new GroupContactIdMap();
		public ArrayList<GroupContactIdMap> mNormal = new ArrayList<GroupContactIdMap>();
		public ArrayList<GroupContactIdMap> mAccount = new ArrayList<GroupContactIdMap>();

		public ArrayList<GroupContactIdMap> toArrayList()
		{
			// The result is ordered with the starred group first, then the normal groups, then the
			// account groups.
			ArrayList<GroupContactIdMap> allGroups = new ArrayList<GroupContactIdMap>();
			allGroups.add( mStarred );
			allGroups.addAll(mNormal);
			allGroups.addAll(mAccount);
			return allGroups;
		}
	}
}
