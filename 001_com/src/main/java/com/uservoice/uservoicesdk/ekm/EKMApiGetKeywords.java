package com.uservoice.uservoicesdk.ekm;

import android.content.Context;


import org.json.JSONArray;
import org.json.JSONObject;

/** The search keywords: {"keywords": [...]}. */
public class EKMApiGetKeywords extends BaseEKMApi<String[]> {

    public EKMApiGetKeywords(Context context, String url, QueryParameters params, EKMApiCallback<String[]> callback) {
        super(context, url, params, callback);
    }

    @Override
    String[] handleResponseJSONData(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("keywords");
        if (array == null) {
            return null;
        }
        String[] keywords = new String[array.length()];
        for (int i = 0; i < keywords.length; i++) {
            keywords[i] = array.optString(i);
        }
        return keywords;
    }
}
