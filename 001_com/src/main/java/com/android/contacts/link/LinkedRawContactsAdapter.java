/*
 * List adapter showing the raw contacts that make up linked contacts, one row per raw contact.
 * setData copies in the linked contacts, which name each contact's name raw contact, and the rows
 * to show. getView binds each row: rows flagged first get a header with the main name, the name
 * raw contact gets a no-split icon whose click only shows a warning, and other rows get the
 * caller's split listener. Photo ids are looked up off the UI thread and bound only if the
 * recycled row still shows the same position.
 */
package com.android.contacts.link;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.R;
import com.android.contacts.link.LinkedContactsActivity.LinkedContact;
import com.android.contacts.model.AccountTypeManager;
import com.android.contacts.model.account.AccountType;

import java.util.ArrayList;
import java.util.Iterator;

public class LinkedRawContactsAdapter extends BaseAdapter
{
  private static final String TAG = LinkedRawContactsAdapter.class.getSimpleName();

  /**
   * Holds one row's raw contact data; _photoId stays null until a photo task stores the looked-up
   * id.
   */
  class LinkedContactItem
  {
    private boolean  mIsFirst;
    private Long     _rawId;
    private Long     _contactId;
    private String   _displayName;
    private String   _displayNameAlter;
    private String   _accountName;
    private String   _accountType;
    private String   _dataSet;
    private Long     _photoId;
    
    public LinkedContactItem(boolean isFirst,
                             Long rawId,
                             Long contactId,
                             String displayName,
                             String displayNameAlter,
                             String accountName,
                             String accountType,
                             String dataSet )
    {
      super();
      mIsFirst = isFirst;
      _rawId             = rawId;
      _contactId         = contactId;
      _displayName       = displayName;
      _displayNameAlter  = displayNameAlter;
      _accountName       = accountName;
      _accountType       = accountType;
      _dataSet           = dataSet;
    }
    
    public boolean isFirstItem()
    {
      return mIsFirst;
    }
    /**
     * Unboxes _contactId, so an item built with a null contact id throws here.
     */
    public long getContactId()
    {
      return _contactId;
    }
    public long getRawId()
    {
      return _rawId;
    }
    public String getDisplayName()
    {
      return _displayName;
    }
    public String getAccountName()
    {
      return _accountName;
    }
    public String getAccountType()
    {
      return _accountType;
    }
    public String getDataSet()
    {
      return _dataSet;
    }
    public void setPhotoId( long photoId )
    {
      _photoId = photoId;
    }
    public Long getPhotoId()
    {
      return _photoId;
    }
  }
  
  private LoaderManager    mLoaderManager;
  private Context          mContext;
  private LayoutInflater   mLayoutInflater;
  private ArrayList<LinkedContactItem> mItemList = new ArrayList<LinkedContactItem>();
  private AccountTypeManager mAccountTypeManager;
  /**
   * Set through setSplitContactClickListener and attached to the split control of each row that is
   * not the name raw contact.
   */
  public View.OnClickListener mSplitContactClickListener;
  /**
   * Linked contacts used to find each contact's name raw contact; replaced by setData.
   */
  private ArrayList<LinkedContact> mLinkedContactsIdList = new ArrayList<LinkedContact>();
  private boolean  mIsOperating = false;

  public LinkedRawContactsAdapter( Context context )
  {
    mContext = context;
    mLayoutInflater    = LayoutInflater.from(mContext);
    // The context must be an Activity, or this cast throws.
    mLoaderManager = ((Activity)mContext).getLoaderManager();
    mAccountTypeManager = AccountTypeManager.getInstance( context );
  }
  
  @Override
  public int getCount()
  {
    return mItemList == null ? 0 : mItemList.size();
  }

  @Override
  public LinkedContactItem getItem( int position )
  {
    if( mItemList != null && position < mItemList.size() )
      return mItemList.get( position );
    else
      return null;
  }

  @Override
  public long getItemId( int pos )
  {
    return pos;
  }

