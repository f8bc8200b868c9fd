/*
 * Lists the Exchange directories with a check image on each row, so the user can select which
 * directories to search. The constructor copies the map's values into a SparseArray indexed from
 * 0. Taps on a check image flip isSelected on the same ExchangeDirectory objects the map holds.
 * After any change, the selection count is turned into all, part or none and passed to
 * SelectExchangeAccountDialog's main check state.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.ExchangeAccountSetting.ExchangeDirectory;
import com.android.contacts.contactpicker.Group.SELECTED_STATES;
import com.android.contacts.contactpicker.SelectExchangeAccountDialog;

import java.util.HashMap;
import java.util.Map;

public class ExchangeAccountsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Keys run 0..n-1 in insertion order, so a list position is also the key.
     */
    SparseArray<ExchangeDirectory> mData;

    ItemHolder itemHolder = null;

    LayoutInflater inflater;

    class ItemHolder {

        TextView itemText;

        ImageView checkBoxView;
    }

    public ExchangeAccountsAdapter(Context context, HashMap<String, ExchangeDirectory> data) {
        if (data == null) {
            mData = new SparseArray<ExchangeDirectory>(0);
        } else {
            mData = new SparseArray<ExchangeDirectory>(data.size());
            int index = 0;
            // Row order follows the HashMap's iteration order, not the directory names.
            for (Map.Entry<String,ExchangeDirectory> dataEntry:data.entrySet()) {
                mData.put(index++, dataEntry.getValue());
            }

        }
        // Sets the dialog's main check to match the incoming selection before any row is shown.
        updateDialogCheck();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange_account_item, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.itemText = (TextView) convertView
                    .findViewById(R.id.exchange_account_item_view);
            itemHolder.checkBoxView = (ImageView) convertView
                    .findViewById(R.id.exchange_account_item_checked);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        ExchangeDirectory data = getItemByPos(position);

        if (data != null) {
            itemHolder.itemText.setText(data.directoryName);
            if (data.isSelected) {
                itemHolder.checkBoxView.setImageResource(R.drawable.common_check_button_checked);
            } else {
                itemHolder.checkBoxView.setImageResource(R.drawable.common_check_button_check);
            }
            // The tag carries the row position for onClick. The listener is set on every bind so a
            // recycled view acts on its current row.
            itemHolder.checkBoxView.setTag(position);
            itemHolder.checkBoxView.setOnClickListener(this);
        }

        return convertView;
    }

    ExchangeDirectory getItemByPos(int pos) {
        ExchangeDirectory ret = null;
        if (mData != null && pos < mData.size()) {
            ret = mData.get(pos);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {

        if (v instanceof ImageView) {
            ImageView imgView = (ImageView) v;
            // The position comes back from the tag set in getView; positions past the end give
            // null and the click is ignored.
            ExchangeDirectory data = getItemByPos(Integer.valueOf(imgView.getTag().toString()));
            if (data != null) {
                if (data.isSelected) {
                    imgView.setImageResource(R.drawable.common_check_button_check);
                    data.isSelected = false;
                } else {
                    imgView.setImageResource(R.drawable.common_check_button_checked);
                    data.isSelected = true;
                }
                updateDialogCheck();
            }
        }

    }

    /**
     * Example: 3 directories with 1 selected gives PART_SELECTED. An empty list has selCount 0, so
     * it reports NO_SELECTED, because that test comes first.
     */
    synchronized void updateDialogCheck() {
        if (mData != null) {
            int size = mData.size(), selCount = 0;
            for (int i = 0; i < size; i++) {
                if (mData.get(i).isSelected) {
                    selCount++;
                }
            }
            SELECTED_STATES state;
            if (selCount == 0) {
                state = SELECTED_STATES.NO_SELECTED;
            } else if (selCount == size) {
                state = SELECTED_STATES.ALL_SELECTED;
            } else {
                state = SELECTED_STATES.PART_SELECTED;
            }

            SelectExchangeAccountDialog.setMainCheckState(state);

        }

    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read entries through getItemByPos.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
