package com.android.contacts.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.contacts.R;
import com.android.contacts.calllog.CallLogPickerFragment;
import com.android.contacts.interactions.AsusMultipleDeleteDialogFragment;

/**
 * Hosts {@link CallLogPickerFragment}. Mode 0 deletes the checked calls (from the call-log
 * settings: extra enter_from = from_call_log_setting); mode 1 returns them (extra
 * CALL_LOG_PICKER_MODE = 1).
 */
public class CallLogMultiPickerActivity extends Activity
        implements AsusMultipleDeleteDialogFragment.OnAsusProgressDialogListener {
    public static final String EXTRA_MODE = "CALL_LOG_PICKER_MODE";
    private CallLogPickerFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_log_multi_picker);
        if (savedInstanceState == null) {
            mFragment = new CallLogPickerFragment();
            getFragmentManager().beginTransaction().add(R.id.call_log_container, mFragment, "picker").commit();
        } else {
            mFragment = (CallLogPickerFragment) getFragmentManager().findFragmentByTag("picker");
        }
    }

    public int getCallLogPickerMode() {
        if ("from_call_log_setting".equals(getIntent().getStringExtra("enter_from"))) {
            return 0;
        }
        return getIntent().getIntExtra(EXTRA_MODE, 0);
    }

    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        mFragment.setDeleteProgress(progressDialog);
    }
}
