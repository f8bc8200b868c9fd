package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.ControlParams;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.contactpicker.PickerPhotoLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

/** Listview Adapter for search view */
public class PinnedHeaderListAdapter extends BaseAdapter {
    /** Class tag string */
    public static final String TAG = PinnedHeaderListAdapter.class.getSimpleName();

    /**
     * Regex special characters that are escaped when building the search
     * pattern in buildRegPattern().
     */
    public static final Character[] SPECIAL_SIGNALS = new Character[] {
        '+', '(', ')', '[', ']', '{', '}', '?'
        };
    /** the filter string to highlight in the items */
    private String mHightLightStr = null;
    /** flag for  Selected text in Pinned header */
    private boolean mHeaderDisplay = true;

    private ArrayList<Person> mPersonList = null;

    private Context mContext;
    private LayoutInflater mInflater;
    private int mViewType;
    private ListChildItemTemplate mChildHolder;
    private boolean mDisplaySeperator;
    private PickerPhotoLoader mPhotoLoader;

    private int mSize = 0;

    /** store the RegularExpressionMap size, the map size will be same as words list size */
    private int regPatternLen = 0;

    /** store end index of last time loading */
    private int lastLoadEnd = 0;

    /**
     * Constructor fro PinnedHeaderListAdapter.
     * @param context: activity context
     * @param viewType: selects the child item template used for the items
     * @param displaySeperator: control is display the seperator
     * @param photoLoader: for loading photo to view
     */
    public PinnedHeaderListAdapter(Context context, int viewType,
            boolean displaySeperator,
            PickerPhotoLoader photoLoader){
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mViewType = viewType;
        // viewType must be ACCOUNT_TYPE or PRIMARY_TYPE; any other value leaves mChildHolder null,
        // and getView then fails on its first call.
        if (mViewType == ListChildItemTemplate.ACCOUNT_TYPE) {
            mChildHolder = new AccountListChildItem(mContext);
        } else if (mViewType == ListChildItemTemplate.PRIMARY_TYPE) {
            mChildHolder = new PrimaryListChildItem(mContext);
        }

        mDisplaySeperator = displaySeperator;
        mPhotoLoader = photoLoader;
        // The adapter owns this list and refills it in swapCursorInturn; getmPersonList hands out
        // the same instance, not a copy.
        mPersonList = new ArrayList<Person>();
    }

    /**
     * Checks whether the lower-cased text contains as many distinct matches
     * of the pattern as expected.
     * @param dest
     *            - The text to be searched
     * @param regPattern
     *            - The pattern to search for
     * @param expectMatchLength
     *            - the number of distinct matches needed
     * @return true if the text found, false if not found
     */
    public static boolean findSubString(String dest, Pattern regPattern, int expectMatchLength) {
        // A match counts once however often it occurs, because the matched text is the map key.
        // With pattern \b(an|bo), "anna bob anne" gives {an, bo}, so it passes for
        // expectMatchLength 2.
        Matcher m = null;
        HashMap<String, Boolean> searchMap = new HashMap<String, Boolean>();
        boolean hasFind = false;
        //Use the built pattern to match and find group
        dest = dest.toLowerCase(Locale.ENGLISH);
        m = regPattern.matcher(dest);
        if (m != null) {
            while (m.find()) {
                searchMap.put(m.group(), true);
            }
            // The count must be exactly equal. regPatternLen counts distinct words, so a filter of
            // "an an" needs only one match.
            if (searchMap.size() == expectMatchLength) {
                hasFind = true;
            }
        }
        return hasFind;
    }

