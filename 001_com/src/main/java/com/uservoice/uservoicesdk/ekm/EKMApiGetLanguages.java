package com.uservoice.uservoicesdk.ekm;

import android.content.Context;


import org.json.JSONArray;
import org.json.JSONObject;

/** The supported article languages, {"languages": [...]}, given on as one comma-separated string. */
public class EKMApiGetLanguages extends BaseEKMApi<String> {

    public EKMApiGetLanguages(Context context, String url, QueryParameters params, EKMApiCallback<String> callback) {
        super(context, url, params, callback);
    }

    @Override
    String handleResponseJSONData(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("languages");
        if (array == null) {
            return null;
        }
        StringBuilder languages = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            languages.append(i > 0 ? "," : "").append(array.optString(i));
        }
        return languages.toString();
    }
}
