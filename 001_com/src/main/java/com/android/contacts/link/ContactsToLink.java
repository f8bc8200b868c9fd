/*
 * Keeps a set of (id, type) pairs as two parallel lists that stay in step by index. add skips a
 * pair that is already present, so each pair appears at most once, and remove deletes only the
 * first match. getId and getIdType read the pair stored at a given index.
 */
package com.android.contacts.link;

import java.util.ArrayList;
import java.util.List;

public class ContactsToLink
{
  private List<Long> mListId = new ArrayList<Long>();
  private List<Integer> mListType = new ArrayList<Integer>();
  
  public int getCount()
  {
    return mListId.size();
  }
  
  public boolean isToLink( long id, int type )
  {
    int cnt = mListId.size();
    for( int i = 0; i < cnt; i ++ )
    {
      // The Long and Integer elements unbox here, so the comparison is by value.
      if( mListId.get(i) == id && mListType.get(i) == type )
      {
        return true;
      }
    }
    
    return false;
  }
  
  public void add( long id, int type )
  {
    int cnt = mListId.size();
    for( int i = 0; i < cnt; i ++ )
    {
      if( mListId.get(i) == id && mListType.get(i) == type )
      {
        return;
      }
    }
    
    mListId.add( id );
    mListType.add( type );
  }
  
  public long getId( int index )
  {
    return mListId.get( index );
  }
  
  public int getIdType( int index )
  {
    return mListType.get( index );
  }
  
  public void remove( long id, int type )
  {
    int cnt = mListId.size();
    for( int i = 0; i < cnt; i ++ )
    {
      if( mListId.get(i) == id && mListType.get(i) == type )
      {
        mListId.remove( i );
        mListType.remove( i );
        break;
      }
    }
  }
  
  public void clear()
  {
    mListId.clear();
    mListType.clear();
  }
}
