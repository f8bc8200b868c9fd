package com.uservoice.uservoicesdk.api;

import com.google.gson.JsonElement;
import com.uservoice.uservoicesdk.bean.Forum;
import com.uservoice.uservoicesdk.bean.ListComments;
import com.uservoice.uservoicesdk.bean.ListSuggestions;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ForumApi {
    @GET("/api/v1/forums/{id}.json")
    void getForum(@Path("id") int id, Callback<Forum> callback);

    @GET("/api/v1/forums/{id}/suggestions.json")
    void getForumSuggestions(@Query("page") int page, @Query("per_page") int perPage, @Query("sort") String sort,
            @Query("filter") String filter, @Path("id") int id, Callback<ListSuggestions> callback);

    @GET("/api/v1/forums/{forum_id}/comments.json")
    void getComment(@Path("forum_id") int forumId, @Query("suggestion_id") Integer suggestionId,
            @Query("filter") String filter, @Query("page") int page, @Query("per_page") int perPage,
            Callback<ListComments> callback);

    @FormUrlEncoded
    @POST("/api/v1/forums/{forum_id}/suggestions/{suggestion_id}/comments.json")
    void createComment(@Path("forum_id") int forumId, @Path("suggestion_id") int suggestionId,
            @Field("comment[text]") String text, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST("/api/v1/forums/{forum_id}/suggestions.json")
    void newSuggestion(@Path("forum_id") int forumId, @Field("suggestion[category_id]") int categoryId,
            @Field("suggestion[title]") String title, @Field("suggestion[text]") String text,
            Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST("/api/v1/forums/{forum_id}/suggestions.json")
    void newSuggestion(@Path("forum_id") int forumId, @Field("suggestion[title]") String title,
            @Field("suggestion[text]") String text, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST("/api/v1/forums/{forum_id}/suggestions/{suggestion_id}/watch.json")
    void subscribeSuggestion(@Path("forum_id") int forumId, @Path("suggestion_id") int suggestionId,
            @Field("subscribe") boolean subscribed, Callback<JsonElement> callback);
}