    /**
     * The method build the regular expression pattern, the search string separate by white space,
     * each group contain the special character will be escape. The number of distinct words
     * is stored in regPatternLen.
     * @param filter: the String used for build regular expression pattern
     * @return the built pattern, or null if the filter is empty
     */
    private Pattern buildRegPattern(String filter) {
        String[] words;
        HashMap<String, Boolean> searchMap = new HashMap<String, Boolean>();
        StringBuilder key = new StringBuilder();
        String tmpKey = null;
        char[] charArr = null;
        StringBuilder strBuilder = new StringBuilder();
        List<Character> signals = Arrays.asList(SPECIAL_SIGNALS);
        Pattern regPattern = null;

        // For an empty or null filter this returns null and regPatternLen becomes 0. Callers must
        // not call findSubString then.
        if (!TextUtils.isEmpty(filter)) {
            //Build regex patter separate by white space with each group escaped
            filter = filter.toLowerCase(Locale.ENGLISH);
            // trim comes first because "  an".split("\\s+") would give a leading empty word, which
            // would match everywhere.
            words = filter.trim().split("\\s+");
            // Longer words come first so that a word is not hidden by a shorter prefix of it.
            Arrays.sort(words, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return b.length() - a.length();
                }
            });
            for(String tmp : words) {
                key.append(tmp).append("|");
                searchMap.put(tmp,false);
            }
            // Drops the trailing "|" left by the loop.
            key.deleteCharAt(key.length() - 1);

            //escape the regex special characters
            charArr = key.toString().toCharArray();
            for (char c : charArr) {
                // '[' is escaped with a backslash because "[[]" would open a nested class. The
                // other listed characters become one-character classes, e.g. "a+|b" -> "a[+]|b".
                // Other characters that are not letters, digits or the "|" separator are
                // escaped with a backslash; letters, digits and "|" go in as they are.
                if (c == '[') {
                    strBuilder.append("\\[");
                } else if (signals.contains(c)) {
                    strBuilder.append("[").append(c).append("]");
                } else if (c != '|' && !Character.isLetterOrDigit(c)) {
                    strBuilder.append('\\').append(c);
                } else {
                    strBuilder.append(c);
                }
            }

            //store the regPattern to key
            key.delete(0, key.length());
            key.append(strBuilder.toString());
            key.insert(0, "(");
            key.append(")");

