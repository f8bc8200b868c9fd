/*
 * Lets the user create or edit one saved place ("hotspot") held by a content provider, shown as a
 * place section plus Phone, Email, Room, Website and Note sections. onCreate reads the add-mode
 * flag and the hotspot extras, builds the static localized label lists, then updateView inflates
 * the sections, filling them from the provider's single-entry and custom-fields tables in edit
 * mode. saveHotSpot walks the inflated view tree back, sends Address, Name and Category editors to
 * the entry row and each other non-empty editor to a new custom-field row, then finishes with a
 * result intent. The static label lists are shared by the static lookup helpers, so createLabelMap
 * must run before any lookup.
 */
package com.android.contacts.myprofile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.detail.MyProfileItem;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Started with an isAddMode extra and, for editing, hotspot_uri plus the place values; returns
 * RESULT_OK with the saved data when the user saves.
 */
public class HotSpotEditActivity extends Activity {

    /**
     * String form of the hotspot_uri extra, used as the selection argument for the provider query,
     * delete and update calls; null when the intent carried no uri.
     */
    private String mHotSpotUri;
    /**
     * Read from the intent on first creation and from saved state after recreation; it chooses
     * empty editors versus provider data, and insert versus delete-then-reinsert on save.
     */
    private boolean mAddMode = false;
    private boolean mIsUpdateOrder = false;
    private LayoutInflater mInflater;
    private ViewGroup mHotspotFields;
    /**
     * Holds the values passed in by the intent; saveHotSpot overwrites its address, subject and
     * category with edited text and returns it in edit mode.
     */
    private MyProfileItem.Hotspot mHotspot;
    private boolean mIsCarMode = false;

    TextView mActionbarContainer;

    /**
     * Localized labels kept index-aligned with SECTION_LABEL and COMMUNICATION_FILED_LABEL; they
     * are static so the static helpers can read them, and each onCreate rebuilds them.
     */
    public static ArrayList<String> mSectionLabelList = null;
    public static ArrayList<String> mPhoneLabelList = null;

    /**
     * Both URIs are queried with the hotspot uri string passed as the selection; custom-fields
     * rows carry hotspot, key and value columns, and single-entry rows carry subject, address and
     * category.
     */
    private static final Uri CUSTOM_FILED_URI = Uri
            .parse("content://com.teltario.pkgservice.hotspotprovider/custom-fields");
    private static final Uri SINGLE_ENTRY_URI = Uri
            .parse("content://com.teltario.pkgservice.hotspotprovider/single-entry");
    /**
     * English keys stored in the provider's key column; entry i pairs with entry i of
     * mPhoneLabelList, so the order of the two must stay the same.
     */
    public static final String[] COMMUNICATION_FILED_LABEL = {"Phone", "Mobile", "Office No.", "Fax", "Others"};
    /**
     * English section keys, paired by position with mSectionLabelList; the Address, Name and
     * Category entries are the place fields.
     */
    public static final String[] SECTION_LABEL = {"Place", "Phone", "Email", "Room", "Website", "Note", "Address", "Name", "Category"};

    /**
     * Case-insensitive linear search that stops at the first match; for example "email" returns 2,
     * and any label not in SECTION_LABEL returns -1.
     */
    public static int getSetionStringIdx(String data){
        int tmp=-1;
        for(int i=0;i<SECTION_LABEL.length;i++){
            if(SECTION_LABEL[i].equalsIgnoreCase(data)){
                tmp=i;
                break;
            }
        }
        return tmp;
    }

