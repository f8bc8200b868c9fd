/*
 * Holds one group of the profile list, whose integer type selects a single payload: a Place for
 * types 0 and 1, a Hotspots list for 2, and a History of four arrival and departure records for 3.
 * getItem, getChildrenCount and getChild all switch on that same type, so the adapter can treat
 * every group alike. The inner classes are non-static, which lets each Hotspot read the outer
 * item's localized default-category and meeting strings.
 */
package com.android.contacts.detail;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.contacts.R;

import java.util.ArrayList;

public class MyProfileItem {
    public static final String TAG = MyProfileItem.class.getSimpleName();

	public static final Uri HOTSPOT_CONTENT_URI = Uri.parse("content://com.teltario.pkgservice.hotspotprovider/single-entry");
    public static final Uri LOCATION_CONTENT_URI = Uri.parse("content://com.teltario.pkgservice.locationprovider/single-entry");
    public static final Uri CUSTOM_FILED_URI = Uri.parse("content://com.teltario.pkgservice.hotspotprovider/custom-fields");

    public static final String[] HOME_PROJECTION = new String[] {
        "COARSE_ADDRESS",
        "ADDRESS",
        "LATITUDE",
        "LONGITUDE"
    };

	public static final String[] HISTORY_PROJECTION = new String[] {
        "ARRIVAL_HISTORY",
        "DEPARTURE_HISTORY",
        "ARRIVAL_TIME",
        "DEPARTURE_TIME"
    };
    
	public static final String[] HOTSPOT_PROJECTION = new String[] {
        "subject",
        "uri",
        "address",
        "latitude",
        "longitude",
        "whitelist",
        "locations",
        "category",
        "order"
    };
	
    private Context mContext;
	private int mType;
	private String mCategroyStr;
	private String mMeeting;
	
	private Place mPlace;
	private Hotspots mHotspots;
	private History mHistory;
	
	public MyProfileItem(Context context, int type) {
		mContext = context;
		mType = type;
		
		// 0/1: single place (GPS/network), 2: hotspot list, 3: arrival/departure history
		switch (mType) {
		case 0:
        case 1:
			mPlace = new Place(mType);
			break;
		case 2:
			mHotspots = new Hotspots();
			break;
		case 3:
			mHistory = new History();
			break;
		// An unmatched type leaves every payload null, so getItem and getChild return null and
		// getChildrenCount returns 0.
		default:
            Log.d(TAG, "No type was matched for MyProfileItem!");
			break;
		}
		
        // Without a context or resources, both strings become empty. getCategory then still has a
        // non-null fallback, and only an empty category counts as a meeting.
        if (mContext != null && mContext.getResources() != null) {
            mCategroyStr = mContext.getResources().getString(R.string.custom_category_str);
            mMeeting = mContext.getResources().getString(R.string.custom_category_meeting);
        } else {
            mCategroyStr = new String();
            mMeeting = new String();
        }
	}
	
    public int getItemType() {
    	return mType;
    }
    
    public Object getItem() {
    	Object obj = null;
		
    	switch(mType) {
    	case 0:
        case 1: {
    		obj = mPlace;
    		break;
    	}
    	case 2:
			obj = mHotspots;
    		break;
    	case 3:
			obj = mHistory;
    		break;
    	}
		
    	return obj;
    }
    
	public int getChildrenCount() {
		int count = 0;
		
        switch (mType) {
    	case 2:
    		// Relies on the type-2 payload, which the constructor creates for this type.
    		count = mHotspots.gethotspotList().size();
    		break;
    	case 3:
    		// History always has exactly four children.
    		count = 4;
    		break;
	    default:
	    	count = 0;
        }
		
		return count;
	}
	
	public Object getChild(int pos) {
		Object obj = null;
        switch (mType) {
    	case 2:
    		// Positions outside the hotspot list give null.
    		if (pos >= 0 && pos < mHotspots.gethotspotList().size()) {
    			obj = mHotspots.gethotspotList().get(pos);
    		}
    		break;
    	case 3:
            // History accepts any position; see History.getChild.
            obj = mHistory.getChild(pos);
    		break;
	    default:
	    	obj = null;
        }
    	
    	return obj;
	}
    
