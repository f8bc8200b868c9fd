package com.uservoice.uservoicesdk.ekm;

/** Receives a knowledge-base call's result: the data (fresh, or from the cache first) or the failure. */
public abstract class EKMApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(Response response);

    /** Cached data arrives here with isCallback true; by default it is taken like fresh data. */
    public void onSuccess(T data, boolean isCallback) {
        onSuccess(data);
    }

    /** Why a call failed: an HTTP status, or a local code below 100 (see BaseEKMApi). */
    public class Response {
        private int responseCode;
        private String responseMessage;

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }
    }
}
