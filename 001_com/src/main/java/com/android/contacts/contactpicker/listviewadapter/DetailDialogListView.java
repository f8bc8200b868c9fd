/*
 * ListView for the detail dialog that keeps its Context and, through setters, a picker Context and
 * a DetailDialog; measuring is left entirely to ListView.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.android.contacts.contactpicker.DetailDialog;

public class DetailDialogListView extends ListView {
	private Context mContext = null;
	private Context mContactPicker = null;
	private DetailDialog mDetailDialog = null;

	public void setmDetailDialog(DetailDialog mDetailDialog) {
		this.mDetailDialog = mDetailDialog;
	}

	public void setmContactPicker(Context mContactPicker) {
		this.mContactPicker = mContactPicker;
	}

	public DetailDialogListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

    /**
     * The one- and two-argument constructors pass the platform listViewStyle as default style to
     * the three-argument one, which calls super and stores the context.
     */
    public DetailDialogListView(Context context) {
        this(context, (AttributeSet)null, android.R.attr.listViewStyle);
		mContext = context;
    }

    public DetailDialogListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
		mContext = context;
    }

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
