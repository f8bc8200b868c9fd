package com.android.contacts;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.contacts.util.ConatactWorkerHandler;
import com.android.contacts.util.ContactsNotificationChannelsUtil;

/**
 * The application: it keeps a handler on a worker thread for the work that broadcasts hand off.
 */
public class ContactsApplication extends Application {
    private static ContactsApplication sApplication;
    private Handler mWorkerHandler;

    public static ContactsApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        ContactsNotificationChannelsUtil.createDefaultChannel(this);
        HandlerThread workerThread = new HandlerThread("ContactsWorker");
        workerThread.start();
        mWorkerHandler = new ConatactWorkerHandler(this, workerThread.getLooper());
    }

    public Handler getWorkerHandler() {
        return mWorkerHandler;
    }
}
