/*
 * Turns a category code into a localized ContactsContract type label, such as the work email or
 * mobile phone label. Each resolved label is cached in a static SparseArray, so later calls skip
 * the resource lookup.
 */
package com.android.contacts.contactpicker.exchange;

import android.content.Context;
import android.provider.ContactsContract;
import android.util.SparseArray;

public class ExchangeContact  {
	
	static SparseArray<String> mTypeArray = new SparseArray<String>(6);
	
	// category: 1 email, 2 work phone, 3 home phone, 4 mobile phone, 5 and 6 organization
	public static String getType(Context ctx, int category){
		
		String label = "";
		
		// indexOfKey is used so that a cached label is returned straight away.
		if ( mTypeArray.indexOfKey(category) >= 0 ){
			label = mTypeArray.get(category);
		}else{
			int nID = -1;
			switch(category){
			case 1:
				nID = ContactsContract.CommonDataKinds.Email.getTypeLabelResource(ContactsContract.CommonDataKinds.Email.TYPE_WORK);
				break;
			case 4:
				nID = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				break;
			case 2:
				nID = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
				break;
			case 3:
				nID = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
				break;
			case 5:
			case 6:
				nID = ContactsContract.CommonDataKinds.Organization.getTypeLabelResource(ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
				break;
			}
			
			// Unknown categories return "" and are not cached, so each call for them repeats the
			// switch.
			if ( nID != -1 ){
				label = ctx.getString(nID);
				// The cache is keyed only by category, so a label keeps the language of the first
				// Context that resolved it.
				mTypeArray.put(category, label);
			}
		}
		
		return label;
	}

}