    private static ProgressDialog mDeleteProgress = null;
    private static boolean mIsDeleting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_edit);
        mHotspotFields = (ViewGroup) findViewById(R.id.hotspot_fields);
        mIsCarMode = PhoneCapabilityTester.isCarMode(getApplicationContext());

        // Single-pane layouts are locked to portrait except in car mode; two-pane layouts leave
        // the orientation free.
        if (!PhoneCapabilityTester.isUsingTwoPanes(this)) {
            if (mIsCarMode) { // car mode leaves the orientation free
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mActionbarContainer = (TextView) findViewById(R.id.action_bar);
        AsusActionBarUtils.updateActionBar(this, mActionbarContainer);
        // A fresh launch takes the mode from the intent; after recreation the value stored by
        // onSaveInstanceState wins.
        if (savedInstanceState == null) {
            mAddMode = getIntent().getBooleanExtra("isAddMode", false);
        } else {
            mAddMode = savedInstanceState.getBoolean("isAddModeKey", false);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (mAddMode) {
                actionBar.setTitle(R.string.my_profile_add_place);
            } else {
                actionBar.setTitle(R.string.my_profile_edit_place);
            }
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Uri uri = null;
        Intent intent = getIntent();
        if (intent != null) {
            // Hotspot is created through a MyProfileItem instance, as the inner-class syntax
            // requires; missing extras fall back to 0.0 coordinates and order 0.
            MyProfileItem profileItem = new MyProfileItem(this, 2);
            mHotspot = profileItem.new Hotspot();
            uri = intent.getParcelableExtra("hotspot_uri");
            String subject = intent.getStringExtra("hotspot_subject");
            String address = intent.getStringExtra("hotspot_address");
            double latitude = intent.getDoubleExtra("hotspot_latitude", 0.0);
            double longitude = intent.getDoubleExtra("hotspot_longitude", 0.0);
            String category = intent.getStringExtra("hotspot_category");
            int order = intent.getIntExtra("hotspot_order", 0);
            mHotspot.setHotspot(subject, address, uri, latitude, longitude, category, order);
        }

        // Must run before updateView, because section titles are translated through
        // mSectionLabelList.
        createLabelMap();

        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("HotSpotEditActivity", "onCreate getIntent() uri: " + uri);
        mHotSpotUri = uri != null ? uri.toString() : null;

        // Only the mode and the uri decide what is shown; with no uri outside add mode, no
        // sections are inflated.
        updateView(mHotSpotUri);
    }

    /**
     * Rebuilds both static lists from resources in the exact index order of SECTION_LABEL and
     * COMMUNICATION_FILED_LABEL; for example index 2 pairs "Email" with my_profile_mail, and index
     * 3 pairs "Fax" with my_profile_fax_phone.
     */
    private void createLabelMap() {
        Resources res = getResources();

        mSectionLabelList = null;
        mSectionLabelList = new ArrayList<>();
        mSectionLabelList.add(res.getString(R.string.my_profile_place));
        mSectionLabelList.add(res.getString(R.string.my_profile_phone));
        mSectionLabelList.add(res.getString(R.string.my_profile_mail));
        mSectionLabelList.add(res.getString(R.string.my_profile_room));
        mSectionLabelList.add(res.getString(R.string.my_profile_facebook_name));
        mSectionLabelList.add(res.getString(R.string.my_profile_note));
        mSectionLabelList.add(res.getString(R.string.my_profile_address));
        mSectionLabelList.add(res.getString(R.string.my_profile_location_name));
        mSectionLabelList.add(res.getString(R.string.my_profile_location_category));

        mPhoneLabelList = null;
        mPhoneLabelList = new ArrayList<>();
        mPhoneLabelList.add(res.getString(R.string.my_profile_phone));
        mPhoneLabelList.add(res.getString(R.string.my_profile_mobile_phone));
        mPhoneLabelList.add(res.getString(R.string.my_profile_office_phone));
        mPhoneLabelList.add(res.getString(R.string.my_profile_fax_phone));
        mPhoneLabelList.add(res.getString(R.string.my_profile_other_phone));
    }

    /**
     * Appends the place section first and then the Phone, Email, Room, Website and Note sections;
     * in edit mode this happens only when the single-entry query returns a row.
     */
    private void updateView(String hotspotUri) {
        if (mAddMode) {
            CreatePlaceEditView("", "", "", "");
            CreateHotSpotEditView("", "Phone");
            CreateHotSpotEditView("", "Email");
            CreateHotSpotEditView("", "Room");
            CreateHotSpotEditView("", "Website");
            CreateHotSpotEditView("", "Note");
        } else if (hotspotUri != null) {
            Cursor cursor = getContentResolver().query(SINGLE_ENTRY_URI, null, hotspotUri, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String uri = hotspotUri;
                    String subject = cursor.getString(cursor.getColumnIndex("subject"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    CreatePlaceEditView(uri, subject, address, category);

                    CreateHotSpotEditView(uri, "Phone");
                    CreateHotSpotEditView(uri, "Email");
                    CreateHotSpotEditView(uri, "Room");
                    CreateHotSpotEditView(uri, "Website");
                    CreateHotSpotEditView(uri, "Note");
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
    }

    /**
     * Maps an English key to its localized text by position; for example "Room" gives index 3 and
     * the localized room string, while an unknown key returns an empty string.
     */
    public static String getMutilLangSectionLabel(String label) {// get localized section label
        String mLabelText = "";
        int idx = Arrays.asList(SECTION_LABEL).indexOf(label);
        if (idx >= 0) {
            mLabelText = mSectionLabelList.get(idx);
        }
        return mLabelText;
    }

    /**
     * Reverse lookup for phone spinner text: the localized fax label sits at index 3 and so
     * returns "Fax"; text not in the list returns an empty string.
     */
    public static String getEngPhoneLabel(String label) {// get English phone label
        String mLabelText = "";
        int idx = mPhoneLabelList.indexOf(label);
        if (idx >= 0) {
            mLabelText = COMMUNICATION_FILED_LABEL[idx];
        }
        return mLabelText;
    }

    /**
     * Searches the localized list, so an editor hint maps to an English key only when its text
     * equals one of those localized strings; otherwise it returns an empty string.
     */
    public static String getEngSectionLabel(String label) {// get English section label
        String mLabelText = "";
        int idx = mSectionLabelList.indexOf(label);
        if (idx >= 0) {
            mLabelText = SECTION_LABEL[idx];
        }
        return mLabelText;
    }

    /**
     * Builds one section container holding a titled MpKindSectionView. In edit mode it re-reads
     * every custom-field row of the hotspot on each call and keeps only the rows that belong to
     * this section; when none match, or in add mode, it adds one empty editor.
     */
    private void CreateHotSpotEditView(String hotspotUri, String sectionName) {
        final String TITLE_PHONE = "Phone";

        final String TITLE_NOTE = "Note";

        View hotspotView = mInflater.inflate(R.layout.hotspot_edit_view, mHotspotFields, false);

        ViewGroup mFields = (ViewGroup) hotspotView.findViewById(R.id.fields);

        MpKindSectionView section = (MpKindSectionView) mInflater.inflate(
                R.layout.mp_kind_section_view, mFields, false);
        section.setEnabled(true);
        section.setTitleVisible(true);
        section.setTitle(getMutilLangSectionLabel(sectionName));
        boolean isShowDeleteIcon = true;
        // The Note section's editor gets no delete icon.
        if (TITLE_NOTE.equals(sectionName)) {// the note field cannot be deleted
            isShowDeleteIcon = false;
        }

        if (!mAddMode) {
            int index = 0;
            ArrayList<String> labelTextArray = new ArrayList<>();
            ArrayList<String> editTextArray = new ArrayList<>();
            // Runs once per section, so loading a hotspot queries the custom fields five times and
            // filters each time in memory.
            Cursor cursor = getContentResolver().query(CUSTOM_FILED_URI, null, hotspotUri, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String labelText = cursor.getString(cursor.getColumnIndex("key"));
                String editText = cursor.getString(cursor.getColumnIndex("value"));

                labelTextArray.add(labelText);
                editTextArray.add(editText);
                index++;
            }
            if (cursor != null) {
                cursor.close();
            }
            int j;
            boolean isHasAnyEntry = false;
            // Example: rows ("Mobile","0912") and ("Email","a@b") give the Phone section one phone
            // editor labeled Mobile, and the Email section one editor with hint Email.
            for (j = 0; j < index; j++) {
                if (TITLE_PHONE.equals(sectionName)) {
                    // The phone keys are distinct, so each row matches at most one of them and
                    // yields at most one editor.
                    for (int i = 0; i < COMMUNICATION_FILED_LABEL.length; i++) {
                        if (COMMUNICATION_FILED_LABEL[i].equals(labelTextArray.get(j))) {
                            section.createEditorView(editTextArray.get(j),// data
                                    labelTextArray.get(j),// label
                                    true,// isPhoneType
                                    null,// hint
                                    true);// isShowDeleteIcon
                            isHasAnyEntry = true;
                        }
                    }
                } else if (sectionName != null && sectionName.equals(labelTextArray.get(j))) {
                    section.createEditorView(editTextArray.get(j),// data
                            labelTextArray.get(j),// label
                            false,// isPhoneType
                            sectionName,// hint
                            isShowDeleteIcon);// isShowDeleteIcon
                    isHasAnyEntry = true;
                }
            }
            // An empty editor is added so that every section shows at least one input; Phone gets
            // a phone-type editor with no hint.
            if (!isHasAnyEntry) {
                section.createEditorView("",// data
                        sectionName,// label
                        TITLE_PHONE.equals(sectionName),// isPhoneType
                        TITLE_PHONE.equals(sectionName) ? null : sectionName,// hint
                        isShowDeleteIcon);// isShowDeleteIcon
            }

        } else {
            section.createEditorView("",// data
                    sectionName,// label
                    TITLE_PHONE.equals(sectionName),// isPhoneType
                    TITLE_PHONE.equals(sectionName) ? null : sectionName,// hint
                    isShowDeleteIcon);// isShowDeleteIcon
        }

        // saveHotSpot depends on this nesting: the container in mHotspotFields holds R.id.fields,
        // which holds sections whose R.id.editors children contain the inputs.
        mFields.addView(section);

        mHotspotFields.addView(hotspotView);

        final Button mAddFieldButton = (Button) hotspotView.findViewById(R.id.hotspot_add_field_button);

        // The add button is hidden for Note, so that section keeps a single editor.
        if (TITLE_NOTE.equals(sectionName)) {// the note section has a single field only
            mAddFieldButton.setVisibility(View.GONE);
        } else {
            mAddFieldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For Phone, a popup lists the localized phone labels, each using its list
                    // index as the item id; picking id 1 therefore adds an untitled editor labeled
                    // with the localized mobile string.
                    if (TITLE_PHONE.equals(sectionName)) {// Phone sect to show Popup window
                        PopupMenu popupMenu = new PopupMenu(
                                HotSpotEditActivity.this, mAddFieldButton);
                        ArrayList<String> fields = mPhoneLabelList;
                        Menu menu = popupMenu.getMenu();
                        for (int i = 0; i < fields.size(); i++) {
                            menu.add(Menu.NONE, i, Menu.NONE, fields.get(i).toString());
                        }
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                String label = fields.get(item.getItemId());
                                MpKindSectionView section = (MpKindSectionView) mInflater.inflate(
                                        R.layout.mp_kind_section_view, mFields, false);
                                section.setTitleVisible(false);
                                section.setEnabled(true);
                                section.createEditorView("", label, true, null,
                                        true);
                                mFields.addView(section);
                                return true;
                            }
                        });
                        popupMenu.show();
                    } else {
                        // Other sections add an untitled, deletable editor that uses the section's
                        // English name as its hint, the same as the editors loaded from the
                        // provider.
                        MpKindSectionView section = (MpKindSectionView) mInflater
                                .inflate(R.layout.mp_kind_section_view,
                                        mFields, false);
                        section.setTitleVisible(false);
                        section.setEnabled(true);
                        section.createEditorView("", sectionName, false,
                                sectionName, true);
                        mFields.addView(section);
                    }
                }
            });
        }
    }

    /**
     * The place section has three fixed editors with no label and the hints Address, Name and
     * Category, which saveHotSpot uses to route them; no delete icons and a hidden add button keep
     * it at exactly three.
     */
    private void CreatePlaceEditView(String hotspotUri, String placeName, String address, String category) {
        View hotspotView = mInflater.inflate(R.layout.hotspot_edit_view, mHotspotFields, false);
        ViewGroup mFields = (ViewGroup) hotspotView.findViewById(R.id.fields);

        MpKindSectionView section = (MpKindSectionView) mInflater.inflate(
                R.layout.mp_kind_section_view, mFields, false);
        section.setEnabled(true);
        section.setTitleVisible(true);
        section.setTitle(getResources().getString(R.string.my_profile_place));
        section.createEditorView(address, "", false, "Address", false);
        section.createEditorView(placeName, "", false, "Name", false);
        section.createEditorView(category, "", false, "Category", false);
        mFields.addView(section);
        mHotspotFields.addView(hotspotView);
        hotspotView.findViewById(R.id.hotspot_add_field_button).setVisibility(View.GONE);
    }

    /**
     * cv collects the entry's subject, address and category columns, and cv2 is reused for each
     * custom-field row.
     */
    private void saveHotSpot() {
        ContentValues cv = new ContentValues();
        ContentValues cv2 = new ContentValues();

        String hotSpotUri = null;

        // In add mode a placeholder entry with the localized default strings is inserted first to
        // get the uri that the custom-field rows point to.
        if (mAddMode) {
            cv.put("address", getResources().getString(R.string.my_profile_address));
            cv.put("subject", getResources().getString(R.string.my_profile_location_name));
            cv.put("category", getResources().getString(R.string.my_profile_location_category));
            Uri createdHotspot = getContentResolver().insert(SINGLE_ENTRY_URI, cv);

            // Clearing cv leaves only the values taken from the editors for the update at the end.
            cv.clear();
            // When the insert returns no uri, hotSpotUri stays null, so the save loop and the
            // result below are skipped.
            if (createdHotspot == null) {
                Log.d("HotSpotEditActivity", "createdHotspot == null");
                finish();
            } else {
                Log.d("HotSpotEditActivity", "createdHotspot:" + createdHotspot.toString());
                hotSpotUri = createdHotspot.toString();
            }
        } else {
            hotSpotUri = mHotSpotUri;
            // In edit mode every existing custom field of the hotspot is deleted, so the loop
            // below rewrites the whole set from the current editors.
            getContentResolver().delete(CUSTOM_FILED_URI, hotSpotUri, null);
        }

        if (hotSpotUri != null) {
            // Walks container, then fields, then section, then each editor row; a row without an
            // input_field has empty text and is skipped.
            for (int i = 0; i < mHotspotFields.getChildCount(); i++) {
                View view = (View) mHotspotFields.getChildAt(i);
                View sectFiledsView = view.findViewById(R.id.fields);
                for (int p = 0; p < ((ViewGroup) sectFiledsView).getChildCount(); p++) {
                    View kindEditorsView = (View) ((ViewGroup) sectFiledsView).getChildAt(p);
                    kindEditorsView = kindEditorsView.findViewById(R.id.editors);
                    for (int j = 0; j < ((ViewGroup) kindEditorsView).getChildCount(); j++) {
                        View subView = (View) ((ViewGroup) kindEditorsView).getChildAt(j);
                        EditText mEditText = (EditText) subView.findViewById(R.id.input_field);
                        String editText = "";
                        String hint = "";
                        if (mEditText != null) {
                            editText = mEditText.getText().toString();

                            if (mEditText.getHint() != null) {
                                hint = mEditText.getHint().toString();
                                // A filled editor whose hint translates to Address, Name or
                                // Category updates cv and mHotspot, and continue stops it from
                                // also being stored as a custom field; an empty place editor sends
                                // nothing, so that column keeps its stored value.
                                if (!TextUtils.isEmpty(hint) && !TextUtils.isEmpty(editText)) {
                                    // place fields go to the hotspot entry itself, not to the custom fields
                                    String hintEng = getEngSectionLabel(hint);
                                    if ("Address".equals(hintEng)) {
                                        cv.put("address", editText);
                                        mHotspot.mAddress = editText;
                                        continue;
                                    } else if ("Name".equals(hintEng)) {
                                        cv.put("subject", editText);
                                        mHotspot.mSubject = editText;
                                        continue;
                                    } else if ("Category".equals(hintEng)) {
                                        cv.put("category", editText);
                                        mHotspot.mCategory = editText;
                                        continue;
                                    }
                                }
                            }
                        }
                        // Each non-empty editor becomes one custom-field row. Example: a Mobile
                        // spinner row with "0912" stores hotspot=uri, value="0912", key="Mobile";
                        // rows without a spinner take their key from the hint, and a single space
                        // is used when neither exists.
                        if (!TextUtils.isEmpty(editText)) {
                            cv2.clear();
                            cv2.put("hotspot", hotSpotUri);
                            cv2.put("value", editText);
                            Spinner mLabel = (Spinner) subView.findViewById(R.id.input_phone_label);
                            if ((mLabel != null) && (mLabel.getSelectedItem() != null)) {
                                String labelText = mLabel.getSelectedItem().toString();
                                String engLabelText = getEngPhoneLabel(labelText);
                                Log.d("HotSpotEditLabel", "engLabelText 1: " + PhoneCapabilityTester.privacyLogCheck(engLabelText));
                                cv2.put("key", engLabelText);
                            } else if (!TextUtils.isEmpty(hint)) {
                                String engLabelText = getEngSectionLabel(hint);
                                Log.d("HotSpotEditLabel", "engLabelText 2: " + PhoneCapabilityTester.privacyLogCheck(engLabelText));
                                cv2.put("key", engLabelText);
                            } else {
                                Log.d("HotSpotEditActivity", "Error: cv2.put key null");
                                cv2.put("key", " ");
                            }
                            getContentResolver().insert(CUSTOM_FILED_URI, cv2);
                        }
                    }
                }
            }

            // Writes the collected place columns to the entry, with the uri as the selection.
            getContentResolver().update(SINGLE_ENTRY_URI, cv, hotSpotUri, null);
            Intent intent = new Intent();
            // Add mode returns only the new uri as add_uri; edit mode returns the edited hotspot
            // under the same extra keys that onCreate reads.
            if (mAddMode) {
                intent.putExtra("add_uri", hotSpotUri);
            } else {
                intent.putExtra("hotspot_uri", mHotspot.getUri());
                intent.putExtra("hotspot_subject", mHotspot.getSubject());
                intent.putExtra("hotspot_address", mHotspot.getAddress());
                intent.putExtra("hotspot_category", mHotspot.getCategory());
                intent.putExtra("hotspot_latitude", mHotspot.getLatitude());
                intent.putExtra("hotspot_longitude", mHotspot.getLongitude());
                intent.putExtra("hotspot_category", mHotspot.getCategory());
                intent.putExtra("hotspot_order", mHotspot.getOrder());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Log.d("HotSpotEditActivity", "hotspot == null");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.my_profile_hotspot_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem addLinkmenuItem = menu.findItem(R.id.menu_add);

        MenuItem mAddFavorite = menu.findItem(R.id.menu_add_favorite);

        MenuItem mMenuItem = menu.findItem(R.id.menu_add_group);

        if (addLinkmenuItem != null) {
            addLinkmenuItem.setVisible(false);
        }

        if (mAddFavorite != null) {
            mAddFavorite.setVisible(false);
        }

        if (mMenuItem != null) {
            mMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            case (R.id.menu_cancel):
                super.onBackPressed();
                break;
            case R.id.menu_save:
                saveHotSpot();
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        mActionbarContainer = (TextView) findViewById(R.id.action_bar);
        AsusActionBarUtils.updateActionBar(this, mActionbarContainer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAddModeKey", mAddMode);
    }
}
