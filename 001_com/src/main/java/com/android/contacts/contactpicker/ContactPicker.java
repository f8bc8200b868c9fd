/*
 * Runs a tabbed contact picker and returns the chosen people to the caller as a string result with
 * result code 2. The data is an XML string or, when the launch parameters ask for vCard, a vCard
 * built on another thread. fillTabHost reads the launch parameters from the intent, builds the
 * tabs and creates their controllers. The button fields are bound only after that, so code reached
 * during setup must tolerate null buttons. All three buttons go through one lock-guarded click
 * dispatcher. A Handler takes load and refresh messages, and updateBtnState reads the selection
 * held in mDataCached to decide whether OK is enabled.
 */
package com.android.contacts.contactpicker;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.contactpicker.AsyncWriteVcard.OnWriteVcardFinish;
import com.android.contacts.contactpicker.Utils.BorderTextView;
import com.android.contacts.util.PhoneCapabilityTester;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.Assert;

public class ContactPicker extends TabActivity implements OnClickListener {
    
    /**
     * Reset to false in onCreate and set true at the start of onDestroy; volatile so a write here
     * is seen by threads other than the UI thread.
     */
    public volatile boolean isClosed = false;
    /**
     * Dispatches clicks by view id for the OK, Cancel and Selected buttons, and sets the inherited
     * mButtonlock flag in each branch it handles.
     */
    public class ContactPickerBlockLockButtonClick extends BlockLockButtonClick {

