package com.android.contacts.activities;

import android.app.Activity;

/**
 * Base of the screens that commit fragment transactions.
 */
public abstract class TransactionSafeActivity extends Activity {
}
