/*
 * Loads entry ids from a content provider, sorted by "order" and then "subject", and lets the user
 * reorder them by dragging, remove them by swiping, or mark them for deletion with a per-row
 * toggle. mListFavoriteToDisplay holds the visible sequence and is also the adapter's backing
 * list, so adapter edits change it directly. The pending add and remove lists and mIsUpdateOrder
 * record changes until saveFavorite runs. saveFavorite writes positions 1..n in a background
 * batch, deletes each pending removal, then finishes. Across recreation all three lists and the
 * flag travel through the saved-state bundle as long arrays.
 */
package com.android.contacts.myprofile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.interactions.FavoriteEditDialogFragment;
import com.android.contacts.interactions.FavoriteEditDialogFragment.OnAsusProgressDialogListener;
import com.android.contacts.list.TouchListView;
import com.android.contacts.list.TouchListView.DropListener;
import com.android.contacts.list.TouchListView.RemoveListener;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.List;

public class HotSpotEditOrderActivity extends Activity implements OnAsusProgressDialogListener
{
    TextView mActionbarContainer;
    private final static Uri SINGLE_ENTRY_URI = Uri.parse("content://com.teltario.pkgservice.hotspotprovider/single-entry");
    /**
     * Ids staged for addition; an id added and then removed again cancels out instead of sitting
     * in both lists.
     */
    private ArrayList<Long> mListFavoriteToAdd = new ArrayList<Long>();
    /**
     * Ids staged for deletion; saveFavorite deletes each of them and getView marks their delete
     * icons as selected.
     */
    private ArrayList<Long> mListFavoriteToRemove = new ArrayList<Long>();
    /**
     * Visible order of entry ids, shared by reference with the adapter, so drop, remove and add on
     * the adapter reorder this list too.
     */
    private ArrayList<Long> mListFavoriteToDisplay = new ArrayList<Long>();
    /**
     * These are static so the deleting flag outlives an activity instance and is seen by the
     * recreated one. The dialog reference is cleared when an instance is destroyed.
     */
    private static ProgressDialog mDeleteProgress = null;
    private static boolean mIsDeleting = false;
    private static final String[] PROJECTION_COLUMNS = new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED, Contacts.PHOTO_URI, Contacts.LOOKUP_KEY};
    private FavoriteMoveListAdapter mFavoriteMoveListAdapter = null;
    /**
     * Set by drags, swipes and delete toggles; when true, saveFavorite rewrites every entry's
     * order from the current display list.
     */
    private boolean mIsUpdateOrder = false;
    /**
     * Scratch arrays used only to move the lists into and out of the saved-state bundle.
     */
    private long[] mFavoriteToAddArray;
    private long[] mFavoriteToRemoveArray;
    private long[] mFavoriteToDisplayArray;
    private boolean mIsCarMode = false;
    private TextView mGroupEmptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_edit_order);
        mIsCarMode = PhoneCapabilityTester.isCarMode(getApplicationContext());
        // Single-pane devices are locked to portrait unless car mode is on; two-pane layouts and
        // car mode leave orientation free.
        if (!PhoneCapabilityTester.isUsingTwoPanes(this))
        {
            if(mIsCarMode)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }    
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        
        // A fresh start reads the provider; a recreation restores the staged lists instead, so
        // unsaved edits survive rotation.
        if(savedInstanceState==null)
        {
            Uri data = SINGLE_ENTRY_URI;
            Cursor c = getContentResolver().query(data, null, null, null, "order ASC, subject ASC");
            if (c != null)
            {
                c.moveToFirst();
                // Loops over the rows by count, advancing the cursor by hand, so each row adds
                // exactly one id in provider order.
                for (int i = 0; i < c.getCount(); i++)
                {
                    // The entry id is the last path segment of the stored uri
                    String mSevice = "-1";
                    String mUriString = c.getString(c.getColumnIndex("uri"));

                    // Example: a stored uri ending in "/42" gives lastIndexOf at the final slash,
                    // the substring after it is "42", and the id is 42. A uri with no slash keeps
                    // the default and yields -1.
                    if (mUriString.contains("/"))
                    {
                        int id = TextUtils.lastIndexOf(mUriString, '/');
                        mSevice = TextUtils.substring(mUriString, id + 1, mUriString.length());
                    }
                    long mId = Long.parseLong(mSevice);
                    mListFavoriteToDisplay.add(mId);
                    c.moveToNext();
                }
                c.close();
            }
          
        }
        else
        {
            // The keys here must match those written in onSaveInstanceState.
            mFavoriteToAddArray = savedInstanceState.getLongArray("backupFavoritesToAdd");
            mFavoriteToRemoveArray = savedInstanceState.getLongArray("backupFavoritesToRemove");
            mFavoriteToDisplayArray = savedInstanceState.getLongArray("backupFavoritesToDisplay");
            mListFavoriteToAdd = changLongArrayToList(mFavoriteToAddArray);
            mListFavoriteToRemove = changLongArrayToList(mFavoriteToRemoveArray);
            mListFavoriteToDisplay = changLongArrayToList(mFavoriteToDisplayArray);
            mIsUpdateOrder = savedInstanceState.getBoolean("backupIsUpdateOrder", false);
        }
        
        mActionbarContainer = (TextView)findViewById(R.id.actionbar_ll_container);
        AsusActionBarUtils.updateActionBar(this,mActionbarContainer);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null)
        {
            mActionBar.setTitle(R.string.echodroid_my_profile_hotspot_entry_title);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        TouchListView tlv = (TouchListView) findViewById(R.id.favorite_drag_move);
        // The adapter is built only after the display list is final, because it wraps whichever
        // list object the field refers to at this point.
        mFavoriteMoveListAdapter = new FavoriteMoveListAdapter();
        tlv.setAdapter(mFavoriteMoveListAdapter);
        tlv.setDropListener(onDrop);
        tlv.setRemoveListener(onRemove);
        mGroupEmptyView = (TextView)findViewById(android.R.id.empty);
        // Shows the empty view when nothing loaded, or when a restored list is empty.
        checkGroupListShowalbe();
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_favorite_edit_order, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Of the shared menu, only the add item is shown; the link and add-to-group items are
        // hidden.
        MenuItem linkBtn = menu.findItem(R.id.menu_link);
        MenuItem favorite_add = menu.findItem(R.id.favorite_add);
        MenuItem mAddToGroup = menu.findItem(R.id.menu_add_to_groups);
        if (linkBtn != null)
        {
            linkBtn.setVisible(false);
        }
        if (favorite_add != null)
        {
            favorite_add.setVisible(true);
        }
        if (mAddToGroup != null)
        {
            mAddToGroup.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean b = true;
        switch (item.getItemId())
        {
            // Cancel and home call the superclass back handler directly, which skips this class's
            // onBackPressed, so nothing is saved.
            case R.id.favorite_cancel_btn:
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.favorite_add:
                Intent mIntent = new Intent(this, HotSpotEditActivity.class);
                mIntent.putExtra("isAddMode", true);
                // Request code 300 is handled in onActivityResult, which appends the returned
                // entry to the list.
                startActivityForResult(mIntent, 300);
                break;
            case R.id.favorite_save_btn:
                saveFavorite();
                break;
            default:
                // Unhandled items return false so the framework can pass them on.
                b = false;
        }
        return b;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The deleting flag is static, so a recreated instance sees it. It shows a non-cancelable
        // progress dialog when none is stored.
        if (mIsDeleting)
        {
            if (mDeleteProgress == null)
            {
                DialogFragment mProgressDialogFragment;
                mProgressDialogFragment = FavoriteEditDialogFragment.newInstance(0);
                mProgressDialogFragment.show(getFragmentManager(), null);
                mProgressDialogFragment.setCancelable(false);
            }
        }
    }
    
    private void checkGroupListShowalbe()
    {
        // The empty view is refreshed at creation and whenever entries are added or swiped away.
        if(mFavoriteMoveListAdapter.getCount() == 0)
        {
            mGroupEmptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            mGroupEmptyView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle save)
    {
        super.onSaveInstanceState(save);
        // Lists are copied into primitive arrays because the bundle stores long[]; onCreate
        // converts them back.
        mFavoriteToAddArray = changeLongListToArray(mListFavoriteToAdd);
        mFavoriteToRemoveArray = changeLongListToArray(mListFavoriteToRemove);
        mFavoriteToDisplayArray = changeLongListToArray(mListFavoriteToDisplay);
        save.putLongArray("backupFavoritesToAdd",mFavoriteToAddArray);
        save.putLongArray("backupFavoritesToRemove",mFavoriteToRemoveArray);
        save.putLongArray("backupFavoritesToDisplay",mFavoriteToDisplayArray);
        save.putBoolean("backupIsUpdateOrder", mIsUpdateOrder);
    }
    
    private long[] changeLongListToArray(ArrayList<Long> list)
    {
        // Unboxes each Long; an empty list gives a zero-length array.
        long[] mLongArray = new long[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            mLongArray[i] = list.get(i);
        }
        return mLongArray;
    }
    
    private ArrayList<Long> changLongArrayToList(long[] array)
    {
        // Boxes each value into a new list, keeping the order; a zero-length array gives an empty
        // list.
        ArrayList<Long> mList = new ArrayList<Long>();
        for (int i = 0; i < array.length; i++)
        {
            mList.add(array[i]);
        }
        return mList;
    }

    private DropListener onDrop = new DropListener()
    {
        @Override
        public void drop(int from, int to)
        {
            // Example: with [5, 7, 9], drop(0, 2) removes 5 to leave [7, 9], then inserts it at
            // index 2, giving [7, 9, 5]. The new order is saved only through mIsUpdateOrder.
            Long item = (Long) mFavoriteMoveListAdapter.getItem(from);
            mFavoriteMoveListAdapter.remove(item);
            mFavoriteMoveListAdapter.insert(item, to);
            mIsUpdateOrder = true;
        }
    };

    private RemoveListener onRemove = new RemoveListener()
    {
        @Override
        public void remove(int which)
        {
            // Swiping removes the row from the display list only; the id is not staged for
            // deletion, so the provider row is not deleted, but it is left out of the rewritten
            // order.
            mFavoriteMoveListAdapter.remove(mFavoriteMoveListAdapter.getItem(which));
            mIsUpdateOrder = true;
            checkGroupListShowalbe();
        }
    };
    

    public int addFavoriteTemp(long lFavoriteId)
    {
        // The argument is a primitive long, so remove boxes it and calls remove(Object), removing
        // the matching id rather than an index.
        if (mListFavoriteToRemove.contains(lFavoriteId))
        {
            mListFavoriteToRemove.remove(lFavoriteId);
        }
        else
        {
            // Duplicates are possible here, because contains is checked only against the remove
            // list.
            mListFavoriteToAdd.add(lFavoriteId);
        }
        mIsUpdateOrder = true;
        
        // Always returns 0.
        return 0;
    }

    public int removeFavoriteTemp(long lFavoriteId)
    {
        // Mirror of addFavoriteTemp: cancels a staged addition if there is one, otherwise stages a
        // deletion.
        if (mListFavoriteToAdd.contains(lFavoriteId))
        {
            mListFavoriteToAdd.remove(lFavoriteId);
        }
        else
        {
            mListFavoriteToRemove.add(lFavoriteId);
        }
        mIsUpdateOrder = true;

        return 0;
    }

    class FavoriteMoveListAdapter extends ArrayAdapter<Long>
    {
        public FavoriteMoveListAdapter()
        {
            // Passing the display list makes it the adapter's backing store, so add, insert and
            // remove on the adapter change that field.
            super(HotSpotEditOrderActivity.this, R.layout.hotspot_my_profile_contact_item, mListFavoriteToDisplay);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View row = null;
            LayoutInflater mInflaterdd = getLayoutInflater();
            // A new row is inflated on every call and convertView is not reused, so no state from
            // a recycled row carries over.
            row = mInflaterdd.inflate(R.layout.hotspot_my_profile_contact_item, parent, false);

            final long contact_id = (mListFavoriteToDisplay.get(position));
            row.setTag(contact_id);
            // One provider query per row. The selection is a fixed prefix followed by the id, the
            // same form used for the order updates and deletes.
            Cursor c = getContentResolver().query(SINGLE_ENTRY_URI, null, "http://provider.example/pkg/resource/hotspot/" + contact_id, null, "order ASC, subject ASC");
            if (c != null)
            {
                if (c.getCount() > 0)
                {
                    c.moveToFirst();
                    String mSubject = c.getString(c.getColumnIndex("subject"));
                    String mCategory = c.getString(c.getColumnIndex("category"));
                    
                    // A row with no subject shows a fixed placeholder, while a null category is
                    // passed to setText unchanged.
                    if(mSubject == null)
                        mSubject = "No subject";
    
                    TextView nameTextView = (TextView) row.findViewById(R.id.favorite_name_tv);
                    nameTextView.setText(mSubject);
                    
                    TextView categoryTextView = (TextView) row.findViewById(R.id.category);
                    categoryTextView.setText(mCategory);
                }
                c.close();
            }
            
            RelativeLayout delete_button = (RelativeLayout) row.findViewById(R.id.bg_delete_btn);
            final ImageView delete_image = (ImageView) row.findViewById(R.id.favorite_delete_btn);
            // The selected state shows whether the id is currently staged for deletion, so it
            // stays right when rows are rebuilt.
            if (mListFavoriteToRemove.contains(contact_id))
            {
                delete_image.setSelected(true);
            }
            else
            {
                delete_image.setSelected(false);
            }
            // The id is stored on the button so the click handler reads it from the clicked view
            // rather than from the loop position.
            delete_button.setTag(contact_id);
            
            delete_button.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tag holds a Long; converting it to a string and back gives the primitive
                    // id.
                    long contact_id = Long.parseLong(String.valueOf(v.getTag()));
                    
                    // Toggle: a selected icon means deletion was pending, so clicking restores the
                    // entry; otherwise it stages the entry for deletion.
                    if (delete_image.isSelected())
                    {
                        delete_image.setSelected(false);
                        addFavoriteTemp(contact_id);
                    }
                    else
                    {
                        delete_image.setSelected(true);
                        removeFavoriteTemp(contact_id);
                    }
                    
                }
            });
            row.setBackgroundResource(R.drawable.asus_list_selector);
            return row;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed results are ignored, so data is only read after RESULT_OK.
        if(resultCode != Activity.RESULT_OK)
            return;
        
        switch (requestCode)
        {
            
            // Each returned uri's last path segment is the id; it is staged as an addition and
            // appended to the visible list.
            case 20:
                
                ArrayList<Long> lFavoriteContactIds = new ArrayList<Long>();
                ArrayList<Uri> lFavoriteUri = data.getParcelableArrayListExtra("uri_array");
                
                if(lFavoriteUri != null)
                {
                    for(Uri uri : lFavoriteUri)
                    {
                        String contact_id_str = uri.getLastPathSegment();
                        long contact_id = Long.parseLong(contact_id_str);
                        
                        addFavoriteTemp(contact_id);
                        mFavoriteMoveListAdapter.add(contact_id);
                        checkGroupListShowalbe();
                    }
              
                }
                break;
            
            case 300:
                // Unlike request 20, the id is not staged as an addition and mIsUpdateOrder is not
                // set, so only the display list changes.
                if (data != null)
                {
                    String addUri = data.getStringExtra("add_uri");
                    Uri add_uri = Uri.parse(addUri);
                    String contact_id_str = add_uri.getLastPathSegment();
                    long contact_id = Long.parseLong(contact_id_str);
                    mFavoriteMoveListAdapter.add(contact_id);
                    checkGroupListShowalbe();
                }
                break;

            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // saveFavorite already finishes, with or without pending removals. The superclass is
        // called only when both pending lists are empty.
        saveFavorite();
        // The pending lists still hold their contents after saveFavorite, so any staged change
        // skips this call.
        if (mListFavoriteToAdd.size() == 0 && mListFavoriteToRemove.size() == 0)
        {
           super.onBackPressed();
        }
        
    }
    
    public void updateFavoriteOrderByBatch(List<Long> favoriteContacts)
    {
        // A null or empty list sends no batch, so existing order values stay as they are.
        if (favoriteContacts == null)
            return;
        if (favoriteContacts.size() == 0)
            return;
        
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        int favorite_order = 0;
        
        for (int i = 0; i < favoriteContacts.size(); i++)
        {
            long favoriteContactId = favoriteContacts.get(i);
            // Order values start at 1. Example: [7, 9, 5] gives 7 order 1, 9 order 2 and 5 order
            // 3.
            favorite_order++;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(SINGLE_ENTRY_URI);
            builder.withSelection("http://provider.example/pkg/resource/hotspot/" + favoriteContactId, null);
            builder.withValue("order", favorite_order);
            operationList.add(builder.build());
        }

        // The batch runs on the thread pool, so this returns before the provider is updated,
        // possibly after the activity has finished.
        new UpdateFavoriteOrderTask(getContentResolver()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operationList);
    }
    
    private class UpdateFavoriteOrderTask extends AsyncTask<ArrayList<ContentProviderOperation>, Void, Void>
    {
        private ContentResolver mCr = null;

        UpdateFavoriteOrderTask(ContentResolver cr)
        {
            this.mCr = cr;
        }

        @Override
        protected Void doInBackground(ArrayList<ContentProviderOperation>... params)
        {
            ArrayList<ContentProviderOperation> operationList = params[0];

            try
            {
                // The batch goes to the authority of the entry uri; one update per id, each using
                // the same selection form as getView.
                mCr.applyBatch(SINGLE_ENTRY_URI.getAuthority(), operationList);
            }
            catch (RemoteException e)
            {
                // Failures are only logged; the caller gets no result and the list is not
                // reloaded.
                Log.e("FavoriteEditorActivity", String.format("%s: %s", e.toString(), e.getMessage()));
            }
            catch (OperationApplicationException e)
            {
                Log.e("FavoriteEditorActivity", String.format("%s: %s", e.toString(), e.getMessage()));
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            // Drops the resolver reference once the batch is done.
            mCr = null;
            super.onPostExecute(result);
        }
    }
    
    private void saveFavorite()
    {

        if (mIsUpdateOrder)
        {
            // Order is written first, and asynchronously, so it can still be running while the
            // deletes below run.
            updateFavoriteOrderByBatch(mListFavoriteToDisplay);
        }
        if (mListFavoriteToRemove.size() > 0)
        {
            ContentResolver cr = getContentResolver();
            // Deletes run one by one on the calling thread, each using the id selection form.
            for (int i = 0; i < mListFavoriteToRemove.size(); i++)
            {
                long favoriteContactId = mListFavoriteToRemove.get(i);
                cr.delete(SINGLE_ENTRY_URI, "http://provider.example/pkg/resource/hotspot/" + favoriteContactId, null);
            }
            // Finishing here leaves the remove list non-empty, so the next check does not finish a
            // second time.
            finish();
        }
        if (mListFavoriteToRemove.size() == 0)
        {
            finish();
            return;
        }
    }
    
    @Override
    public void setProgressDialog(ProgressDialog progress)
    {
        // Stored in a static field so onStart of a later instance can tell whether a dialog
        // already exists.
        mDeleteProgress = progress;
        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-looks up the container and reapplies the action bar setup after a configuration
        // change handled without recreation.
        mActionbarContainer = (TextView)findViewById(R.id.actionbar_ll_container);
        AsusActionBarUtils.updateActionBar(this,mActionbarContainer);
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static dialog reference so the next instance shows a fresh dialog if deletion
        // is still flagged.
        mDeleteProgress = null;
        super.onDestroy();
    }
}
