/*
 * Models a contact group and its members for a contact picker. A group keeps its id, name and type
 * in a GroupIndictor and holds a list of Person objects. Each Person carries detail entries
 * (phone, email, address and so on), each with its own selected flag, plus an overall selection
 * state for the whole person. PersonMemento snapshots and restores those flags, and recomputes the
 * overall state from them. Static helpers on Person write the selected or primary details into a
 * StringBuffer and record begin and end offsets for each value.
 */
package com.android.contacts.contactpicker;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class Group  implements Serializable
{ 

	private static final long serialVersionUID = 6098138350093360483L;
	/**
	 * checkSelectedStateChange only ever produces ALL_SELECTED, PART_SELECTED or NO_SELECTED;
	 * PRIMARY_SELECTED appears only when a caller sets it explicitly.
	 */
	public enum SELECTED_STATES implements Serializable
    {
	    ALL_SELECTED,
	    PART_SELECTED,
	    PRIMARY_SELECTED,
	    NO_SELECTED
    }

    public static class GroupIndictor implements Serializable
    {
    	private static final long serialVersionUID = 8289661748397763054L;
	    
		public String mDbId = "";
        public String mName = "";
        public String mType = "";

	    GroupIndictor()
	    {
		
	    }
	    GroupIndictor(String dbId, String name, String type)
	    {
		    this.mDbId		= dbId;
		    this.mName		= name;
		    this.mType		= type;
	    }
    }
    
     private ArrayList<Person> mMembers = null;

    /**
     * Every group id, name and type accessor reads or writes this holder, so replacing it (as the
     * subclass constructors do) changes what all of them return.
     */
    protected GroupIndictor mIndictor = new GroupIndictor();

    public Group()
    {
    	// Only this constructor creates its own list; the other stores whatever list it is given,
    	// including null.
    	mMembers = new ArrayList<Person>();
    }

    public Group( String pgroupId, String pgroupName, ArrayList<Person> pmembers )
    {
	    this.mIndictor.mDbId = pgroupId;
	    this.mIndictor.mName = pgroupName;
	    // The caller's list is kept by reference, so later changes the caller makes to it show up
	    // as this group's members.
	    this.mMembers = pmembers;
    }
    
    public void setMembers( ArrayList<Person> members )
    {
    	mMembers = members;
    }
    public ArrayList<Person> getMembers()
    {
    	return mMembers;
    }
    
    public void setGroupId(String groupId){
    	mIndictor.mDbId = groupId;
    }
    
    public String getGroupId()
    {
	    return mIndictor.mDbId;
    }

    public void setGroupName( String groupName )
    {
    	mIndictor.mName = groupName;
    }
    
    public String getGroupName()
    {
    	return mIndictor.mName;
    }
    
    public void setGroupType( String groupType )
    {
    	mIndictor.mType = groupType;
    }
    public String getGroupType()
    {
    	return mIndictor.mType;
    }
 
      public static class PersonMemento
    {
	    /**
	     * The memento is not kept in sync with the Person automatically; it holds only what
	     * getPersonState copied at that moment or what its own methods change.
	     */
	    public SELECTED_STATES		mSeletedState;
	    // selected flag of each detail, in detail list order
	    public ArrayList<Boolean>	mDetailState;
	    
		/**
		 * Returns true when both flag lists have the same length and the same flag at every index;
		 * mSeletedState is not compared. For example, [true,false] against [true,false] gives
		 * true, and [true] against [true,false] gives false.
		 */
		public boolean Equal(Group.PersonMemento memnto)
		{
			boolean result = false;
			if (this.mDetailState.size()== memnto.mDetailState.size())
			{
				for (int i = 0; i < memnto.mDetailState.size(); i++)
				{
					if (this.mDetailState.get(i) != memnto.mDetailState.get(i))
						return result;
				}
				result = true;
			}
			return result;
		}
		
		public boolean getDetailState(int position) {
			int mDetailStateSize = this.mDetailState.size();
			// An out-of-range position yields false rather than throwing; with 3 flags, position 3
			// returns false.
			if (position >= 0 && position <= (mDetailStateSize - 1)) {
				return this.mDetailState.get(position);
			} else {
				return false;
			}
		}
		
		/**
		 * Toggles one flag and then recomputes the overall state. It returns true whenever the
		 * position is valid, whether or not the overall state changed.
		 */
		public boolean reverseDetailState(int position) {
			boolean result = false;
			int mDetailStateSize = this.mDetailState.size();
			if (position >= 0 && position <= (mDetailStateSize - 1)) {
				this.mDetailState.set(position, !this.mDetailState.get(position));
				this.checkSelectedStateChange();
				result = true;
			}
			return result;
		}
		
		/**
		 * Derives the overall state from how many flags are set. If all are set the state is
		 * ALL_SELECTED, if some are set it is PART_SELECTED, and if none are set it is
		 * NO_SELECTED; 2 of 3 gives PART_SELECTED. An empty list counts as ALL_SELECTED because 0
		 * equals the size. A stored PRIMARY_SELECTED is always replaced, so the method reports a
		 * change.
		 */
		public boolean checkSelectedStateChange() {
			// step 1, calculate now selected state
			boolean bStateChanged = false;
			
			int selectedCount = 0;
			for (int i = 0; i < mDetailState.size(); i++) {
				if (this.mDetailState.get(i)) {
					selectedCount ++;
				}
			}
			SELECTED_STATES nowSelectedState = SELECTED_STATES.NO_SELECTED;
			if (selectedCount == mDetailState.size()) {
				nowSelectedState = SELECTED_STATES.ALL_SELECTED;
			} else if ( selectedCount > 0 ) {
				nowSelectedState = SELECTED_STATES.PART_SELECTED;
			}
			
			// step 2, update the state when it changed
			if (this.mSeletedState != nowSelectedState) {
				this.mSeletedState = nowSelectedState;
				bStateChanged = true;
			}
			
			return bStateChanged;
		}
		public SELECTED_STATES getmSeletedState() {
			return mSeletedState;
		}
		public void setmSeletedState(SELECTED_STATES mSeletedState) {
			this.mSeletedState = mSeletedState;
		}
		/**
		 * Sets every flag and the state directly without counting. With an empty list and false
		 * this gives NO_SELECTED, whereas checkSelectedStateChange would give ALL_SELECTED.
		 */
		public void setAllItemChecked(boolean boo) {
			if (boo) {
				for (int i = 0; i < this.mDetailState.size(); i++) {
					this.mDetailState.set(i, true);
				}
				this.mSeletedState = SELECTED_STATES.ALL_SELECTED;
			} else {
				for (int i = 0; i < this.mDetailState.size(); i++) {
					this.mDetailState.set(i, false);
				}
				this.mSeletedState = SELECTED_STATES.NO_SELECTED;
			}
		}
		public ArrayList<Boolean> getmDetailStateList() {
			// This is the memento's own list, so changes the caller makes to it alter the memento.
			return this.mDetailState;
		}
    }
    /**
     * Category constants are compared by reference in the ControlParams overload of
     * primaryDetailtoString, so a detail only matches there if its category holds the constant
     * instance itself.
     */
    public static class DetailInfo implements Serializable
    {
		private static final long serialVersionUID = -6512143247846849916L;
		public static String CATEGORY_PHONE = "phone";
	    public static String CATEGORY_EMAIL = "email";
	    public static String CATEGORY_ADDRESS = "address";
	    public static String CATEGORY_ORGANIZATION = "organization";
	    public static String CATEGORY_NOTES = "note";
	    public static String CATEGORY_WEBSITE = "website";
	    public static String CATEGORY_EVENT = "event";
	    
	    public String category = "";
	    public String value = "";
	    public String type = "";		//eg. work mobile...
	    public int typeId = 0;
	    /**
	     * This per-detail flag is the one that mementos copy, the setSeletedState methods change,
	     * and the string helpers read.
	     */
	    public boolean bSelected = false;
	    
	    public DetailInfo()
	    {
	    	
	    }
	    
	    public DetailInfo(String pcategory, String pvalue, String pType, boolean pDisplay)
	    {
	    	this.category = pcategory;
	    	this.value = pvalue;
	    	this.type = pType;
	    	// The pDisplay argument becomes the initial selected flag.
	    	this.bSelected = pDisplay;
	    }
    }
    
    public static class Person implements Serializable
    {
		private static final long serialVersionUID = 3797313106890146664L;
	    
		private String  mDbId;
        private long  	mPhotoId;
        private String 	mDisplayName;
        private String 	mSearchName;
        private boolean mStarred;
        private ArrayList<GroupIndictor> mGroups;
        
        private String  mHeaderIndex = "";
        private SELECTED_STATES mSeletedState = SELECTED_STATES.NO_SELECTED;
        
        private ArrayList<DetailInfo> mDetailList = null;
        /**
         * Index into mDetailList of the primary detail; it is used only when it is less than the
         * list size.
         */
        private int mPrimaryLoction = 0;
        private HashMap<String, List<ContentValues>> mvCardValueMap = null;
        
        /**
         * Set to true by setDetailList when a phone detail is present. Nothing resets it to false,
         * so a later list without phones leaves it true.
         */
        private boolean mHasPhone = false;
        
        /* extract person's selected and detail state */
	    public Group.PersonMemento getPersonState()
	    {
		    // The flags are copied into a new list, so later changes to the details do not alter
		    // the snapshot. mDetailState stays null when the person has no detail list.
		    Group.PersonMemento returnMemento = new Group.PersonMemento();
		    returnMemento.mSeletedState = this.mSeletedState;
		    if (this.mDetailList != null)
		    {
			    returnMemento.mDetailState = new ArrayList<Boolean>();
			    for (DetailInfo detail : this.mDetailList)
			    {
				    returnMemento.mDetailState.add(detail.bSelected);
			    }
		    }
		    return returnMemento;
	    }       
        /* restore person's selected and detail state */
	    public void restorePersonState(Group.PersonMemento personMemento) 
	    {
            // Flags are written back by index, so mDetailList must be at least as long as the
            // memento's flag list.
            this.mSeletedState = personMemento.mSeletedState;
            if (personMemento.mDetailState != null)
            {
            	for (int i = 0; i < personMemento.mDetailState.size(); i++)
			    {
				    mDetailList.get(i).bSelected = personMemento.mDetailState.get(i);
			    }
            }
	    }
        /**
         * NO_SELECTED clears every flag and ALL_SELECTED sets every flag. PRIMARY_SELECTED sets
         * only the primary detail and leaves the others as they were, and PART_SELECTED leaves all
         * flags untouched. The cache is told the person is selected (true) for every state except
         * NO_SELECTED.
         */
        public void setSeletedState( SELECTED_STATES isSeleted, DataCached dataCache )
        {
	            mSeletedState = isSeleted;
	            int size = 0; 
	            if (this.mDetailList != null)
	            {
	            	size = this.mDetailList.size();
	            }
	            
	            if ( isSeleted == SELECTED_STATES.NO_SELECTED )
	            {
	                for ( int idx = 0; idx < size; idx++ ) 
	                {
	                    mDetailList.get( idx ).bSelected = false;
	                }
	                dataCache.updateGlobalSelected( this, false );
	            }
	            else if( isSeleted == SELECTED_STATES.ALL_SELECTED )
	            {
	                for ( int idx = 0; idx < size; idx++ ) 
	                {
	                    mDetailList.get( idx ).bSelected = true;
	                }
	                dataCache.updateGlobalSelected( this, true );
	            }
	            else if( isSeleted == SELECTED_STATES.PRIMARY_SELECTED )
	            {
	            	if (mPrimaryLoction < size)
	                {
	            		mDetailList.get( mPrimaryLoction ).bSelected = true;
	                }
	            	dataCache.updateGlobalSelected( this, true );
	            }
	            else if( isSeleted == SELECTED_STATES.PART_SELECTED )
	            {
	            	dataCache.updateGlobalSelected( this, true );
	            }
        }
        

        
		/**
		 * Applies the same flag changes as the DataCached overload but notifies no cache;
		 * PART_SELECTED only records the state.
		 */
		public void setSeletedState( SELECTED_STATES isSeleted )
        {
	            mSeletedState = isSeleted;
	            int size = 0; 
	            if (this.mDetailList != null)
	            {
	            	size = this.mDetailList.size();
	            }
	            
	            if ( isSeleted == SELECTED_STATES.NO_SELECTED )
	            {
	                for ( int idx = 0; idx < size; idx++ ) 
	                {
	                    mDetailList.get( idx ).bSelected = false;
	                }
	            }
	            else if( isSeleted == SELECTED_STATES.ALL_SELECTED )
	            {
	                for ( int idx = 0; idx < size; idx++ ) 
	                {
	                    mDetailList.get( idx ).bSelected = true;
	                }
	            }
	            else if( isSeleted == SELECTED_STATES.PRIMARY_SELECTED )
	            {
	            	if (mPrimaryLoction < size)
	                {
	            		mDetailList.get( mPrimaryLoction ).bSelected = true;
	                }
	            }
        }

        public SELECTED_STATES getSeletedState()
        {
	        return mSeletedState;
        }

        /**
         * Accumulates display text together with parallel lists of begin and end character
         * offsets, one pair per appended value. Each list is created when the first value is
         * appended.
         */
        public static class FormartTypeDetail
	    {
        	public StringBuffer detail = new StringBuffer("");
        	public ArrayList<Long> begin = null;
	        public ArrayList<Long> end = null;
	    }
        
	    /**
	     * Appends the primary detail's value with no separator. For example, with a buffer of "Ann
	     * " (length 4) and the value "555", begin gets 4 and end gets 7. Nothing is appended when
	     * the list is null or the index is out of range.
	     */
	    public static void primaryDetailtoString( Person person, FormartTypeDetail destText )
	    {
		    int loc = person.getPrimaryLoction();
		    if ( (person.mDetailList != null) && (loc < person.mDetailList.size()))
		    {
			    DetailInfo detailInfo = person.mDetailList.get(loc);
			    int beginOffset = destText.detail.length();
			    int endOffset = beginOffset + detailInfo.value.length();
			    destText.detail.append(detailInfo.value);

			    if (destText.begin == null) {
					destText.begin = new ArrayList<Long>();
				}
			    destText.begin.add((long) beginOffset);

			    if (destText.end == null) {
					destText.end = new ArrayList<Long>();
				}
				destText.end.add((long) endOffset);
		    }
	    }

        /**
         * Appends only the first detail whose category is email, phone or address and is enabled
         * in controlParams; details of any other category are skipped.
         */
        public static void primaryDetailtoString(Person person, FormartTypeDetail destText,
                ControlParams controlParams)
        {
            if (person.mDetailList != null)
            {
                // use the first detail whose category is displayed
                for (DetailInfo detailInfo : person.mDetailList)
                {
                    if (!((detailInfo.category == DetailInfo.CATEGORY_EMAIL && controlParams.bDisplayEmail)
                            || (detailInfo.category == DetailInfo.CATEGORY_PHONE && controlParams.bDisplayPhone)
                            || (detailInfo.category == DetailInfo.CATEGORY_ADDRESS && controlParams.bDisplayAddress)))
                    {
                        continue;
                    }
                    int beginOffset = destText.detail.length();
                    int endOffset = beginOffset + detailInfo.value.length();
                    destText.detail.append(detailInfo.value);

                    if (destText.begin == null)
                    {
                        destText.begin = new ArrayList<Long>();
                    }
                    destText.begin.add((long)beginOffset);

                    if (destText.end == null)
                    {
                        destText.end = new ArrayList<Long>();
                    }
                    destText.end.add((long)endOffset);
                    break;
                }
            }
        }

        /**
         * Each selected value is appended followed by three spaces, and the recorded end excludes
         * that padding. Afterwards a single trailing character is removed. For example, selecting
         * only "a@b" into an empty buffer gives "a@b   " with offsets 0 and 3, then "a@b  ".
         */
        public static boolean selectedDetailtoString( Person person, FormartTypeDetail destText,
                StringBuffer tipSelected )
	    {
		    ArrayList<Group.DetailInfo> allDetails = person.getDetailList();
		    if (allDetails != null)
		    {
			    int size = person.getDetailList().size();
                int selectedCount = 0;
			    for ( int j = 0; j < size; j++ )
			    {
				    Group.DetailInfo detail = allDetails.get( j );
				    if ( detail.bSelected == true )
				    {
					    int beginOffset = destText.detail.length();
					    int endOffset = beginOffset + detail.value.length();
				        destText.detail.append( detail.value + "   " );
                        
				        if (destText.begin == null)
					    {
						    destText.begin = new ArrayList<Long>();
					    }
					    destText.begin.add((long) beginOffset);

					    if (destText.end == null)
					    {
						    destText.end = new ArrayList<Long>();
					    }
					    destText.end.add((long) endOffset);

					    selectedCount++;
				    }
			    }

			    if (destText.detail.length() > 0) {
					destText.detail = destText.detail.deleteCharAt(destText.detail
							.length() - 1);
				}
                // Writes "count/size" when more than one detail is selected, or when exactly one
                // of several is selected. One of 3 gives "1/3"; one of 1 writes nothing.
                if (size > 1 && selectedCount == 1 || selectedCount > 1)
                {
                    tipSelected.append(selectedCount + "/" + size);
                }
            }
            return true;
        }
       /**
        * Fills the two lists in parallel, adding the value and type of each selected detail in
        * detail-list order.
        */
       public static boolean selectedDetailtoStringList(Person person, ArrayList<String> itemText,
                ArrayList<String> itemType)
        {
            ArrayList<Group.DetailInfo> allDetails = person.getDetailList();
            if (allDetails != null)
            {
                int size = person.getDetailList().size();
                for (int j = 0; j < size; j++)
                {
                    Group.DetailInfo detail = allDetails.get(j);
                    if (detail.bSelected == true)
                    {
                        itemText.add(detail.value);
                        itemType.add(detail.type);
                    }
                }
            }
            return true;
        }


       /**
        * location counts only selected details. With flags [true,false,true], location 1 clears
        * index 2. An out-of-range location changes nothing, and the result is always true.
        */
       public static boolean unselectedDetailInfo( Person person, int location )
	    {
		    ArrayList<Group.DetailInfo> allDetails = person.getDetailList();
		    if (allDetails != null)
		    {
			    int offsetLocation = 0;

			    for (Group.DetailInfo detail : allDetails)
			    {
				    if ( detail.bSelected == true )
				    {
					    if (location == offsetLocation)
					    {
						    detail.bSelected = false;
						    break;
					    }

					    offsetLocation++;
				    }
			    }
		    }
		    return true;
	    }
        
        public void setDbId(String dbId)
        {
        	mDbId = dbId;
        }
        
        public String getDbId()
        {
        	return mDbId;
        }

        public void setDisplayName( String displayName )
        {
        	mDisplayName = displayName;
        }
        public String getDisplayName()
        {
        	return mDisplayName;
        }
        
        public void setVCardValueMap( HashMap<String, List<ContentValues>> vmap )
        {
        	mvCardValueMap = vmap;
        }
        
        public HashMap<String, List<ContentValues>> getVCardValueMap()
        {
        	return mvCardValueMap;
        }

        public void setPhotoId( long photoId )
        {
        	mPhotoId = photoId;
        }
        public long getPhotoId()
        {
        	return mPhotoId;
        }
        
        public void setStarred( Boolean starred )
        {
        	// The Boolean is unboxed, so passing null throws NullPointerException.
        	mStarred = starred;
        }
        public Boolean getStarred()
        {
        	return mStarred;
        }
        
        public void setGroups(ArrayList<GroupIndictor> groups)
        {
        	mGroups = groups;
        }
        
        public ArrayList<GroupIndictor> getGroups()
        {
        	return mGroups;
        }
        
        /**
         * Renames only the first group entry, and does nothing when the person has no groups.
         */
        public void setFirstGroupName( String groupName )
        {
        	if ((mGroups != null) && (mGroups.size()>0))
        	{
        		mGroups.get(0).mName = groupName;
        	}
        }
        
        public String getFirstGroupName()
        {
        	String res = "";
        	if ((mGroups != null) && (mGroups.size()>0))
        	{
        		res =  mGroups.get(0).mName;
        	}
        	return res;
        }
        
        /**
         * The list must not be null, because the for-each loop would throw NullPointerException.
         * The scan stops at the first phone category, compared with equals.
         */
        public void setDetailList(ArrayList<DetailInfo> detailList)
        {
        	this.mDetailList = detailList;
        	for (DetailInfo detail : this.mDetailList)
        	{
        		if (detail.category.equals(DetailInfo.CATEGORY_PHONE))
        		{
        			mHasPhone = true;
        			break;
        		}
        	}
        }
        
        public boolean hasPhoneData() {
			return mHasPhone;
		}
        
        public ArrayList<DetailInfo> getDetailList()
        {
        	return mDetailList;
        }
        
        public void setPrimaryLoction( int primaryLoction )
        {
        	mPrimaryLoction = primaryLoction;
        }
  
        public int getPrimaryLoction()
        {
        	return mPrimaryLoction;
        }       
        
        public void setHeaderIndex( String headerIndex )
        {
        	mHeaderIndex = headerIndex;
        }
        public String getHeaderIndex()
        {
        	return mHeaderIndex;
        }
        
        public void setmSearchName(String mSearchName) {
			this.mSearchName = mSearchName;
		}
        public String getmSearchName() {
			return mSearchName;
		}
    } 

}