  @Override
  public View getView( int pos, View convertView, ViewGroup parent )
  {
    LinkedContactItem entry = getItem(pos);
    LinkedContactViewCache viewCache;
    View result;
    // Recycled rows reuse the LinkedContactViewCache stored as their tag; new rows are inflated
    // and tagged once.
    if( convertView != null )
    {
      result = convertView;
      viewCache = (LinkedContactViewCache)result.getTag();
    }
    else
    {
      result = mLayoutInflater.inflate( R.layout.linked_contact_list_item,
                                        parent,
                                        false );
      viewCache = new LinkedContactViewCache(result);
      result.setTag(viewCache);
    }
    // The position is recorded before any photo task is created, because each task snapshots it to
    // detect recycling.
    viewCache.setPosition( pos );
    viewCache.showHeader( entry.isFirstItem() );
    if( entry.isFirstItem() )
    {
      // The header shows the display name of the contact's name raw contact, looked up among the
      // adapter's own rows; the text is empty when no row matches.
      String mainDisplayName = getNameRawContactDisplayName(entry.getContactId());
      viewCache.mMainName.setText(mainDisplayName == null ? "" : mainDisplayName);
      try
      {
        QueryRawContactPhotoIdTask task = new QueryRawContactPhotoIdTask( viewCache,
                                              entry, viewCache.mMainPhoto );
        task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    viewCache.mName.setText( entry.getDisplayName() );
    AccountType accountType = mAccountTypeManager.getAccountType(entry.getAccountType(), 
                                  entry.getDataSet());
    viewCache.mAccount.setText( accountType.getDisplayLabel(mContext) );
    // In both branches the entry is stored as the tag so the click listener can tell which raw
    // contact was tapped.
    if( isNameRawContactId(entry.getContactId(), entry.getRawId()) )
    {
      viewCache.mSplitIcon.setImageResource(R.drawable.asus_ic_linkcontact_nosplit);
      viewCache.mSplitContainer.setOnClickListener( mMainContactClickListener );
      viewCache.mSplitContainer.setTag(entry);
    }
    else
    {
      viewCache.mSplitIcon.setImageResource(R.drawable.asus_ic_linkcontact_split);
      viewCache.mSplitContainer.setOnClickListener( mSplitContactClickListener );
      viewCache.mSplitContainer.setTag(entry);
    }
    try
    {
      QueryRawContactPhotoIdTask task = new QueryRawContactPhotoIdTask( viewCache,
                                          entry, viewCache.mRawPhoto );
      task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Clears any earlier click listener so taps on the row body do nothing; only the split control
    // reacts.
    result.setOnClickListener( null );
    return result;
  }
  
  public void setData( ArrayList<LinkedContact> list, ArrayList<LinkedContactItem> showList )
  {
    // A null argument leaves the matching stored list unchanged. Otherwise the elements are added
    // into the adapter's own list, so later changes to the caller's list object do not show here.
    if( list != null )
    {
      if( mLinkedContactsIdList != null )
        mLinkedContactsIdList.clear();
      else
        mLinkedContactsIdList = new ArrayList<LinkedContact>();
      mLinkedContactsIdList.addAll(list);
    }
    if( showList != null )
    {
      if( mItemList != null )
        mItemList.clear();
      else
        mItemList = new ArrayList<LinkedContactItem>();
      mItemList.addAll(showList);
    }
    notifyDataSetChanged();
  }
  
  class LinkedContactViewCache
  {
    public final View mHeaderCotainer;
    public final ImageView mMainPhoto;
    public final TextView mMainName;
    
    public final View mDivider;
    
    public final View mRawCotainer;
    public final ImageView mRawPhoto;
    public final TextView mName;
    public final TextView mAccount;
    public final View mSplitContainer;
    public final ImageView mSplitIcon;
    
    private int mPosition;
    
    public LinkedContactViewCache(View parent)
    {
      mHeaderCotainer = parent.findViewById( R.id.main_header );
      mMainPhoto      = (ImageView)parent.findViewById( R.id.main_photo_selected );
      mMainName       = (TextView)parent.findViewById( R.id.main_name );
      
      mDivider        = parent.findViewById( R.id.above_divider );
      mRawCotainer    = parent.findViewById( R.id.linked_contact );
      mRawPhoto       = (ImageView)parent.findViewById( R.id.photo_selected );
      mName           = (TextView)parent.findViewById( R.id.name );
      mAccount        = (TextView)parent.findViewById( R.id.account );
      mSplitContainer = parent.findViewById( R.id.split_container );
      mSplitIcon      = (ImageView)parent.findViewById( R.id.split_icon );
    }
    
    public void showHeader( boolean isShow )
    {
      // The header and the divider are shown or hidden together.
      if( mHeaderCotainer != null )
      {
        if( isShow )
        {
          mHeaderCotainer.setVisibility( View.VISIBLE );
          mDivider.setVisibility( View.VISIBLE );
        }
        else
        {
          mHeaderCotainer.setVisibility( View.GONE );
          mDivider.setVisibility( View.GONE );
        }
      }
    }
    
    public void setPosition( int index )
    {
      mPosition = index;
    }
    
    public int getPostion()
    {
      return mPosition;
    }
  }
  
  /**
   * One task is created per bound image. The position snapshot taken in the constructor lets both
   * phases skip their work once the row has been rebound to another position.
   */
  class QueryRawContactPhotoIdTask extends AsyncTask<Long, Integer, Void>
  {
    private LinkedContactViewCache _viewCache;
    private LinkedContactItem _item;
    private ImageView _imgView;
    private int _position;
    
    public QueryRawContactPhotoIdTask( LinkedContactViewCache viewCache, 
                                       LinkedContactItem item,
                                       ImageView imgView )
    {
      super();
      this._viewCache = viewCache;
      this._item = item;
      this._imgView = imgView;
      this._position = this._viewCache.getPostion();
    }
    
    @Override
    protected void onPostExecute( Void result )
    {
      if( _position == _viewCache.getPostion() )
      {
        // This runs on the UI thread, and the position check keeps a late result from overwriting
        // a recycled row's image.
        if( _item != null && _item.getPhotoId() != null )
          bindPhoto( _imgView, _item );
      }
    }

    @Override
    protected Void doInBackground(Long... params)
    {
      if( _position == _viewCache.getPostion() )
      {
        if( _item != null )
        {
          // This runs off the UI thread; 0 is stored when the raw contact has no photo row.
          long photoId = queryRawContactPhotoId(_item.getRawId());
          _item.setPhotoId(photoId);
        }
      }
      return null;
    }
  }
  
  public long queryRawContactPhotoId( long rawContactId )
  {
    long photoId = 0;
    // Matches Data rows whose mimetype is the photo type for this raw contact. The first row's _id
    // is returned, or 0 when there is none.
    String clause = "mimetype_id=(SELECT _id FROM mimetypes WHERE mimetype='vnd.android.cursor.item/photo') AND raw_contact_id="
                    + rawContactId;
    
    Cursor photoIdCur = null;
    
    try
    {
      photoIdCur = mContext.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI, new String[] { "_id" }, clause, null, null);
      if( photoIdCur != null && photoIdCur.moveToFirst() )
        photoId = photoIdCur.getLong(0);
    }
    finally
    {
      // The cursor is closed even when the query throws.
      if( photoIdCur != null )
        photoIdCur.close();
    }
    
    return photoId;
  }
  
  public String getNameRawContactDisplayName(long contactId)
  {
    // -1 means no linked contact has this id.
    long nameRawContactId = getNameRawContactId(contactId);
    if (nameRawContactId != -1)
    {
      for( LinkedContactItem item : mItemList )
      {
        if (nameRawContactId == item.getRawId())
        {
          return item.getDisplayName();
        }
      }
    }
    return null;
  }
  
  public long getNameRawContactId(long contactId)
  {
    // The first matching linked contact wins; the result is -1 when none matches.
    long nameRawContactId = -1;
    if (mLinkedContactsIdList != null)
    {
      for( LinkedContact cs : mLinkedContactsIdList )
      {
        if (contactId == cs.getId())
        {
          nameRawContactId = cs.getNameRawId();
          return nameRawContactId;
        }
      }
    }
    return nameRawContactId;
  }
  
  public boolean isNameRawContactId(long contactId, long rawId)
  {
    boolean isNameRawContactId = false;
    if (mLinkedContactsIdList != null)
    {
      for( LinkedContact cs : mLinkedContactsIdList )
      {
        // True only when rawId is the name raw contact of the linked contact with this contactId.
        if (contactId == cs.getId() && cs.getNameRawId() == rawId)
        {
          isNameRawContactId = true;
          break;
        }
      }
    }
    return isNameRawContactId;
  }
  
  /**
   * Returns the adapter's own list, not a copy.
   */
  public ArrayList<LinkedContactItem> getItemList()
  {
    return mItemList;
  }
  
  public void setSplitContactClickListener(View.OnClickListener listen)
  {
    mSplitContactClickListener = listen;
  }

  public void bindPhoto( ImageView imgView, LinkedContactItem item )
  {
    if( item == null )
      return;
    ContactPhotoManager photoMangger = ContactPhotoManager.getInstance( mContext );
    // A nonzero id loads the thumbnail from that photo row. 0 means no photo, so a default photo
    // is loaded instead.
    if( item.getPhotoId() != 0 )
    {
      photoMangger.loadThumbnail( imgView, item.getPhotoId(), false);
    }
    else
    {
      // SIM card contacts get a sim photo uri
      boolean isSimContact = false;
      Uri contactUri = null;
      // Only items with both this account name and this account type count as SIM contacts and get
      // a sim content URI; all other items pass a null URI.
      if( "Sim card".equals( item.getAccountName() ) && 
          "asus.local.simcard".equals( item.getAccountType() ) )
      {
        isSimContact = true;
      }
      if( isSimContact )
        contactUri = Uri.parse( "content://sim/" + isSimContact );
      photoMangger.loadPhoto( imgView, contactUri, imgView.getWidth(), false );
    }
  }
  
  /**
   * Attached to the name raw contact's split control. That raw contact is not offered for
   * splitting, so a tap only shows a warning toast.
   */
  public View.OnClickListener mMainContactClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      String mainContactSplitWarn = mContext.getResources().getString(R.string.linked_contact_split_main_contact_warning);
      Toast.makeText( mContext, mainContactSplitWarn, 
                      Toast.LENGTH_SHORT ).show();
    }
  };

  public ArrayList<LinkedContact> getLinkedContactList()
  {
    return mLinkedContactsIdList;
  }
}