            // The leading \b makes each word match only at a word start: "an" matches "anna" but
            // not "joan". Example: "Jo An" -> "\b(jo|an)".
            tmpKey = "\\b" + key.toString();
            regPattern = Pattern.compile(tmpKey,Pattern.CASE_INSENSITIVE);
        }

        // This must run after the words are counted. It is read by swapCursorInturn right after
        // this call.
        regPatternLen = searchMap.size();

        return regPattern;
    }

    /** android Process
     * Query the contacts information that match query condition,
     * if the query condition was changed, the search range will be
     * all user contact.
     * @param data: the query cursor containing the contacts information
     * @param filter: the String used for search
     * @param start: the starting position of this query result
     * @param end: the stop position of this query result, but not content at the position
     * @param controlParams: the control params used for controlling the behaviors
     * */
    public synchronized void swapCursorInturn(Cursor data,
            String filter, int start,
            int end, ControlParams controlParams) {
        // Throws AssertionFailedError when controlParams is null. mContext must be a ContactPicker
        // for the casts below.
        Assert.assertTrue("PinnedHeaderListAdapter line 100 swapCursorInturn() error",
                controlParams != null);
        /** store the filter string pattern */
        Pattern regPattern;
        ArrayList<Person> members;
        String mainText;
        boolean isFilterEmtpy;
        int startIndex = start;

        DataCached dataCache = ((ContactPicker) mContext).mDataCached;
        Group allContactGroup = dataCache.allContactsGroup;
        members = allContactGroup.getMembers();

        // Loads come in consecutive windows, so start is forced to the previous end. No range is
        // skipped or added twice. Example: last end 50, start 40 -> items 50..end-1 are loaded.
        if (lastLoadEnd != startIndex) {
            Log.d("swapCursorInturn", "lastLoadEnd=" + String.valueOf(lastLoadEnd)
                  + "but this time load startIndex=" + String.valueOf(startIndex)
                  + "so reset startIndex = lastLoadEnd");
            startIndex = lastLoadEnd;
        }

        // A changed search overrides the window rule: the list is rebuilt from the first member.
        if (((ContactPicker) mContext).mTabContacts.mSearchCacheData.searchStringChanged()) {
            mPersonList.clear();
            startIndex = 0;
        }

        // Stored before the loop, so the next call continues from here. end must not exceed
        // members.size().
        lastLoadEnd = end;
        isFilterEmtpy = TextUtils.isEmpty(filter);
        regPattern = buildRegPattern(filter);

        // If end <= startIndex, nothing is added and the existing list is kept.
        for (int index = startIndex; index < end; index++) {
            // The search name and the display name are both searched, joined by a space, when they
            // differ.
            mainText = members.get(index).getmSearchName();
            if (!mainText.equals(members.get(index).getDisplayName())) {
                mainText += " " + members.get(index).getDisplayName();
            }

            // Short-circuit: with an empty filter regPattern is null and findSubString is never
            // reached.
            if (isFilterEmtpy || findSubString(mainText, regPattern, regPatternLen)) {
                if (controlParams.isDataProtectionCall()) {
                    mPersonList.add(members.get(index));
                } else {
                    // Outside a data protection call, members without any detail entry are left
                    // out even when they match.
                    if (members.get(index).getDetailList() != null
                            && members.get(index).getDetailList().size() > 0) {
                        mPersonList.add(members.get(index));
                    }
                }
            }
        }
        // getCount and getItem read this snapshot, not mPersonList.size(). Changes made to the
        // list elsewhere show only after the next call here.
        mSize = mPersonList.size();
        Log.d("swapCursorInturn", "mPersonList.size()=" + String.valueOf(mSize));

        // TextUtils.isEmpty accepts null, but filter.length() here does not, so callers pass ""
        // for no filter. The list is hidden only when there is no filter and nothing was found.
        if (mPersonList.size() == 0
                && filter.length() == 0) {
            ((ContactPicker) mContext).mTabContacts.displayListView(false);
        } else {
            ((ContactPicker) mContext).mTabContacts.displayListView(true);
        }

        if (filter.length() > 0) {
            // While filtering, the pinned index overlay in PinnedHeaderListView is turned off and
            // rows get the text to highlight.
            mHeaderDisplay = false;
            mHightLightStr = filter;
            // A new search that has found nothing yet leaves the count indicator alone until the
            // last window (end == members.size()) is loaded.
            if (mSize > 0
                    || end == members.size()
                    || !((ContactPicker) mContext).mTabContacts.mSearchCacheData.searchStringChanged()) {
                ((ContactPicker) mContext).mTabContacts.displayHeaderIndictor(true, mSize);
            }
        } else {
            mHeaderDisplay = true;
            ((ContactPicker) mContext).mTabContacts.displayHeaderIndictor(false, 0);
        }

        ((ContactPicker) mContext).mTabContacts.mSearchCacheData.resetBeforeQueryString();
        ((ContactPicker) mContext).mTabContacts.updateInterface();
    }

    /** @return mHeaderDisplay.  */
    public boolean ismHeaderDisplay() {
        return mHeaderDisplay;
    }

    /** @return mPersonList  */
    public ArrayList<Person> getmPersonList() {
        return mPersonList;
    }

    @Override
    public int getCount() {
        Log.d("PinnedHeaderListAdapter", "getCount");
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past mSize give null. PinnedHeaderListView relies on this when its probe
        // lands beyond the data.
        if (mPersonList != null && mSize > position) {
            return mPersonList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable across reloads.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // All rows use the single mChildHolder template, so any convertView can be reused for any
        // row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /** android Process
     * The method will be called when each item need displayed
     * @param position: the index of position need to display
     * @param convertView: a View object for recycle the corresponding layout
     *        according to view type
     * @param parent: the ListView contain the all item
     * @return the View will be displayed
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Log.d("PinnedHeaderListAdapter", "getView and convertView == null"
                    + "position=" + String.valueOf(position));
        } else {
            Log.d("PinnedHeaderListAdapter", "getView and convertView == " + convertView.toString()
                    + "position=" + String.valueOf(position));
        }
        // The previous person is passed so the template can compare neighbours; it is null for the
        // first row.
        Person result = mPersonList.get(position);
        Person beforePerson = null;
        if (position > 0) {
            beforePerson = mPersonList.get(position - 1);
        }

        Log.d(TAG, "[381]" + mChildHolder.getClass().getSimpleName());

        return mChildHolder.getViewTemplate(convertView,
                mInflater, ListChildItemTemplate.DISPLAY_TYPE, result, beforePerson,
                mHeaderDisplay, mHightLightStr, mPhotoLoader, mDisplaySeperator, true);
    }


    /** @return mChildHolder for updating display */
    public ListChildItemTemplate getmChildHolder() {
        return mChildHolder;
    }
}
