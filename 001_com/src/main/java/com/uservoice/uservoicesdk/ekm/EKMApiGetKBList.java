package com.uservoice.uservoicesdk.ekm;

import android.content.Context;

import com.uservoice.uservoicesdk.bean.Article;
import com.uservoice.uservoicesdk.bean.ListArticles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list of articles: {"articles": [...]}. */
public class EKMApiGetKBList extends BaseEKMApi<ListArticles> {

    public EKMApiGetKBList(Context context, String url, QueryParameters params, EKMApiCallback<ListArticles> callback) {
        super(context, url, params, callback);
    }

    @Override
    ListArticles handleResponseJSONData(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("articles");
        if (array == null) {
            return null;
        }
        List<Article> articles = new ArrayList<Article>();
        for (int i = 0; i < array.length(); i++) {
            articles.add(Article.fromJson(array.optJSONObject(i)));
        }
        return new ListArticles(articles);
    }
}