        @Override
        protected void buttonClickCallback(View v) {
            int id = v.getId();
            
            // Without vCard mode the XML result is set and the activity finishes at once. In vCard
            // mode, finish happens later in the writer's callback, after the background write
            // completes.
            if (id == mOkBtn.getId()) {
            	if(!mControlParams.isVcardCall()){
            	    writeXml();//直接通过自己定义的格式返回数据。
                	ContactPicker.this.finish();
                }else{
                	writeVcard();//解析数据并生成vcard数据返回
                }
				 mButtonlock = true; 
            } else if (id == mCancelBtn.getId()) {
                if(__DEBUG)Log.d(TAG, "onClick called mCancelBtn button click");
                ContactPicker.this.finish();
                mButtonlock = true;
                if(__DEBUG)Log.d(TAG, "onClick called mCancelBtn button click set ContactPicker.isClosed = true");
            }else if(id == mSelectedBtn.getId()) {
                if(__DEBUG)Log.d(TAG, "onClick called mSelectedBtn button click");
                int tabid = getCurrentTabId();
                mButtonlock = true;
                if( tabid== mTabSelected.mId){
                    int currentTab = mTabSelected.getmTabIdFrom();
                    displaySelectedTab(false, currentTab);
                    updateInterface(currentTab);
                }else{
                    // The OK button's enabled state stands in for "at least one person is
                    // selected". The early return happens after mButtonlock was already set above.
                    if(!mOkBtn.isEnabled()){
                        Toast.makeText(ContactPicker.this, TOAST_NO_SELECTED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    mTabSelected.setmTabIdFrom(tabid);
                    displaySelectedTab(true, tabid);
                    mTabSelected.updateInterface();
                }
            }       
        }

        @Override
        protected void buttonClickCallback(View v, int groupPos, int childPos) {
        }
        
    }

    /**
     * Refreshes only the controller whose mode id matches; any other id refreshes no tab. In every
     * case the OK state is recomputed afterwards.
     */
    public void updateInterface(int tabid) {
        if(tabid == mTabContacts.mId){
            mTabContacts.updateInterface();
        }else if(tabid== mTabGroup.mId){
            mTabGroup.updateInterface();
        }else if(tabid== mTabCompany.mId){
        	mTabCompany.updateInterface();
        }
        updateBtnState();
    }
	/**
	 * Shows the vCard wait dialog before starting the writer, so the callback's dismissDialog has
	 * a dialog to dismiss. The activity finishes whether or not the write succeeded. On failure no
	 * result is set.
	 */
	private void writeVcard() {
	
		showDialog(WAIT_DIALOG_VCARD_WRITING_ID);
		OnWriteVcardFinish callbackFinish = new OnWriteVcardFinish(){
			public void OnWriteVcardFinished(boolean isSuccessed,String vcardBuffer){
				dismissDialog(WAIT_DIALOG_VCARD_WRITING_ID);
				if(isSuccessed){
					sendDataBack(vcardBuffer);
				}else{
					Log.w(TAG, "Write vcard has occured an exception!");
				}
				finish();
			}
		};
		
		// The writer works on the list returned by getAllSelectedPerson at the moment of the
		// click.
		AsyncWriteVcard asyncWriteVcard = new AsyncWriteVcard(mDataCached.getAllSelectedPerson(),ContactPicker.this,callbackFinish );
		asyncWriteVcard.start();
	}
	/**
	 * If serialization throws any of the three caught exceptions, content stays empty.
	 * sendDataBack then sets no result, so the caller gets the activity's default result.
	 */
	private void writeXml(){
        ArrayList<Group.Person> selectedPersons = mDataCached.getAllSelectedPerson();
	    String content = "";
	    try {
            content = XmlIo.writeXmlSimple(selectedPersons);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }	    

	    sendDataBack(content);
	}
/**
 * Sets a result only for non-empty text, stored under the extra "string". Any PHONE_URIS
 * parcelable array from the launching intent is copied back unchanged. Null or empty text leaves
 * the result untouched.
 */
private void sendDataBack(String text){
	if(text!=null){
		if(text.length()>0){
			Intent it = new Intent(); 
			it.putExtra("string", text);
			Parcelable[] par = getIntent().getParcelableArrayExtra("com.android.contacts.extra.PHONE_URIS");
			if(par != null){
				it.putExtra("com.android.contacts.extra.PHONE_URIS", par);
			}
			setResult(2, it); 
		}
	}
}
	private static final String TAG = "ContactPicker";
    private static final boolean __DEBUG = true;
    /**
     * Loaded from resources in onCreate; shown when Selected is pressed with nothing chosen.
     */
    public String TOAST_NO_SELECTED;
    public DataCached mDataCached;
    public ControlParams mControlParams;
    public PickerPhotoLoader mPhotoLoader;
    public Handler mHandler = null;
    public TabHost mTabhost = null;
    public TabContacts mTabContacts = null;
    public TabGroup mTabGroup = null;
    public TabCompany mTabCompany = null;
    public TabSelected mTabSelected = null;
    public Button mSelectedBtn = null;
    public Button mCancelBtn = null;
    public Button mOkBtn = null;
    public DetailDialog mDetailDialog = null;
    private ContactPickerBlockLockButtonClick mlockButtonClick = new ContactPickerBlockLockButtonClick();
    /**
     * Recomputed by updateBtnState: true when normal contacts are selected.
     */
    public boolean mTabContactsGroupOkBtnState = false;
    /**
     * Recomputed by updateBtnState: true when the selection contains an exchange entry.
     */
    public boolean mTabCompanyOkBtnState = false;
    
    
    /**
     * Dialog ids passed to showDialog; onCreateDialog maps each one to a WaitDialog.
     */
    final public static int WAIT_DIALOG_SEARCHING_ID                    = 0;
    final public static int WAIT_DIALOG_VCARD_WRITING_ID                = 1;
    
    
    
    /**
     * Order matters here. fillTabHost must run first, because it builds the tab host and fills
     * mControlParams from the intent. The content view is set before initBtns, since the buttons
     * are looked up by id.
     */
    @Override    
    public void onCreate(Bundle savedInstanceState) {                 
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        mDataCached = new DataCached();
        mControlParams = new ControlParams(); 
        mPhotoLoader = new PickerPhotoLoader(this);
        fillTabHost();
        setContentView(mTabhost);       
        initBtns();
        if(PhoneCapabilityTester.isUsingTwoPanes(ContactPicker.this)){
            Utils.setWindowSize(this);
        	}
        
        mTabContactsGroupOkBtnState = false;
        mTabCompanyOkBtnState = false;
        isClosed = false;
        initHandler();
        TOAST_NO_SELECTED = getString(R.string.toast_no_checked_person);    
        mDetailDialog = new DetailDialog(this);
        

    }
    public DetailDialog getmDetailDialog(){
        return mDetailDialog;
    }
    /**
     * Message codes: 1 loads the contact range arg1..arg2 and forwards the same range to the group
     * loader thread. 2 runs a contact search. 3 and 4 refresh the group and contacts tabs. 5 hides
     * the group list (arg1 0) or shows it (arg1 1). Any other code or arg1 value is ignored.
     */
    private void initHandler(){

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                {
                    // Throws an AssertionFailedError if the cache is null, instead of failing
                    // later inside the tab code.
                    Assert.assertTrue("ContactPicker handleMessage() mDataCached==null",(mDataCached==null)?false:true);
                    int start = msg.arg1;
                    int end = msg.arg2;
                    if(__DEBUG)Log.d("AsyncLoad","ContactPicker-->AsyncLoadData.UPDATE received start="+String.valueOf(start)+" end="+String.valueOf(end));
                    // A range with start greater than end is dropped. For example start=50, end=49
                    // loads nothing and forwards nothing.
                    if (start <= end) {
                        mTabContacts.loadAllContacts(start, end);
                        if (mTabGroup.mLoadGroupThread != null) {
                            // Forwarding happens only while the group thread exists and a message
                            // can be obtained. Otherwise the group tab misses this range.
                            Message msg2 = mTabGroup.obtainLoadMessage();
                            if (msg2 != null) {
                                msg2.what = 1;
                                msg2.arg1 = start;
                                msg2.arg2 = end;
                                mTabGroup.mLoadGroupThread.mHandler
                                        .sendMessage(msg2);
                            }
                        }
                    }
                }
                    break;
                    
                case 2:
                    if (mTabContacts!=null) {
                        mTabContacts.doSearch();
                    }
                    break;
                    
                case 3:
                    if (mTabGroup!=null) {
                        mTabGroup.updateInterface();
                    }
                    break;
                case 4:
                    if (mTabContacts!=null) {
                        mTabContacts.updateInterface();
                    }
                    break;
                case 5:
                    if(mTabGroup!=null){
                        if(msg.arg1==0){
                            mTabGroup.displayListView(false);
                        }else if(msg.arg1 == 1){
                            mTabGroup.displayListView(true);
                        }
                    }
                    break;
                }
            }
       };   
    }

    /**
     * Styles a tab indicator as centered black 18sp multi-line text. In fillTabHost, tabSelected
     * is assigned just before its own call, so only the selected tab's indicator ends up
     * left-aligned. The first three calls see tabSelected as null.
     */
    private void setTabEditView(BorderTextView bTextView,String text){
        bTextView.setSingleLine(false);
        bTextView.setGravity(Gravity.CENTER);
        bTextView.setTextColor(Color.BLACK);
        bTextView.setText(text);
        bTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if(tabSelected!=null && tabSelected.equals(bTextView)){
            bTextView.setGravity(Gravity.LEFT);
        }
    }
    /**
     * Marks exactly one of the three main indicators as selected; the selected-tab indicator is
     * never changed here.
     */
    private void setOnSelectedTabChange(BorderTextView selected,BorderTextView unselected,BorderTextView unseletedOther){
        selected.setIsSelected(true);
        unselected.setIsSelected(false);
        unseletedOther.setIsSelected(false);
    }
    /**
     * Creates each tab controller lazily, at most once. A repeat call for the same mode, or an
     * unknown mode, does nothing. The setters pass the same params and loader that the constructor
     * already received.
     */
    private void initTab(int tabId){
        
        switch(tabId){
            case ControlParams.MODE_LOCAL_CONTACTPICKER:
                if(mTabContacts==null){
                    String name = getString(R.string.title_tab_contacts);
                    mTabContacts = new TabContacts(this, tabId,name,mControlParams,mPhotoLoader);
                    mTabContacts.setmControlParams(mControlParams);
                    mTabContacts.setmPhotoLoader(mPhotoLoader);
                }
                break;
            case ControlParams.MODE_GROUP_CONTACTPICKER:
                if(mTabGroup==null){
                    String name = getString(R.string.title_tab_group);
                    mTabGroup = new TabGroup(this, tabId,name,mControlParams,mPhotoLoader);
                    mTabGroup.setmControlParams(mControlParams);
                    mTabGroup.setmPhotoLoader(mPhotoLoader);
                }
                break;
            case ControlParams.MODE_EXCHANGE_CONTACT_PICKER:
                if(mTabCompany==null){
                    String name = getString(R.string.title_tab_company);
                    mTabCompany = new TabCompany(this, tabId,name,mControlParams,mPhotoLoader);
                    mTabCompany.setmControlParams(mControlParams);
                    mTabCompany.setmPhotoLoader(mPhotoLoader);
                }
                break;
            case ControlParams.MODE_SELECTED_CONTACT_PICKER:
                if(mTabSelected==null){
                    String name = getString(R.string.selected_group);
                    mTabSelected = new TabSelected(this, tabId,name,mControlParams,mPhotoLoader);
                    mTabSelected.setmControlParams(mControlParams);
                    mTabSelected.setmPhotoLoader(mPhotoLoader);
                }
                break;
            default:
                break;
        }

       
    }
    /**
     * Relies on the selected tab being the last child of the tab widget, which holds because
     * fillTabHost adds it last. With no company tab, count is 3: indices 0 and 1 are shown or
     * hidden, and index 2 is the selected tab.
     */
    private void displaySelectedTab(boolean display,int tabFrom){
        TabWidget host = mTabhost.getTabWidget();
        int count = host.getChildCount();
        if(display){
            // Tabs are addressed by tag. The controller's mName and the tab spec tag both come
            // from the same string resource, so they match.
            mTabhost.setCurrentTabByTag(mTabSelected.mName);        
            findViewById(R.id.top_selected).setVisibility(View.VISIBLE);
            for(int i = 0; i< count-1;i++){
                host.getChildTabViewAt(i).setVisibility(View.GONE);
            }
            host.getChildTabViewAt(count-1).setVisibility(View.VISIBLE);
            // During fillTabHost the buttons are not bound yet, so this null check skips the
            // button changes on the first call.
            if(mCancelBtn!=null){
                mCancelBtn.setVisibility(View.GONE);
                mSelectedBtn.setText(getString(R.string.button_back));
            }
        }else{
            for(int i = 0; i< count-1;i++){
                host.getChildTabViewAt(i).setVisibility(View.VISIBLE);
            }
            host.getChildTabViewAt(count-1).setVisibility(View.GONE);
            // A tabFrom value matching none of the three modes restores the tab strip but switches
            // to no tab.
            if(tabFrom == ControlParams.MODE_LOCAL_CONTACTPICKER){
                findViewById(R.id.top_contacts).setVisibility(View.VISIBLE);
                setOnSelectedTabChange(tabContacts,tabGroup,tabCompany);
                mTabhost.setCurrentTabByTag(mTabContacts.mName); 
            }else if(tabFrom == ControlParams.MODE_GROUP_CONTACTPICKER){
                findViewById(R.id.top_group).setVisibility(View.VISIBLE);
                setOnSelectedTabChange(tabGroup,tabContacts,tabCompany);
                mTabhost.setCurrentTabByTag(mTabGroup.mName);                
            }else if(tabFrom == ControlParams.MODE_EXCHANGE_CONTACT_PICKER){
                findViewById(R.id.top_company).setVisibility(View.VISIBLE);
                setOnSelectedTabChange(tabCompany,tabContacts,tabGroup);
                mTabhost.setCurrentTabByTag(mTabCompany.mName);
            }
            if(mCancelBtn!=null){
                mCancelBtn.setVisibility(View.VISIBLE);
                mSelectedBtn.setText(getString(R.string.buttonSelected));
            }
        }

    }
    /**
     * Custom indicator views for the four tabs, kept to toggle their selected look.
     */
    private BorderTextView tabContacts;
    private BorderTextView tabGroup;
    private BorderTextView tabCompany;
    private BorderTextView tabSelected;
    /**
     * Tab order is contacts, group, an optional company tab, then the selected tab, which always
     * comes last.
     */
    private void fillTabHost() {
        Resources res = getResources();
        mTabhost = getTabHost();
        LayoutInflater inflater_tab = LayoutInflater.from(this);
        inflater_tab.inflate(R.layout.teb, mTabhost.getTabContentView());     
        int indicatorTextWidth = res.getDimensionPixelSize(R.dimen.tab_indicator_text_width);
        final String tabContactsTitle = getString(R.string.title_tab_contacts);
        final String tabGroupTitle = getString(R.string.title_tab_group);
        final String tabCompanyTitle = getString(R.string.title_tab_company);
        final String tabSelecteTitle = getString(R.string.selected_group);
        tabContacts = new BorderTextView(this, null);
           setTabEditView(tabContacts, tabContactsTitle);
        tabGroup = new BorderTextView(this, null);
           setTabEditView(tabGroup, tabGroupTitle);
        tabCompany = new BorderTextView(this, null);
           setTabEditView(tabCompany, tabCompanyTitle);
        tabSelected = new BorderTextView(this, null);
           setTabEditView(tabSelected, tabSelecteTitle);
        mTabhost.addTab(mTabhost
                .newTabSpec(tabContactsTitle)
                .setIndicator(tabContacts)
                .setContent(R.id.top_contacts));
        mTabhost.addTab(mTabhost
                .newTabSpec(tabGroupTitle)
                .setIndicator(tabGroup)
                .setContent(R.id.top_group));
        // Must run before the company-tab check below, because that check reads the flags this
        // call fills in.
        ControlParams.setControlParams(this, this.mControlParams);//外部intent取得
        // The company tab exists only when another app set the parameters, vCard output is off and
        // phone display is on. Otherwise mTabCompany stays null.
        if(this.mControlParams.bOtherAppSet&&!this.mControlParams.bVcard&&this.mControlParams.bDisplayPhone){
            mTabhost.addTab(mTabhost
                    .newTabSpec(tabCompanyTitle)
                    .setIndicator(tabCompany)
                    .setContent(R.id.top_company));
        }
            mTabhost.addTab(mTabhost
                    .newTabSpec(tabSelecteTitle)
                    .setIndicator(tabSelected)
                    .setContent(R.id.top_selected));
        
        // Creates the controller for every mode id from local to group inclusive. The range
        // depends on those constants' values.
        for(int i = ControlParams.MODE_LOCAL_CONTACTPICKER;i<ControlParams.MODE_GROUP_CONTACTPICKER+1;i++){
            initTab(i);
        }

        // The company controller is not created here; it is built on the first switch to its tab.
        initTab(ControlParams.MODE_SELECTED_CONTACT_PICKER);
        // Starts on the contacts tab with the selected tab hidden.
        displaySelectedTab(false,ControlParams.MODE_LOCAL_CONTACTPICKER);

        // Matches the new tag against the tab titles. Switching to the selected tab matches none
        // of them, so nothing is refreshed here; the Selected button's handler does that instead.
        mTabhost.setOnTabChangedListener(new OnTabChangeListener() {
            
            public void onTabChanged(String tabId) {
                if(tabId.equals(tabContactsTitle)){
                    mTabContacts.updateInterface();
                    setOnSelectedTabChange(tabContacts,tabGroup,tabCompany);
                }else if(tabId.equals(tabGroupTitle)){
                    findViewById(R.id.top_group).setVisibility(View.VISIBLE);
                    mTabGroup.updateInterface();
                    setOnSelectedTabChange(tabGroup,tabContacts,tabCompany);
                }else if(tabId.equals(tabCompanyTitle)){     
                    findViewById(R.id.top_company).setVisibility(View.VISIBLE); 
                    if (null == mTabCompany) {
                        initTab(ControlParams.MODE_EXCHANGE_CONTACT_PICKER);
                    }
                    mTabCompany.updateInterface();
                    setOnSelectedTabChange(tabCompany,tabGroup,tabContacts);
                }
            }
        });

    }
    /**
     * OK starts disabled until updateBtnState finds a selection. All three buttons share this
     * activity as the listener, so their clicks reach the lock dispatcher.
     */
    private void initBtns() {
        mSelectedBtn = (Button) findViewById(R.id.btnSelected);
        mSelectedBtn.setOnClickListener(this);

        mOkBtn = (Button) findViewById(R.id.btnOk);
        mOkBtn.setEnabled(false);
        mOkBtn.setOnClickListener(this);

        mCancelBtn = (Button) findViewById(R.id.btnCancel);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * Returns 0 when the tab host or the contacts or group controller is missing, or when the
     * current tag matches no controller. The company and selected controllers are null-checked
     * because they may not exist.
     */
    private int getCurrentTabId() {
        if (null != mTabhost) {
            if(mTabContacts==null || mTabGroup==null){
                return 0;
            }
            String tag = mTabhost.getCurrentTabTag();
            if (tag.equals(mTabContacts.mName)) {
                return mTabContacts.mId;
            } else if (tag.equals(mTabGroup.mName)) {
                return mTabGroup.mId;
            }else if(mTabCompany!=null && tag.equals(mTabCompany.mName)){
                return mTabCompany.mId;
            } else if(mTabSelected!=null && tag.equals(mTabSelected.mName)){
                return mTabSelected.mId;
            } else {
                return 0;
            }
        }
        
        return 0;
    }

    /**
     * Recounts group selection states unless the group adapter reports an update already in
     * progress. If selectedGroup is null, OK keeps its previous enabled state.
     */
    public void updateBtnState() {
        if(mTabGroup!=null&&!(mTabGroup.mAdapter.mIsDoingUpdateGroupState)){
                    mTabGroup.mAdapter.updateAllGroupSelectedState();//更新分组索引，gropup状态
                }
        
            if (mDataCached.selectedGroup != null) {  
                mTabCompanyOkBtnState = mDataCached.selectedGroup.hasSelectedExchange();//更新OK状态
                mTabContactsGroupOkBtnState = mDataCached.selectedGroup.mNormalContacts//更新OK状态
                        .hasPerson();
                // OK is enabled if either kind of selection exists. For example, exchange-only
                // picks still enable it.
                if (mTabContactsGroupOkBtnState || (mTabCompanyOkBtnState==true) ) {                    
                    mOkBtn.setEnabled(true);
                } else {
                    mOkBtn.setEnabled(false);
                }
            }
        
    }


    
    /**
     * Both known ids produce a WaitDialog carrying that id; any other id returns null.
     */
    @Override    
    protected Dialog onCreateDialog(int id,Bundle args){
        switch(id){
            case WAIT_DIALOG_SEARCHING_ID:
                return new WaitDialog(this, WAIT_DIALOG_SEARCHING_ID);
                
            case WAIT_DIALOG_VCARD_WRITING_ID:
                return new WaitDialog(this, WAIT_DIALOG_VCARD_WRITING_ID);

                
        }
        
        return null;
    }
     
    
    
    /**
     * Re-sets the existing tab host instead of rebuilding it, so the tabs and their selections
     * survive the change. The two-pane window size is reapplied.
     */
    @Override    
    public void onConfigurationChanged(Configuration newConfig) {                 
        super.onConfigurationChanged(newConfig);     
        setContentView(mTabhost);
        if(PhoneCapabilityTester.isUsingTwoPanes(ContactPicker.this)){
            Utils.setWindowSize(this);
        	}            
     }

    
    /**
     * Pauses photo loading before the framework pause; the loader may be null, so it is checked.
     */
    @Override
    protected void onPause() {
        if (mPhotoLoader.getPhotoLoader() != null) {
            mPhotoLoader.getPhotoLoader().pause();
        }
        super.onPause();
    }

    /**
     * Resumes photo loading after the framework resume, mirroring onPause.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (mPhotoLoader.getPhotoLoader() != null) {
            mPhotoLoader.getPhotoLoader().resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        
    }

    /**
     * Marks the activity closed before stopping the group loading thread.
     */
    @Override
    protected void onDestroy() {
        isClosed = true;
        mTabGroup.stopLoadGroupThread();
        super.onDestroy();
        
    }

    /**
     * Routes every button click through the lock dispatcher's inherited excute instead of handling
     * it directly.
     */
    public void onClick(View v) {
        mlockButtonClick.excute(v);
    }
    /**
     * If the default back handling throws, the exception is logged and the activity is finished
     * directly.
     */
    @Override
    public void onBackPressed() {
    	try {
			super.onBackPressed();
		} catch (Exception e) {
			Log.w(TAG, "Can not perform this action inside of onLoadFinished");
			this.finish();
		}
    }
    
    /**
     * Holds a mode id and a name. In this activity, a tab controller's mName serves as its TabHost
     * tag and its mId as its mode id.
     */
    public static class TabHolder {
        protected int mId;
        protected String mName;
    }
}
