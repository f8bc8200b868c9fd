package com.uservoice.uservoicesdk.api;

import com.uservoice.uservoicesdk.bean.Article;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ArticleApi {
    @GET("/api/v1/articles/{id}.json")
    void getArticle(@Path("id") int id, Callback<Article> callback);
}
