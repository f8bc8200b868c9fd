/*
 * Shows Exchange directory search results as an expandable list, with one header per directory and
 * one row per contact. startQuery runs an async search through the shared ExchangeHelper and
 * passes this adapter as the listener. The helper then calls onBeginQuery, which shows searching
 * dialog 0, and either onEndQuery or onCancelQuery, which close it. onEndQuery merges the picker's
 * locally selected Exchange contacts into the result, stores the result for reset, and rebinds the
 * list. Headers and rows read mDataList and mLimitCount, so both must be set before
 * notifyDataSetChanged. onEndQuery and reset cast the context to ContactPicker, so they need a
 * ContactPicker context.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.ControlParams;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.contactpicker.Group.Person.FormartTypeDetail;
import com.android.contacts.contactpicker.PickerPhotoLoader;
import com.android.contacts.contactpicker.exchange.ExchangeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ExchangeAccountListAdapter extends BaseExpandableListAdapter
        implements ExchangeHelper.QueryEventListener {

    private Context mContext;

    private LayoutInflater mInflater;

    private ArrayList<Group> mDataList = null;

    private ListChildItemTemplate mChildHolder;

    /**
     * Chooses which child template draws the rows; PRIMARY_TYPE rows also get a detail line and an
     * indicator in getChildView.
     */
    private int mViewType;

    boolean mResultExcessLimit = false;

    PickerPhotoLoader mPhotoLoader;

    /**
     * Keeps the last completed search (filter, limit and the same list object as mDataList) so
     * reset can show it again.
     */
    private ExchangeResultHolder exchangeResultHolder = new ExchangeResultHolder();

    private String mFilterString;

    private int mLimitCount;

    /**
     * Static and replaced by every new adapter, so cancelQuery on any instance cancels the search
     * of the most recently built helper.
     */
    static ExchangeHelper mExchangeHelper = null;

    /**
     * Static, and filled only while mColorSpan is still null, so the colours come from the first
     * adapter's resources and all later instances share them.
     */
    static ForegroundColorSpan mColorSpan = null;

    static int TEXT_COLOR, DISABLE_TEXT_COLOR;

    ExpandableListView mListView = null;

    ControlParams mControlParams;

    public ExchangeAccountListAdapter(Context context, ControlParams controlParams,
            ExpandableListView listView, PickerPhotoLoader photoLoader) {

        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mControlParams = controlParams;
        // Example: bOtherAppSet true and bVcard false gives PRIMARY_TYPE; any other mix gives
        // ACCOUNT_TYPE.
        mViewType = (controlParams.bOtherAppSet && !controlParams.bVcard) ? ListChildItemTemplate.PRIMARY_TYPE
                : ListChildItemTemplate.ACCOUNT_TYPE;
        if (mViewType == ListChildItemTemplate.ACCOUNT_TYPE) {
            mChildHolder = new AccountListChildItem(mContext);
        } else if (mViewType == ListChildItemTemplate.PRIMARY_TYPE) {
            mChildHolder = new PrimaryListChildItem(mContext);
        }

        mPhotoLoader = photoLoader;

        if (mColorSpan == null) {
            int color = mContext.getResources().getColor(R.color.result_indictor_text_color);
            mColorSpan = new ForegroundColorSpan(color);

            TEXT_COLOR = mContext.getResources().getColor(R.color.account_text_color);
            DISABLE_TEXT_COLOR = mContext.getResources().getColor(
                    R.color.account_mark_disable_color);
        }
        mExchangeHelper = new ExchangeHelper(mContext);

        mListView = listView;
    }

    public void startQuery(HashMap<String, String> queryHashMap, String[] searchProjection,
            String searchFilter, int limitCount) {
        // Filter and limit are stored before the search starts because onEndQuery saves them with
        // the result and getGroupView compares header counts against mLimitCount.
        mFilterString = searchFilter;
        mLimitCount = limitCount;
        mExchangeHelper
                .searchGalAsync(queryHashMap, searchProjection, searchFilter, limitCount, this,mControlParams);
    }

    /**
     * Merges the selected groups into the search result in place. A group whose name matches a
     * result group (ignoring case) has its members merged in by display name. A non-empty group
     * with no match is appended as a new group.
     */
    void mergeResult(ArrayList<Group> selSourcelooup, ArrayList<Group> resultlooup) {

        if (resultlooup == null) {
            resultlooup = new ArrayList<Group>();
        }
        int groupIndex, personIndex, groupSize = resultlooup.size(), PersonSize;
        Group selSourceGroup, sourceGroup;
        Person selPerson, targetPerson;

        Loop1: for (Iterator<Group> iterator = selSourcelooup.iterator(); iterator.hasNext();) {
            selSourceGroup = iterator.next();
            for (groupIndex = 0; groupIndex < groupSize; groupIndex++) {
                sourceGroup = resultlooup.get(groupIndex);
                // Group names are matched without regard to case, so "Sales" and "sales" merge.
                if (selSourceGroup.getGroupName().equalsIgnoreCase(sourceGroup.getGroupName())) {
                    if (sourceGroup.getMembers() == null) {
                        sourceGroup.setMembers(new ArrayList<Person>());
                    }
                    PersonSize = sourceGroup.getMembers().size();

                    Iterator<Person> personIterator = selSourceGroup.getMembers().iterator();

                    Loop2: while (personIterator.hasNext()) {
                        selPerson = personIterator.next();

                        // Keeps the members in ascending name order if they are already sorted.
                        // Example: members [Ann, Carl] and selected Bob: Bob > Ann, Bob < Carl, so
                        // Bob is inserted at index 1, giving [Ann, Bob, Carl].
                        for (personIndex = 0; personIndex < PersonSize; personIndex++) {
                            targetPerson = sourceGroup.getMembers().get(personIndex);
                            final int compareResult = selPerson.getDisplayName()
                                    .compareToIgnoreCase(targetPerson.getDisplayName());
                            if (compareResult == 0) {
                                // An equal name (ignoring case) replaces the search copy with the
                                // selected person, so the selection state survives.
                                sourceGroup.getMembers().remove(personIndex); // override
                                sourceGroup.getMembers().add(personIndex, selPerson);
                                continue Loop2;
                            } else if (compareResult < 0) {
                                sourceGroup.getMembers().add(personIndex, selPerson);
                                // The list grew by one before the scan limit, so the limit is
                                // raised to keep the last original member in range.
                                PersonSize++;
                                continue Loop2;
                            }
                        }
                        // insert to last
                        sourceGroup.getMembers().add(selPerson);

                    }

                    continue Loop1;
                }
            }
            if (selSourceGroup.getMembers() != null && selSourceGroup.getMembers().size() > 0) {
                // Id "0" makes getGroupView parse a count of 0, so this header shows the no-match
                // text instead of a result count.
                selSourceGroup.setGroupId("0");
                resultlooup.add(selSourceGroup);
            }
        }

    }

    @Override
    public void onBeginQuery() {
        showSearchingDialog();

    }

    @Override
    public void onEndQuery(ArrayList<Group> result) {
        // mergeResult local result
        DataCached dataCache = ((ContactPicker) mContext).mDataCached;
        if (result == null) {
            result = new ArrayList<Group>();
        }
        // The merge runs before save so that reset restores a list that still contains the local
        // selections.
        mergeResult(dataCache.selectedGroup.mExchangeGroup, result);

        exchangeResultHolder.save(mFilterString, mLimitCount, result);
        mDataList = result;
        notifyDataSetChanged();
        dismissSearchingDialog();
        // Only the first group is expanded; an empty result leaves everything collapsed.
        if (mDataList != null && mListView != null && mDataList.size() > 0) {
            mListView.expandGroup(0);
        }
    }

    @Override
    public void onCancelQuery() {
        dismissSearchingDialog();
    }

    public void reset() {
        // Does nothing until at least one search has ended, because mHasValue is set only by save.
        if (exchangeResultHolder.mHasValue) {
            mDataList = exchangeResultHolder.getLastResult();
            mLimitCount = exchangeResultHolder.getLimitCount();
            mFilterString = exchangeResultHolder.getQueryString();
            notifyDataSetChanged();
            ((ContactPicker) mContext).updateBtnState();
        }
    }

    public Person getChildPerson(int groupPosition, int childPosition) {
        Person ret = null;

        Group group = this.getGroupByPosition(groupPosition);
        // Out-of-range positions give null here, while getChild and getChildView index directly
        // and throw.
        if (group != null && group.getMembers() != null && childPosition < group.getMembers().size()) {
            ret = group.getMembers().get(childPosition);
        }
        return ret;

    }
    
    public Group getGroupByPosition(int groupPosition) {

        Group ret = null;

        if (mDataList != null && groupPosition < mDataList.size()) {
            ret = mDataList.get(groupPosition);
        }
        return ret;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList == null ? null : mDataList.get(groupPosition).getMembers()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final Person person = mDataList.get(groupPosition).getMembers().get(childPosition);
        View ret = mChildHolder.getViewTemplate(convertView, mInflater,
                ListChildItemTemplate.DISPLAY_TYPE, person, null, false, mFilterString,
                mPhotoLoader, true, false);

        // Phone-only picking: contacts without phone data are dimmed and their choose button is
        // disabled. Both branches set every property because row views are recycled and could
        // still hold the other state.
        if (mControlParams.bOtherAppSet && mControlParams.bDisplayPhone && !mControlParams.bDisplayEmail) {
            if(person.hasPhoneData()){
                mChildHolder.mItemHolder.mNameText.setTextColor(TEXT_COLOR);
                mChildHolder.mItemHolder.mChooseImage.setAlpha(255);
                mChildHolder.mItemHolder.mChooseImage.setEnabled(true);
                mChildHolder.mItemHolder.mPrimaryText.setTextColor(TEXT_COLOR);
            } else {
                mChildHolder.mItemHolder.mNameText.setTextColor(DISABLE_TEXT_COLOR);
                mChildHolder.mItemHolder.mChooseImage.setAlpha(30);
                mChildHolder.mItemHolder.mChooseImage.setEnabled(false);
                mChildHolder.mItemHolder.mPrimaryText.setTextColor(DISABLE_TEXT_COLOR);
            }
            
        }

        if (mViewType == ListChildItemTemplate.PRIMARY_TYPE) {
            FormartTypeDetail detail = new FormartTypeDetail();
            StringBuffer tipStr = new StringBuffer("");
            // Uses the selected detail first and falls back to the primary detail only when
            // nothing is selected; tipStr is filled only by the selected-detail call.
            Person.selectedDetailtoString(person, detail, tipStr);

            if (detail.detail.length() == 0) {
                Person.primaryDetailtoString(person, detail, mControlParams);
            }

            SpannableStringBuilder detailStringFormart = ListChildItemTemplate
                    .selectedDetailFormart(detail);
            this.mChildHolder.mItemHolder.mPrimaryText.setText(detailStringFormart);
            
            // In phone-only mode, a contact without phone data gets the no-phone text in place of
            // the detail just set.
            if (mControlParams.bOtherAppSet && mControlParams.bDisplayPhone && !mControlParams.bDisplayEmail) {
                if(!person.hasPhoneData()){
                    this.mChildHolder.mItemHolder.mPrimaryText
                    .setText(mContext.getString(R.string.no_phone_number));
                }
            }
            
            // Recycled rows must hide the indicator explicitly, or they would keep the text of an
            // earlier row.
            if (tipStr.length() > 0) {
                mChildHolder.mItemHolder.mIndictorText.setVisibility(View.VISIBLE);
                mChildHolder.mItemHolder.mIndictorText.setText(tipStr);
            } else {
                mChildHolder.mItemHolder.mIndictorText.setVisibility(View.GONE);
            }

        }

        return ret;
    }

    private class HeaderHolder {

        TextView directoryView, resultView;

    }

    private HeaderHolder mHeaderHolder;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        if (convertView != null) {
            // A recycled header carries its holder in the tag, so the text views are looked up
            // only when a header is inflated.
            mHeaderHolder = (HeaderHolder) convertView.getTag();
        } else {
            mHeaderHolder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.result_directory_item, null);
            mHeaderHolder.directoryView = (TextView) convertView
                    .findViewById(R.id.result_directory_textview);

            mHeaderHolder.resultView = (TextView) convertView
                    .findViewById(R.id.result_directory_count);
            convertView.setTag(mHeaderHolder);

        }
        Group group = mDataList.get(groupPosition);
        int count = 0;
        try {
            // The group id holds the directory's match count; a non-numeric id is treated as 0.
            count = Integer.parseInt(group.getGroupId());
        } catch (NumberFormatException ex) {

        }
        mHeaderHolder.directoryView.setText(mContext.getString(R.string.result_directory1,
                group.getGroupName()));
        // Example: limit 50 and id "120" shows the exceed text with 50; id "0" shows no match; id
        // "7" shows the plural text for 7.
        if (count > mLimitCount) {
            mHeaderHolder.resultView.setText(mContext.getString(R.string.result_indictor_exceed,
                    mLimitCount));
        } else if (count == 0) {
            mHeaderHolder.resultView.setText(mContext.getString(R.string.result_indictor_nomatchitem));
        } else {
            String strFormatString = mContext.getResources().getQuantityString(
                    R.plurals.result_indictor1, count);
            mHeaderHolder.resultView.setText(String.format(strFormatString, count));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList == null ? 0 : mDataList.get(groupPosition).getMembers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList == null ? null : mDataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change whenever mDataList is replaced.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void cancelQuery() {
        mExchangeHelper.cancelSearch();
        dismissSearchingDialog();
    }

    void dismissSearchingDialog() {
        // Dialog 0 is the searching dialog that showSearchingDialog opens on the same activity.
        if (mContext != null && mContext instanceof ContactPicker) {
            ((ContactPicker) mContext).removeDialog(0);
        }

    }

    void showSearchingDialog() {

        if (mContext != null && mContext instanceof ContactPicker) {
            ((ContactPicker) mContext).showDialog(0);
        }
    }

    public ListChildItemTemplate getmChildHolder() {
        return mChildHolder;
    }

    /**
     * Snapshot of one finished search; the list is kept by reference, so later changes to the
     * shown list also appear here.
     */
    public static class ExchangeResultHolder {

        private String mQueryString;

        private int mLimitCount;

        private ArrayList<Group> mLastExchangeResult;

        /**
         * Set by the first save and never cleared in this class.
         */
        public boolean mHasValue = false;

        public void save(String queryStr, int limitCount, ArrayList<Group> result) {
            mQueryString = queryStr;
            mLimitCount = limitCount;
            mLastExchangeResult = result;
            mHasValue = true;
        }

        public ArrayList<Group> getLastResult() {
            return mLastExchangeResult;
        }

        public int getLimitCount() {
            return mLimitCount;
        }

        public String getQueryString() {
            return mQueryString;
        }
    }

}
