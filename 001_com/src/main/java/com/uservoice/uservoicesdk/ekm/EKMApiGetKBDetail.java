package com.uservoice.uservoicesdk.ekm;

import android.content.Context;

import com.uservoice.uservoicesdk.bean.Article;

import org.json.JSONArray;
import org.json.JSONObject;

/** One article: {"article": {id, title, answer_html, language}}; an answer without one is invalid. */
public class EKMApiGetKBDetail extends BaseEKMApi<Article> {

    public EKMApiGetKBDetail(Context context, String url, QueryParameters params, EKMApiCallback<Article> callback) {
        super(context, url, params, callback);
    }

    @Override
    Article handleResponseJSONData(JSONObject jsonObject) {
        JSONObject article = jsonObject.optJSONObject("article");
        return article == null ? null : Article.fromJson(article);
    }
}
