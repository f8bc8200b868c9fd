package com.uservoice.uservoicesdk.service;

import android.content.Context;

import com.uservoice.uservoicesdk.util.LogUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BaseService {
    private final Context mContext;
    private final ErrorHandler mErrorHandler;

    public BaseService(Context context) {
        this(context, new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError cause) {
                LogUtils.w("BaseService", cause.getUrl(), cause.getMessage());
                return cause;
            }
        });
    }

    public BaseService(Context context, ErrorHandler errorHandler) {
        mContext = context;
        mErrorHandler = errorHandler;
    }

    public Context getContext() {
        return mContext;
    }

    public ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }
}
