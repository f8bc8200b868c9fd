package com.android.contacts.task;

/** What background tasks hand their results to. */
public class Callbacks {

    /** Receives a count once it has been loaded. */
    public interface CountCallback<T> {
        void onCount(T result);
    }

    /** Told when a load failed. */
    public interface FailureCallback {
        void onFailure(Exception e);
    }
}
