/*
 * Adapts a list of MyProfileItem objects to an ExpandableListView, with one group per item and
 * children for hotspot lists and arrival/departure history. setData swaps in the item list and
 * notifies the view. getGroupView and getChildView then inflate fresh rows and pick a bind method
 * by the item's type code: 0 and 1 for a single place, 2 for a hotspot list and 3 for history. The
 * bound rows carry click listeners that open a map at a geo URI, create a calendar event, open the
 * invite or hotspot detail screens, or start the hotspot order editor through the owning fragment
 * with request code 1, so that its result returns there. Date and time text comes from two shared
 * formatters and from the localized strings loaded in the constructor.
 */
package com.android.contacts.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.myprofile.HotSpotEditOrderActivity;
import com.android.contacts.myprofile.MyProfileHotspotDetailActivity;
import com.android.contacts.myprofile.MyProfileInviteEventActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyProfileExpandableAdapter extends BaseExpandableListAdapter {
	public final static String TAG = MyProfileExpandableAdapter.class.getSimpleName();
	
	private Context     mContext;
	/**
	 * Used to start the order editor so that the result is delivered to the fragment rather than
	 * to the context.
	 */
	private Fragment 	mFragment;
	private LayoutInflater mInflater;
	/**
	 * Null until setData is called; getGroup and getGroupCount treat null as no groups.
	 */
	private ArrayList<MyProfileItem> mMyProfileItems;
	private Uri         mMeUri;
	
	/**
	 * Shared by all instances. The date pattern gives strings that getDateString compares with
	 * today's and yesterday's, and the time pattern formats the last and average times.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Labels indexed by group type. bindGroupItemView reads positions 0 to 3, so the resource
     * array needs at least four entries.
     */
    final String[] mGroupTypes;
	/**
	 * Child labels indexed by history child position 0 to 3, in the same order as
	 * History.getChild.
	 */
	final String[] mHistoryChildren;
    final String mHistoryHome;
    final String mHistoryOffice;
    final String mWeekAvg;
    final String mEstimating;
    final String mToday;
    final String mYesterday;

	public MyProfileExpandableAdapter(Context context, Fragment fragment, LayoutInflater inflater) {
		mContext = context;
		mFragment = fragment;
		mInflater = inflater;
		
		mGroupTypes = mContext.getResources().getStringArray(R.array.group_type_strings);
		mHistoryChildren = mContext.getResources().getStringArray(R.array.history_children_strings);
        mHistoryHome = mContext.getResources().getString(R.string.history_home);
        mHistoryOffice = mContext.getResources().getString(R.string.history_office);
        mWeekAvg = mContext.getResources().getString(R.string.week_average);
        mEstimating = mContext.getResources().getString(R.string.history_estimating);
        mToday = mContext.getResources().getString(R.string.date_today);
        mYesterday = mContext.getResources().getString(R.string.date_yesterday);
	}

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	// Group positions out of range give null instead of throwing.
    	if (groupPosition >= 0 && groupPosition < mMyProfileItems.size()) {
    		return mMyProfileItems.get(groupPosition).getChild(childPosition);
    	}
		
		return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
		// The child row is rebuilt from the group's item on each call, and convertView is not
		// reused.
		MyProfileItem item = (MyProfileItem) getGroup(groupPosition);
		return bindChildItemView(item, parent, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
		
		if (groupPosition >= 0 && groupPosition < mMyProfileItems.size()) {
			return mMyProfileItems.get(groupPosition).getChildrenCount();
		} else {
			return 0;
		}
    }

    @Override
    public Object getGroup(int groupPosition) {
    	// A null list, or a position past the end, yields null.
    	if (mMyProfileItems != null && (groupPosition < mMyProfileItems.size())) {
			return mMyProfileItems.get(groupPosition);    		
    	}
		return null;
    }

    @Override
    public int getGroupCount() {
    	return (mMyProfileItems == null)
				? 0 : mMyProfileItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
		View rowView = null;
		
		// Position 0 always gets the unbound header layout, whatever the item's type, so the first
		// item's own data is not shown in its group row.
		if (groupPosition == 0) {
			rowView = mInflater.inflate(R.layout.contact_detail_myprofile_place_item_header, null);
		} else {
			// Every other position inflates a new row with the parent's layout params and fills it
			// according to the item's type.
			rowView = mInflater.inflate(R.layout.contact_detail_myprofile_item, parent, false);
			bindGroupItemView(rowView, groupPosition, isExpanded);
		}
		
		return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; hotspot rows react through their own click listeners
        // instead.
        return false;
    }
    
    /**
     * Keeps the given list itself, not a copy, along with the lookup URI that the hotspot
     * listeners pass on. notifyDataSetChanged then makes the list rebuild its rows.
     */
    public void setData(Uri meLookupUri, ArrayList<MyProfileItem> items) {
    	mMeUri = meLookupUri;
		mMyProfileItems = items;
		
		notifyDataSetChanged();
    }
    
    public void bindGroupItemView(View view, int indexGroup, boolean isExpanded) {
    	// An item is expected at indexGroup, because a null from getGroup would fail at
    	// getItemType.
    	MyProfileItem item = (MyProfileItem) getGroup(indexGroup);
    	
        TextView typeText = (TextView) view.findViewById(R.id.type_text);
        TextView subject = (TextView) view.findViewById(R.id.subject);
        ImageView actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        ImageView iconDivider = (ImageView) view.findViewById(R.id.icon_divider);
        ImageView expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
        
        int type = item.getItemType();
        
        switch (type) {
        // single place (GPS or network)
        case 0:
        // Place rows show the coarse address and a map button for the stored coordinates. The row
        // itself is disabled and has no expand icon, because places have no children.
        case 1: {
        	String itemAddress = ((MyProfileItem.Place) item.getItem()).mAddress;
        	double itemLatitude = ((MyProfileItem.Place) item.getItem()).mLatitude;
        	double itemLongitude = ((MyProfileItem.Place) item.getItem()).mLongitude;
        	typeText.setText(mGroupTypes[type]);
            subject.setText(((MyProfileItem.Place) item.getItem()).getLiveSubject());
            
            Drawable actionDrawable = mContext.getResources()
                    .getDrawable(R.drawable.ic_googlemap_holo_light);
			actionIcon.setImageDrawable(actionDrawable);
            actionIcon.setOnClickListener(createGoogleMapClickListener(
                    mContext, 
                    itemLatitude,
                    itemLongitude,
                    itemAddress));
            
            iconDivider.setVisibility(View.GONE);
            expandIcon.setVisibility(View.GONE);
            view.setEnabled(false);
            view.setOnClickListener(null);
            break;
        }
        // hotspot list
        case 2: {
            typeText.setVisibility(View.GONE);
            subject.setText(mGroupTypes[2]);
            
            Drawable actionDrawable = mContext.getResources()
                    .getDrawable(R.drawable.ic_edit_myprofile_holo_light);
			actionIcon.setImageDrawable(actionDrawable);
            actionIcon.setOnClickListener(createEditHotSpotClickListener(mContext));
            
			// The expand icon's activated state mirrors isExpanded only when there are hotspots.
			// An empty list hides the icon and disables the row so it cannot be expanded.
			if (getChildrenCount(indexGroup) > 0) {
                expandIcon.setActivated(isExpanded);
			} else {
                iconDivider.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
                view.setEnabled(false);
                view.setOnClickListener(null);
			}
            break;
        }
        // arrival/departure history
        default:
			// Every type other than 0, 1 and 2 is drawn as the history group, with a fixed home
			// and office subject and no action icon.
			typeText.setText(mGroupTypes[3]);
            subject.setText(mHistoryHome + ", " + mHistoryOffice);
            
			actionIcon.setVisibility(View.GONE);
			iconDivider.setVisibility(View.GONE);
			expandIcon.setActivated(isExpanded);
        	break;
        }
    }
    
    public View bindChildItemView(MyProfileItem item, ViewGroup parent, int indexChild) {
        // Only types 2 and 3 produce a view; any other type returns null.
        int type = item.getItemType();
        View view = null;
    	
        switch (type) {
        // hotspot list
        case 2:
        	view = mInflater.inflate(R.layout.contact_detail_myprofile_hotspot_item, parent, false);
            bindHotspotItemView(view, item, indexChild);
        	
        	// Each hotspot row opens that hotspot's detail screen and carries the profile lookup
        	// URI.
        	MyProfileItem.Hotspot hotspot =  (MyProfileItem.Hotspot) item.getChild(indexChild);
        	view.setOnClickListener(createViewHoptspotDetailClickListener(
                    mContext,
                    mMeUri,
        			hotspot));
            break;
        // arrival/departure history
        case 3:
        	view = mInflater.inflate(R.layout.contact_detail_myprofile_history_item, parent, false);
            bindHistoryItemView(view, item, indexChild);
            break;
        }
        
        return view;
    }
    
	public void bindHotspotItemView(View view, MyProfileItem item, int indexChild) {
		// An index out of range is logged, and the inflated row keeps its layout defaults.
		if (indexChild < 0 || (indexChild >= item.getChildrenCount())) {
			Log.e(TAG, "[bindHotspotItemView] child index out of bound!");
			return;
		}
		
		MyProfileItem.Hotspot hotspot = (MyProfileItem.Hotspot) item.getChild(indexChild);

        TextView category = (TextView) view.findViewById(R.id.hotspot_category);
        TextView subject = (TextView) view.findViewById(R.id.subject);
        TextView invite = (TextView) view.findViewById(R.id.hotspot_invite);
        ImageView actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        
        category.setText(hotspot.getCategory());
        subject.setText(hotspot.getSubject());
        // The invite button keeps this hotspot object, while the map button copies its coordinates
        // and address.
        invite.setOnClickListener(
        		createInviteClickListener(mContext, mMeUri, hotspot));
        
        actionIcon.setOnClickListener(createGoogleMapClickListener(
                mContext,
                hotspot.mLatitude,
                hotspot.mLongitude,
                hotspot.mAddress));
    }
    
	public void bindHistoryItemView(View view, MyProfileItem item, int indexChild) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView subject = (TextView) view.findViewById(R.id.subject);
        TextView lastDate = (TextView) view.findViewById(R.id.last_date);
        TextView weekAvg = (TextView) view.findViewById(R.id.week_average);
        TextView lastTime = (TextView) view.findViewById(R.id.last_time);
        TextView avgTime = (TextView) view.findViewById(R.id.average_time);
        
        if ((indexChild >= 0 || indexChild <= 3)) {
            // Positions map to arrival home, departure home, arrival office and departure office,
            // matching the order of mHistoryChildren.
            MyProfileItem.HistoryDate hDate = (MyProfileItem.HistoryDate) item.getChild(indexChild);
            
        	title.setVisibility(View.GONE);
        	subject.setText(mHistoryChildren[indexChild]);

            // A zero timestamp means no time has been recorded yet, so both the last date and the
            // last time show the estimating text.
            if (hDate.mLastTime != 0) {
                lastDate.setText(getDateString(hDate.mLastTime));
                // SimpleDateFormat accepts the long as a millisecond timestamp, and the time is
                // rendered as HH:mm in the default time zone.
                lastTime.setText(timeFormat.format(hDate.mLastTime));
            } else {
                lastDate.setText(mEstimating);
                lastTime.setText(mEstimating);
            }
        	
        	weekAvg.setText(mWeekAvg);

            if (hDate.mAverageTime != 0) {
                // The average is also formatted as a timestamp, so it is shown as the clock time
                // that value lands on in the default time zone.
                avgTime.setText(timeFormat.format(hDate.mAverageTime));
            } else {
                avgTime.setText(mEstimating);
            }
        } else {
            Log.e(TAG, "[bindHistoryItemView] child index out of bound!");
        }
    }
	
	protected String getDateString(long timeMillies) {
		// Formats the time as yyyy-MM-dd and swaps in the localized today or yesterday label when
		// the string matches. For example, a timestamp from earlier today yields mToday, while one
		// from two days ago stays as the formatted date.
		String lastDate = dateFormat.format(timeMillies);
		
        if (isToday(lastDate)) {
        	lastDate = mToday;
        } else if (isYesterday(lastDate)) {
        	lastDate = mYesterday;
        }
        
        return lastDate;
    }
	
	protected boolean isToday(String lastDate) {
        // Compares formatted strings, so any time on the same calendar day counts as today.
        Date today = new Date();
        String todayDate = dateFormat.format(today);
        if (todayDate.equals(lastDate)) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isYesterday(String lastDate) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Calendar is lenient by default, so on the first of a month day 0 rolls back to the last
        // day of the previous month.
        now.set(Calendar.DATE, (now.get(Calendar.DATE) - 1));
        String yesterday = dateFormat.format(now.getTime());
        if (yesterday.equals(lastDate)) {
            return true;
        } else {
            return false;
        }
    }
    
    public GoogleMapClickListener createGoogleMapClickListener(Context cxt, double latitude, double longtitude, String address) {
        return new GoogleMapClickListener(cxt, latitude, longtitude, address);
    }
    
    /**
     * Holds a place's coordinates and address and opens them in a map app through a geo URI.
     */
    class GoogleMapClickListener implements View.OnClickListener {
    	Context mCxt;
    	double mLatitude;
    	double mLongitude;
        String mAddress;
    	
    	public GoogleMapClickListener(Context context, double latitude, double longitude, String address) {
    		mCxt = context;
    		mLatitude = latitude;
    		mLongitude = longitude;
            mAddress = address;
    	}

        @Override
        public void onClick(View v) {
        	// For latitude 25.5, longitude 121.0 and address "X" this builds "geo:25.5,121.0?q=X".
        	// The address is encoded before it is appended, and the query is left out when there is no address.
        	String uri = "geo:" + Double.toString(mLatitude) + "," + Double.toString(mLongitude)
        			+ (mAddress != null ? "?q=" + Uri.encode(mAddress) : "");
        	
            Uri mapUri = Uri.parse(uri);
            Intent iGoogleMaps = new Intent(Intent.ACTION_VIEW, mapUri);
            // CLEAR_TOP means that if the target activity is already in the task, that instance is
            // brought forward and the activities above it are cleared.
            iGoogleMaps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCxt.startActivity(iGoogleMaps);
        }
    }
    
	public InviteClickListener createInviteClickListener(Context cxt, Uri meUri, MyProfileItem.Hotspot hotspot) {
		return new InviteClickListener(cxt, meUri, hotspot);
	}
    
    /**
     * Sends the user either to a new calendar event or to the invite screen, depending on the
     * hotspot's category.
     */
    class InviteClickListener implements View.OnClickListener {
    	Uri meLookupUri;
    	Context mCxt;
    	MyProfileItem.Hotspot mHotspot;
    	
    	public InviteClickListener(Context cxt, Uri meUri, MyProfileItem.Hotspot hotspot) {
    		mCxt = cxt;
    		meLookupUri = meUri;
    		mHotspot = hotspot;
    	}

        @Override
        public void onClick(View v) {
            // The check uses the raw category, so a hotspot with no category takes the invite path
            // even if the default category text equals the meeting text.
            if(mHotspot.isCategoryMeeting()){
                final Intent eventintent = new Intent(Intent.ACTION_EDIT, CalendarContract.Events.CONTENT_URI);
                // Only the address is prefilled, as the event location.
                eventintent.putExtra(CalendarContract.Events.EVENT_LOCATION, mHotspot.mAddress);
                mCxt.startActivity(eventintent);
            }
            else {
                Intent intent = new Intent(mCxt, MyProfileInviteEventActivity.class);
                // These seven extras use the same keys as the hotspot detail launch below.
                intent.putExtra("hotspot_uri", mHotspot.getUri());
                intent.putExtra("hotspot_subject", mHotspot.getSubject());
                intent.putExtra("hotspot_address", mHotspot.getAddress());
                intent.putExtra("hotspot_latitude", mHotspot.getLatitude());
                intent.putExtra("hotspot_longitude", mHotspot.getLongitude());
                intent.putExtra("hotspot_category", mHotspot.getCategory());
                intent.putExtra("hotspot_order", mHotspot.getOrder());
                mCxt.startActivity(intent);
            }
        }
    }
    
	public ViewHotspotDetailListener createViewHoptspotDetailClickListener(Context cxt, Uri meUri, MyProfileItem.Hotspot hotspot) {
		return new ViewHotspotDetailListener(cxt, meUri, hotspot);
	}
	
	class ViewHotspotDetailListener implements View.OnClickListener {
    	Uri meLookupUri;
    	Context mCxt;
    	MyProfileItem.Hotspot mHotspot;
    	
    	public ViewHotspotDetailListener(Context cxt, Uri meUri, MyProfileItem.Hotspot hotspot) {
    		mCxt = cxt;
    		meLookupUri = meUri;
    		mHotspot = hotspot;
    	}

        @Override
        public void onClick(View v) {
            // Passes the hotspot's fields as individual extras under hotspot_* keys.
            Intent intent = new Intent(mCxt, MyProfileHotspotDetailActivity.class);
            Bundle extras = new Bundle();
	            
            intent.putExtra("hotspot_uri", mHotspot.getUri());
            intent.putExtra("hotspot_subject", mHotspot.getSubject());
            intent.putExtra("hotspot_address", mHotspot.getAddress());
            intent.putExtra("hotspot_latitude", mHotspot.getLatitude());
            intent.putExtra("hotspot_longitude", mHotspot.getLongitude());
            intent.putExtra("hotspot_category", mHotspot.getCategory());
            intent.putExtra("hotspot_order", mHotspot.getOrder());
	            
            mCxt.startActivity(intent);
        }
    }

	public EditHotSpotClickListener createEditHotSpotClickListener(Context cxt) {
		return new EditHotSpotClickListener(cxt);
	}
	
	class EditHotSpotClickListener implements View.OnClickListener {
    	Context mCxt;
    	
    	public EditHotSpotClickListener(Context cxt) {
    		mCxt = cxt;
    	}

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mCxt, HotSpotEditOrderActivity.class);
            // Starting through the fragment with request code 1 routes the result to its
            // onActivityResult, which reloads the profile.
            mFragment.startActivityForResult(intent, 1);
        }
    }
}
