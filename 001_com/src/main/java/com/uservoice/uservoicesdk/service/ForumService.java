/*
 * Runs forum operations (suggestions, comments, subscriptions) behind a login step that decides
 * which REST client they use. login first discards the current forum client. It then rebuilds the
 * client from a cached token, obtains a token through a request-token and find-or-create-user
 * exchange, or leaves it unset; the action runnable runs in every branch, including failures.
 * Whenever no token-bound client exists, getForumApiService lazily creates one without a token, so
 * actions after a failed or skipped login still proceed unauthenticated. Calls such as getForum
 * skip login and use whatever client the last login left.
 */
package com.uservoice.uservoicesdk.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.uservoice.uservoicesdk.api.ForumApi;
import com.uservoice.uservoicesdk.api.ServiceGenerator;
import com.uservoice.uservoicesdk.api.UserApi;
import com.uservoice.uservoicesdk.bean.Comment;
import com.uservoice.uservoicesdk.bean.Forum;
import com.uservoice.uservoicesdk.bean.ListComments;
import com.uservoice.uservoicesdk.bean.ListSuggestions;
import com.uservoice.uservoicesdk.bean.Token;
import com.uservoice.uservoicesdk.bean.Topic;
import com.uservoice.uservoicesdk.util.UserAccountUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForumService extends BaseService {
    /**
     * Current forum client. It is cleared at the start of each login and replaced by LoginSuccess
     * with a token-bound client.
     */
    private ForumApi forumApi;
    private ForumApi cacheForumApi;
    private UserApi userApi;

    public ForumService(Context context) {
        super(context);
    }

    /**
     * Logs in with the email and name stored on the device, as saved by an earlier login.
     */
    private void LoginFromCache(final Runnable callback) {
        login(UserAccountUtils.getEMail(getContext()), UserAccountUtils.getName(getContext()), callback);
    }

    /**
     * Two chained calls: a request token is fetched, then its OAuth token is used to find or
     * create the user, whose returned token is saved. Failure at either step still runs the
     * callback, so the caller's action is not dropped, only performed without a token.
     */
    private void LoginFromWeb(final String email, final String name, final Runnable callback) {

        Callback<Token> callbackR = new Callback<Token>() {
            @Override
            public void success(final Token requestToken, Response response) {
                Callback<Token> callbackU = new Callback<Token>() {
                    @Override
                    public void success(final Token token, Response response) {
                        LoginSuccess(email, name, token);
                        callback.run();
                    }

                    public void failure(RetrofitError error) {
                        callback.run();
                    }
                };
                getUserApiService().findOrCreateUser(email, name, requestToken.getOauthToken(), callbackU);
            }

            public void failure(RetrofitError error) {
                callback.run();
            }
        };

        getUserApiService().getRequestToken(callbackR);
    }

    /**
     * Stores the token under this email and name so a later login can skip the network exchange,
     * then builds the authenticated client.
     */
    private void LoginSuccess(String email, String name, final Token token) {
        UserAccountUtils.saveToken(getContext(), email, name, token);
        this.forumApi = ServiceGenerator.createService(getContext(), false, ForumApi.class, token);
    }

    /**
     * Creates an instance without a token when none is set, before any login or after a login that
     * obtained no token.
     */
    private ForumApi getForumApiService() {
        if (forumApi == null) {
            forumApi = ServiceGenerator.createService(getContext(), false, ForumApi.class, getErrorHandler());
        }
        return forumApi;
    }

    private UserApi getUserApiService() {
        if (userApi == null) {
            userApi = ServiceGenerator.createService(getContext(), false, UserApi.class, getErrorHandler());
        }
        return userApi;
    }

    /**
     * Unsubscribes by sending subscribed=false; the result goes to empty handlers and is
     * discarded.
     */
    public void CancelSubscribeSuggestion(final String email, final String name, final int forum_id, final int suggestion_id) {
        Callback<JsonElement> callbackU = new Callback<JsonElement>() {
            @Override
            public void success(final JsonElement response, Response response2) {
            }

            public void failure(RetrofitError error) {
            }
        };
        subscribeSuggestion(email, name, forum_id, suggestion_id, false, callbackU);
    }

    /**
     * The server answers with JSON whose "comment" member is turned into a Comment. Its dates are
     * read with the pattern yyyy/MM/dd HH:mm:ss followed by a literal +0000.
     */
    public void createComment(final String email, final String name, final int forumId, final int suggestionId, final String text, final Callback<Comment> callback) {
        final Callback<JsonElement> callbackR = new Callback<JsonElement>() {
            @Override
            public void success(final JsonElement response, Response response2) {
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy/MM/dd HH:mm:ss '+0000'");
                callback.success(builder.create().fromJson(response.getAsJsonObject().get("comment"), Comment.class), response2);
            }

            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        };
        login(email, name, new Runnable() {
            @Override
            public void run() {
                getForumApiService().createComment(forumId, suggestionId, text, callbackR);
            }
        });
    }

    public void createSuggestion(final String email, final String name, final int forumId, final Topic.Category category, final String title, final String text, final Callback<JsonElement> callback) {
        login(email, name, new Runnable() {
            @Override
            public void run() {
                // Without a category, the overload that takes no category id is used.
                if (category != null) {
                    getForumApiService().newSuggestion(forumId, category.getId(), title, text, callback);
                } else {
                    getForumApiService().newSuggestion(forumId, title, text, callback);
                }
            }
        });
    }

    public void getForum(int id, final Callback<Forum> callback) {
        getForumApiService().getForum(id, callback);
    }

    /**
     * Requests page 1 with one item per page only to read total_records from the page info, so the
     * count arrives without fetching the whole list.
     */
    public void getForumSuggestionCounter(int id, final Callback<Integer> callback) {
        final Callback<ListSuggestions> callbackR = new Callback<ListSuggestions>() {
            @Override
            public void success(ListSuggestions response, Response response2) {
                callback.success(response.getPageInfo().getTotal_records(), response2);
            }

            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        };
        getForumApiService().getForumSuggestions(1, 1, null, null, id, callbackR);
    }

    public void getForumSuggestions(int page, int per_page, String sort, int id, final Callback<ListSuggestions> callback) {
        getForumSuggestions(page, per_page, sort, null, id, callback);
    }

    /**
     * Logs in from the stored account first, so the request carries that user's token when one is
     * cached or can be obtained.
     */
    public void getForumSuggestions(final int page, final int per_page, final String sort, final String filter, final int id, final Callback<ListSuggestions> callback) {
        LoginFromCache(
                new Runnable() {
                    @Override
                    public void run() {
                        getForumApiService().getForumSuggestions(page, per_page, sort, filter, id, callback);
                    }
                }
        );
    }

    public void getSuggestionComments(int forum_id, int suggestion_id, int page, int per_page, final Callback<ListComments> callback) {
        getSuggestionComments(forum_id, Integer.valueOf(suggestion_id), null, page, per_page, callback);
    }

    public void getSuggestionComments(int forum_id, int page, int per_page, final Callback<ListComments> callback) {
        getSuggestionComments(forum_id, null, null, page, per_page, callback);
    }

    /**
     * suggestion_id is boxed so the shorter overload can pass null. No login happens here, so the
     * current client is used as is.
     */
    public void getSuggestionComments(int forum_id, Integer suggestion_id, String filter, int page, int per_page, final Callback<ListComments> callback) {
        getForumApiService().getComment(forum_id, suggestion_id, filter, page, per_page, callback);
    }

    /**
     * A null name is saved and looked up as an empty string. Clearing forumApi first keeps a
     * previous user's token from being reused. With a cached token the callback runs
     * synchronously; with an email it runs after the network exchange; with no email it runs at
     * once on a tokenless client.
     */
    public void login(final String email, final String name, final Runnable callback) {
        String name2 = name == null ? "" : name;
        forumApi = null;
        Token token = UserAccountUtils.getCacheToken(getContext(), email, name2);
        if (token != null) {
            LoginSuccess(email, name2, token);
            callback.run();
        } else if (!TextUtils.isEmpty(email)) {
            UserAccountUtils.saveEmailAndName(getContext(), email, name2);
            LoginFromWeb(email, name2, callback);
        } else {
            callback.run();
        }
    }

    /**
     * Changes the subscription after logging in, so it is sent under the account's token when one
     * is available.
     */
    public void subscribeSuggestion(final String email, final String name, final int forum_id, final int suggestion_id, final boolean subscribed, final Callback<JsonElement> callback) {
        login(email, name, new Runnable() {
            @Override
            public void run() {
                getForumApiService().subscribeSuggestion(forum_id, suggestion_id, subscribed, callback);
            }
        });
    }
}
