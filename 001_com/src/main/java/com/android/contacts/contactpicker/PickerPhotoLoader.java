/*
 * Fills avatar ImageViews through the shared ContactPhotoManager, using the person's photo id. It
 * shows a default avatar when loading is disabled or when the picker's data cache has not finished
 * loading. The cache is taken only when the context is a ContactPicker.
 */
package com.android.contacts.contactpicker;

import android.content.Context;
import android.widget.ImageView;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.R;

public class PickerPhotoLoader
{   
    private ContactPhotoManager mPhotoLoader; 
    /**
     * Declared volatile so that an enable flag written on one thread is seen by a later loadPhoto
     * call on another.
     */
    private volatile boolean mEnable;  
    private DataCached mDataCached = null;
    private Context mContext = null;
    
    public PickerPhotoLoader( Context context )
    {	
	    mPhotoLoader = ContactPhotoManager.getInstance(context);
	    mEnable = false;
	    if (context instanceof ContactPicker) 
	    {
	    	mContext = context;
	    	mDataCached = ((ContactPicker)mContext).mDataCached;
	    }
    }
    
    private long lastEnableTime = 0;
    
    public void loadPhoto( ImageView imageView, Group.Person person )
    {
		// While the cache is unfinished, loading is switched off and stays off until
		// setEnable(true) is called again.
		if ((mDataCached != null) && !mDataCached.getIsLoadFinished()) 
		{
			mEnable = false;
		}
		if (mEnable && (mPhotoLoader != null) && (person != null)) 
		{
			long contactId = 0l;
			try 
			{
				contactId = Long.parseLong(person.getDbId());
			} catch (NumberFormatException e) {
				
			}
			mPhotoLoader.loadThumbnail(imageView, person.getPhotoId(), false);
		} 
		else 
		{
			imageView.setImageDrawable(imageView.getResources().getDrawable(
					R.drawable.contact_picker_default_avatar));
		}
    }

    public void setEnable(boolean enable)
    {
    	mEnable = enable;
    }
    
    public boolean getEnable()
    {
    	return mEnable;
    }
    public ContactPhotoManager getPhotoLoader()
    {
    	return mPhotoLoader;
    }
}
