package com.uservoice.uservoicesdk.ekm;

import android.content.Context;


import org.json.JSONArray;
import org.json.JSONObject;

/** A rating: {"result": true|false}. */
public class EKMApiRateKB extends BaseEKMApi<Boolean> {

    public EKMApiRateKB(Context context, String url, QueryParameters params, EKMApiCallback<Boolean> callback) {
        super(context, url, params, callback);
    }

    @Override
    Boolean handleResponseJSONData(JSONObject jsonObject) {
        return jsonObject.has("result") ? jsonObject.optBoolean("result") : null;
    }
}