    public class Place{
    	
    	private int mType = -1;
    	
    	public String mCoarseAddress = null;
        public String mAddress = null;
        public double mLatitude = 0.0;
        public double mLongitude = 0.0;
    	
        public Place(int type) {
        	mType = type;
        }
        
        /**
         * The coarse address is what the place group row shows as its subject.
         */
        public String getLiveSubject() {
            return mCoarseAddress;
        }
    }
    
    /**
     * One hotspot entry, filled in a single call by setHotspot.
     */
    public class Hotspot {
            public String mSubject;
            public String mAddress;
            private Uri mUri;
            public double mLatitude;
            public double mLongitude;
            public String mCategory;
            private int mOrder;
            
            public void setHotspot(String subject, String address, Uri uri, double latitude, double longitude,
            		String category, int order) {
            	mSubject = subject;
            	mAddress = address;
                mUri = uri;
                mLatitude = latitude;
                mLongitude = longitude;
                mCategory = category;
                mOrder = order;
            }

            public Uri getUri() {
                return mUri;
            }

            public String getCategory() {
                // Falls back to the localized default category when none is set.
                return (mCategory != null) ? mCategory : mCategroyStr;
            }

            public String getSubject() {
                // Uses the address as the subject when no subject is set; if both are null the
                // result is null.
                return (mSubject == null) ? mAddress : mSubject;
            }
            
            public String getAddress() {
                return mAddress;
            }
            
            public double getLatitude() {
                return mLatitude;
            }
            
            public double getLongitude() {
                return mLongitude;
            }
            
            public int getOrder() {
                return mOrder;
            }
            
            public boolean isCategoryMeeting(){
                // Compares the raw category with the localized meeting string and ignores the
                // fallback from getCategory.
                return  (mCategory != null) && mCategory.equals(mMeeting);
            }
    }

    public class Hotspots {
            /**
             * Returned by reference, so callers that add to this list change getChildrenCount
             * directly.
             */
            ArrayList<Hotspot> mHotspotlist = new ArrayList<Hotspot>();
            
            public ArrayList<Hotspot> gethotspotList(){
            	return mHotspotlist;
            }
    }
    
    public class History {
    	public HistoryDate mArrivalHome = new HistoryDate();
    	public HistoryDate mDepartureHome = new HistoryDate();
        public HistoryDate mArrivalOffice = new HistoryDate();
        public HistoryDate mDepartureOffice = new HistoryDate();
        
        /**
         * Each setter overwrites both times of one record. The four record objects are created
         * once with the History and then reused.
         */
        public void setArriveHome(long lastTime, long avgTime) {
            mArrivalHome.setData(lastTime, avgTime);
        }
        
        public void setDepartureHome(long lastTime, long avgTime) {
            mDepartureHome.setData(lastTime, avgTime);
        }
        
        public void setArriveOffice(long lastTime, long avgTime) {
            mArrivalOffice.setData(lastTime, avgTime);
        }
        
        public void setDepartureOffice(long lastTime, long avgTime) {
            mDepartureOffice.setData(lastTime, avgTime);
        }
        
        public HistoryDate getChild(int pos) {

        	// Positions 0, 1 and 2 pick arrival home, departure home and arrival office. Any other
        	// value, including negatives or 4 and above, returns departure office.
        	return (pos == 0) ? mArrivalHome
        			:(pos == 1) ? mDepartureHome
        					:(pos == 2) ? mArrivalOffice 
    						:mDepartureOffice;
        }
    }
    
    public class HistoryDate {
    	/**
    	 * Zero means no data; the adapter shows its estimating text for either field left at 0.
    	 */
    	public long mLastTime = 0;
    	public long mAverageTime = 0;
    	
    	public void setData(long lastTime, long avgTime) {
    		mLastTime = lastTime;
    		mAverageTime = avgTime;
    	}
    };
}
