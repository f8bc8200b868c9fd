/*
 * Shows the user's own profile as an expandable list backed by MyProfileExpandableAdapter, which
 * is built once the view exists. Data arrives through setData, which hands the contact's lookup
 * URI and profile items to the adapter. The adapter's hotspot edit button starts an activity
 * through this fragment with request code 1, and onActivityResult then reloads the profile and
 * pushes the fresh items back into the adapter. setVerticalScrollListener has to be called before
 * the view is created, because the listener is only attached in onViewCreated.
 */
package com.android.contacts.detail;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.android.contacts.R;
import com.android.contacts.activities.ContactDetailActivity;
import com.android.contacts.model.Contact;
import com.android.contacts.model.ContactLoader;

public class ContactDetailMyProfileFragment  extends Fragment
    implements ContactDetailActivity.FragmentKeyListener {
	
	private static final String TAG =  ContactDetailMyProfileFragment.class.getSimpleName();
    private LayoutInflater mInflater;
    private Uri mLookupUri;
    private Contact mContactData;
    private AbsListView.OnScrollListener mVerticalScrollListener;
    MyProfileExpandableAdapter mAdapter;
    ExpandableListView mExpandableListView;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1 is the one used when the hotspot order editor is launched. The profile is
		// reloaded for it whatever the result code, and the adapter is refreshed only when the
		// reload yields a contact with profile items.
		switch(requestCode) {
		case 1:
			mContactData = ContactLoader.loadMyProfile(
					getActivity().getContentResolver(),
					getActivity(),
					mContactData);
			if (mContactData != null) {
				if (mContactData.getMyProfileItems() != null) {
					mAdapter.setData(mContactData.getLookupUri(), mContactData.getMyProfileItems());
				}
			}
			break;
		default:
			break;
		}
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        mInflater = inflater;
        return mInflater.inflate(R.layout.contact_detail_myprofile_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		// The adapter exists only from here on, so setData and onActivityResult rely on the view
		// having been created first.
		mAdapter = new MyProfileExpandableAdapter(getActivity(), this, mInflater);
		
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.myprofile_table);
		mExpandableListView.setAdapter(mAdapter);
		
		mExpandableListView.setOnScrollListener(mVerticalScrollListener);
		mExpandableListView.setVerticalScrollBarEnabled(false);
    }
    
	public void setData(Uri lookupUri, Contact result) {
        // A null result leaves the previous URI and contact data in place.
        if (result == null) {
            return;
        }
        
        mLookupUri = lookupUri;
        mContactData = result;
        
        if (mContactData != null) {
			mAdapter.setData(mContactData.getLookupUri(), mContactData.getMyProfileItems());
        }
	}
	
	/**
     * Sets the scroll listener attached to the list when the view is created.
     */
    public void setVerticalScrollListener(AbsListView.OnScrollListener verticalScrollListener) {
        mVerticalScrollListener = verticalScrollListener;
    }

    @Override
    public boolean handleKeyDown(int keyCode) {
        // Reports every key as not handled by this fragment.
        return false;
    }
}
