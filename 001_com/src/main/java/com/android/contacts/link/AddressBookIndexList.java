/*
 * Maps a flat list of contact rows onto alphabetical index sections for a fast-scroll list. add
 * appends section titles and per-section row counts, creates one visibility flag per row, and
 * every flag change reruns update so mIndexPosList holds the first visible row of each section.
 * Position queries walk mCountList and sum the counts to turn a row into a section, or a section
 * into its starting row. Visibility-aware queries also scan mStateList forward for the next
 * visible row.
 */
package com.android.contacts.link;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressBookIndexList
{
  /**
   * Parallel lists: mTitleList and mCountList hold one entry per section, mStateList one
   * visibility flag per row, and mIndexPosList the rows that start a visible section.
   */
  private List<String>  mTitleList = new ArrayList<String>();
  private List<Integer> mCountList = new ArrayList<Integer>();
  private List<Boolean> mStateList = new ArrayList<Boolean>();
  private List<Integer> mIndexPosList = new ArrayList<Integer>();
  
  public void add( String[] indexTitles, int[] indexCounts )
  {
    if( indexTitles == null || indexCounts == null )
      return;
    // Mismatched lengths are ignored wholesale, so titles and counts stay paired index for index.
    if( indexTitles.length != indexCounts.length )
      return;
    String nullCh = "#";
    for( String s: indexTitles )
    {
      if( !TextUtils.isEmpty(s) )
        mTitleList.add( s );
      else
        mTitleList.add( nullCh );
    }
    for( int i : indexCounts )
    {
      mCountList.add(i);
      for( int j = 0; j < i; j ++ )
        mStateList.add(true);
    }
    update();
  }
  
  public void setState( int index, boolean isShow )
  {
    if( index < 0 || index >= mStateList.size() )
      return;
    // Replacing the flag in place keeps the row count unchanged; update then recomputes which row
    // heads each section.
    mStateList.remove( index );
    mStateList.add( index, isShow );
    update();
  }
  
  public String getIndexTitle( int contactIndex )
  {
    if( contactIndex < 0 || contactIndex >= mStateList.size() )
      return "#";
    String finalTitle = "#";
    int curPos = 0;
    int count = mCountList.size();
    for( int i = 0; i < count; i ++ )
    {
      int cnt = mCountList.get(i);
      int nextPos = curPos+cnt;
      // Example: with counts [2,3], row 3 falls in [2,5), so the second title is returned.
      // Visibility flags are not consulted here.
      if( contactIndex >= curPos && contactIndex < nextPos )
        return mTitleList.get(i);
      curPos = nextPos;
    }
    
    return finalTitle;
  }
  
  public Object[] getIndexTitleList()
  {
    String[] list = new String[ mTitleList.size() ];
    for( int i = 0; i < list.length; i ++ )
    {
      String s = mTitleList.get(i);
      // Multi-character titles are cut to their first character for the scroller's section labels.
      if( s != null && s.length() > 1 )
        s = String.valueOf( s.charAt(0) );
      list[i] = s;
    }
    return list;
  }
  
  public int getPositionForIndex( int sectionIndex )
  {
    int pos = 0;
    if( sectionIndex >= 0 && sectionIndex < mTitleList.size() )
    {
      // The start row is the sum of the earlier counts: counts [2,3,4] and section 2 give 5.
      // Out-of-range sections give 0.
      for( int i = 0; i < sectionIndex; i ++ )
        pos += mCountList.get(i);
    }
    return pos;
  }
  
  public int getIndexForPosition( int itemIndex )
  {
    if( itemIndex < 0 || itemIndex >= mStateList.size() )
      return 0;
    int curPos = 0;
    int count = mCountList.size();
    for( int i = 0; i < count; i ++ )
    {
      int cnt = mCountList.get(i);
      int nextPos = curPos+cnt;
      if( itemIndex >= curPos && itemIndex < nextPos )
        return i;
      curPos = nextPos;
    }
    
    return 0;
  }
  
  public boolean isShowIndex( int itemIndex )
  {
    for( int pos : mIndexPosList )
    {
      if( pos == itemIndex )
        return true;
    }
    return false;
  }
  
  public boolean isNextItemShowIndexAfter( int itemIndex )
  {
    // -1 is accepted so the scan can begin at row 0.
    if( itemIndex < -1 || itemIndex >= mStateList.size() )
      return false;
    for( int i = itemIndex+1; i < mStateList.size(); i ++ )
    {
      Boolean b = mStateList.get(i);
      // Only the first visible row after itemIndex matters; the result is true when that row heads
      // a section.
      if( b )
        return isShowIndex(i);
    }
    
    return false;
  }
  
  public String getNextItemIndexAfter( int itemIndex )
  {
    if( itemIndex < -1 || itemIndex >= mStateList.size() )
      return null;
    for( int i = itemIndex+1; i < mStateList.size(); i ++ )
    {
      Boolean b = mStateList.get(i);
      if( b )
        return getIndexTitle(i);
    }
    
    return null;
  }
  
  public String getFirstItemIndexTitle()
  {
    for( int i = 0; i < mStateList.size(); i ++ )
    {
      Boolean b = mStateList.get(i);
      if( b )
        return getIndexTitle(i);
    }
    
    return "#";
  }
  
  public void clear()
  {
    if( mTitleList != null )
      mTitleList.clear();
    if( mCountList != null )
      mCountList.clear();
    if( mStateList != null )
      mStateList.clear();
    if( mIndexPosList != null )
      mIndexPosList.clear();
  }
  
  // Records the first shown position of every section.
  private void update()
  {
    int cnt = mCountList.size();
    if( cnt < 1 )
      return;
    mIndexPosList.clear();
    int curPos = 0;
    for( Integer i : mCountList )
    {
      int nextPos = curPos+i;
      // Rows in the section are scanned in order and the first one flagged visible is kept. A
      // section with no visible row adds nothing, so mIndexPosList can have fewer entries than
      // there are sections.
      for( int p = curPos; p < nextPos; p ++ )
      {
        Boolean b = mStateList.get(p);
        if( b )
        {
          mIndexPosList.add(p);
          break;
        }
      }
      curPos = nextPos;
    }
  }
}
