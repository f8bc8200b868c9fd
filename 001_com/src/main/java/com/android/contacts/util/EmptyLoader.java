package com.android.contacts.util;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

/** A loader that never loads: it holds a loader id while a screen's real data comes in by other means. */
public class EmptyLoader extends Loader<Object> {

    public EmptyLoader(Context context) {
        super(context);
    }

    public static class Callback implements LoaderManager.LoaderCallbacks<Object> {
        private final Context mContext;

        public Callback(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        public Loader<Object> onCreateLoader(int id, Bundle args) {
            return new EmptyLoader(mContext);
        }

        @Override
        public void onLoadFinished(Loader<Object> loader, Object data) {
        }

        @Override
        public void onLoaderReset(Loader<Object> loader) {
        }
    }
}
