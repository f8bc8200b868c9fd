/*
 * Builds knowledge-base requests (article detail, article lists, keywords, languages, ratings) and
 * runs them as background tasks; it also fetches single articles directly through a generated REST
 * client. Most public methods first normalize the requested language with assertLanguage, then
 * fill a query-parameter object and execute the matching request. List requests also get a default
 * Status filter from checkArticleStatusQueryParameter. When the chosen language is not en-US,
 * detail and list callbacks are wrapped in an interceptor. On an empty result it resends a clone
 * of the same parameters with Language set to en-US and reports straight to the caller's callback,
 * so the fallback happens at most once.
 */
package com.uservoice.uservoicesdk.service;

import android.content.Context;
import android.os.Build;

import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.api.ArticleApi;
import com.uservoice.uservoicesdk.api.EKMApiConfig;
import com.uservoice.uservoicesdk.api.ServiceGenerator;
import com.uservoice.uservoicesdk.api.UserVoiceZenCareApiConfig;
import com.uservoice.uservoicesdk.api.UserVoiceZenUIApiConfig;
import com.uservoice.uservoicesdk.bean.Article;
import com.uservoice.uservoicesdk.bean.ListArticles;
import com.uservoice.uservoicesdk.ekm.AppCatalog;
import com.uservoice.uservoicesdk.ekm.EKMApiCallback;
import com.uservoice.uservoicesdk.ekm.EKMApiCallbackInterceptor;
import com.uservoice.uservoicesdk.ekm.EKMApiGetKBDetail;
import com.uservoice.uservoicesdk.ekm.EKMApiGetKBList;
import com.uservoice.uservoicesdk.ekm.EKMApiGetKeywords;
import com.uservoice.uservoicesdk.ekm.EKMApiGetLanguages;
import com.uservoice.uservoicesdk.ekm.EKMApiRateKB;
import com.uservoice.uservoicesdk.ekm.GetKeywordsQueryParameters;
import com.uservoice.uservoicesdk.ekm.GetLanguagesQueryParameters;
import com.uservoice.uservoicesdk.ekm.KBDetailQueryParameters;
import com.uservoice.uservoicesdk.ekm.KBListQueryParameters;
import com.uservoice.uservoicesdk.ekm.RateKBQueryParameters;
import com.uservoice.uservoicesdk.ekm.SupportedLanguages;
import com.uservoice.uservoicesdk.util.AsyncTaskUtil;
import com.uservoice.uservoicesdk.util.LogUtils;
import com.uservoice.uservoicesdk.util.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;

public class ArticleService extends BaseService {
    private static final String TAG = "ArticleService";
    /**
     * Fallback language tag. It is returned when no supported entry fits and is the retry language
     * of the empty-result checkers. It is also compared case-insensitively to decide whether a
     * checker is needed at all.
     */
    private static final String DEFAULT_LANGUAGE = "en-US";

    public ArticleService(Context context) {
        super(context);
    }

    /**
     * Maps a requested tag onto an entry of the supported-language list, falling back in order. A
     * null tag becomes the preferred article language, and a tag that is still null or lacks a
     * hyphen becomes the current device tag. Then come an exact match ignoring case, a few fixed
     * aliases, a match on the device locale's language and country, and finally en-US. The last
     * search step looks at the device locale, not the requested tag: a request for pt-xx on a
     * de_DE device picks de-de if it is listed.
     */
    public static String assertLanguage(Context context, String language) {
        LogUtils.d(TAG, "assertLanguage", language);
        if (language == null) {
            language = UserVoice.getPreferredArticleLanguage(context);
        }
        if (language == null || !language.contains("-")) {
            LogUtils.w(TAG, "Invalid language argument!", language);
            language = Utils.getCurrentLanguageTag(context);
            LogUtils.d(TAG, "Try language", language);
        }
        String[] supportedLanguages = SupportedLanguages.getInstance(context).getSupportedLanguages();
        String bestFitLanguage = null;
        // An exact match returns the list's own spelling, so "EN-us" comes back as "en-us" when
        // that is how the supported list stores it.
        for (String supportedLanguage : supportedLanguages) {
            if (supportedLanguage.equalsIgnoreCase(language)) {
                return supportedLanguage;
            }
        }
        // in-id is accepted as an alias for id-id, but only when id-id is actually in the
        // supported list.
        if (Arrays.asList(supportedLanguages).contains("id-id") && "in-id".equalsIgnoreCase(language)) {
            return "id-id";
        }
        // Script subtags decide Chinese variants without consulting the supported list: zh-Hant-TW
        // gives zh-tw and zh-Hans-CN gives zh-cn. The prefix test itself is case-sensitive, so
        // ZH-Hant skips this block; only the contains checks work on the lowercased copy.
        if (language.startsWith("zh-")) {
            String _language = language.toLowerCase();
            if (_language.contains("hant")) {
                return "zh-tw";
            } else if (_language.contains("hans")) {
                return "zh-cn";
            }
        }
        // zh-hk has no exact entry at this point, so it is mapped to traditional Chinese.
        if (language.equalsIgnoreCase("zh-hk")) {
            bestFitLanguage = "zh-tw";
            LogUtils.d(TAG, "Choose a close language", bestFitLanguage);
            return bestFitLanguage;
        }

        // From here on the requested tag is no longer consulted; the device's configured locale
        // supplies the language and country compared below.
        String LanguageCode = context.getResources().getConfiguration().locale.getLanguage();
        String CountryCode = context.getResources().getConfiguration().locale.getCountry();
        LogUtils.d(TAG, "Try LanguageCode", LanguageCode, "CountryCode", CountryCode);
        // Prefer the first entry with the same language code, unless one also matches the country
        for (String supportedLanguage : supportedLanguages) {
            // Characters 0–1 and 3–4 of each entry are read as language and country, so entries
            // shaped like "fr-ca" are expected, and a shorter entry makes substring throw and is
            // skipped by the empty catch. Example with device fr_CA and list [fr-fr, fr-ca,
            // en-us]: fr-fr sets bestFitLanguage first, then fr-ca replaces it because its country
            // also matches, giving fr-ca. If several entries match the country, the last one wins.
            try {
                String _LanguageCode = supportedLanguage.substring(0, 2).toString();
                String _CountryCode = supportedLanguage.substring(3, 5).toString();
                if (_LanguageCode.equalsIgnoreCase(LanguageCode)) {
                    LogUtils.d(TAG, "Choose a close language", supportedLanguage);
                    if (bestFitLanguage == null) {
                        bestFitLanguage = supportedLanguage;
                    }
                    if (_CountryCode.equalsIgnoreCase(CountryCode)) {
                        bestFitLanguage = supportedLanguage;
                    }
                }
            } catch (Exception ignore) {}
        }

        // With no language-code match the result is en-US, even when en-US is not in the supported
        // list.
        language = bestFitLanguage != null ? bestFitLanguage : DEFAULT_LANGUAGE;
        LogUtils.d(TAG, "Reset language to", language);
        return language;
    }

    /**
     * Adds Status only when the caller has not set it: "all" when draft articles are shown,
     * otherwise "published". A null map is replaced by a new HashMap. A non-null map is modified
     * in place, so the caller's own map also receives the Display, Sort and Query entries that
     * later methods put into it.
     */
    private Map<String, Object> checkArticleStatusQueryParameter(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("Status".toString())) {
            params.put("Status".toString(),
                    UserVoice.areDraftKbShowed() ? "all" : "published");
        }
        return params;
    }

    /**
     * Wraps the detail callback so that a null article, or one with no id or no title, triggers
     * one retry in en-US. The retry uses a clone, so the caller's parameter object keeps its
     * original language. It reports to originalCallback rather than to this interceptor, so a
     * second empty result is delivered as is instead of looping. The retry runs with caching
     * enabled, whatever needCache the first request used.
     */
    public EKMApiCallbackInterceptor<Article> generateEmptyKBDetailChecker(final EKMApiCallback<Article> originalCallback,
                                                                           final KBDetailQueryParameters queryParameters) {
        return new EKMApiCallbackInterceptor<Article>(originalCallback) {

            @Override
            public void interceptOnSuccess(Article item) {

                if (item == null || item.getId() == null || item.getTitle() == null) {
                    LogUtils.v(TAG, "Article is null, start a new request...");
                    KBDetailQueryParameters myQueryParameters = (KBDetailQueryParameters) queryParameters.clone();
                    myQueryParameters.setParameter("Language", DEFAULT_LANGUAGE);
                    AsyncTaskUtil.executeInParallel(new EKMApiGetKBDetail(ArticleService.this.getContext(), EKMApiConfig.GET_KB_DETAIL_API_URL, myQueryParameters, originalCallback), true);
                } else {
                    LogUtils.v(TAG, "Article is ready, callback directly.");
                    super.interceptOnSuccess(item);
                }
            }
        };
    }

    /**
     * Same fallback for article lists: zero articles trigger a single en-US retry with a cloned
     * parameter set. The item and its article list are dereferenced directly, so a non-null
     * ListArticles with a non-null list is required here.
     */
    public EKMApiCallbackInterceptor<ListArticles> generateEmptyKBListChecker(final EKMApiCallback<ListArticles> originalCallback,
                                                                              final KBListQueryParameters queryParameters) {
        return new EKMApiCallbackInterceptor<ListArticles>(originalCallback) {

            @Override
            public void interceptOnSuccess(ListArticles item) {
                if (item.getArticles().size() <= 0) {
                    LogUtils.v(TAG, "Articles count = 0, start a new request...");
                    KBListQueryParameters myQueryParameters = (KBListQueryParameters) queryParameters.clone();
                    myQueryParameters.setParameter("Language", DEFAULT_LANGUAGE);
                    AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(ArticleService.this.getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, originalCallback), true);
                } else {
                    LogUtils.v(TAG, "Articles count > 0, callback directly.");
                    super.interceptOnSuccess(item);
                }
            }
        };
    }

    /**
     * Keyword variant of the same fallback; both a null and an empty array count as empty.
     */
    public EKMApiCallbackInterceptor<String[]> generateEmptyKeywordsChecker(final EKMApiCallback<String[]> originalCallback,
                                                                            final GetKeywordsQueryParameters queryParameters) {
        return new EKMApiCallbackInterceptor<String[]>(originalCallback) {

            @Override
            public void interceptOnSuccess(String[] items) {
                if (items == null || items.length <= 0) {

                    LogUtils.v(TAG, "Empty keyword, start a new request...");
                    GetKeywordsQueryParameters myQueryParameters = (GetKeywordsQueryParameters) queryParameters.clone();
                    myQueryParameters.setParameter("Language", DEFAULT_LANGUAGE);
                    AsyncTaskUtil.executeInParallel(new EKMApiGetKeywords(ArticleService.this.getContext(), EKMApiConfig.GET_KEYWORDS_API_URL, myQueryParameters, originalCallback), true);

                } else {
                    LogUtils.v(TAG, "Keywords count > 0, callback directly.");
                    super.interceptOnSuccess(items);
                }
            }
        };
    }

    public void getArticleAndReportRead(Object article_id, String field, String language, EKMApiCallback<Article> callback) {
        getArticleAndReportRead(article_id, field, language, callback, true);
    }

    /**
     * Sends device brand, model, default-locale country and serial along with the article number,
     * field and normalized language. The id becomes text through String.valueOf, so an Integer 42
     * and a String "42" produce the same KB_NO.
     */
    public void getArticleAndReportRead(Object article_id, String field, String language, EKMApiCallback<Article> callback, boolean needCache) {
        language = assertLanguage(getContext(), language);
        String articleNo = String.valueOf(article_id);
        KBDetailQueryParameters myQueryParameters = new KBDetailQueryParameters();
        myQueryParameters.setParameter("KB_NO", articleNo);
        myQueryParameters.setParameter("Field", field);
        myQueryParameters.setParameter("Language", language);
        myQueryParameters.setParameter("Device_Brand", Build.BRAND);
        myQueryParameters.setParameter("Device_Model", Build.MODEL);
        myQueryParameters.setParameter("Country", Locale.getDefault().getCountry());
        myQueryParameters.setParameter("SN", Build.SERIAL);

        // When the language is already en-US, a fallback would resend an identical request, so the
        // plain callback is used; otherwise the empty-detail checker wraps it.
        if (DEFAULT_LANGUAGE.equalsIgnoreCase(language)) {
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBDetail(getContext(), EKMApiConfig.GET_KB_DETAIL_API_URL, myQueryParameters, callback), needCache);
        } else {
            EKMApiCallbackInterceptor<Article> checker = generateEmptyKBDetailChecker(callback, myQueryParameters);
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBDetail(getContext(), EKMApiConfig.GET_KB_DETAIL_API_URL, myQueryParameters, checker), needCache);
        }
    }

    public void getArticlesList(String app_catalog, String field, String language, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        language = assertLanguage(getContext(), language);
        params = checkArticleStatusQueryParameter(params);
        // News-catalog requests are routed to getNewsArticlesList, which normalizes the language
        // and checks Status again on the values already produced here.
        if (AppCatalog.getAppCatalogName(AppCatalog.ZenUI.News).equalsIgnoreCase(app_catalog)) {
            getNewsArticlesList(field, language, params, callback);
        } else {
            KBListQueryParameters myQueryParameters = new KBListQueryParameters();
            myQueryParameters.setParameter("App_Catalog", app_catalog);
            myQueryParameters.setParameter("Field", field);
            myQueryParameters.setParameter("Language", language);
            myQueryParameters.setParameter("Sort", "priority");
            // Caller-supplied params, already carrying Status, are applied after the fixed
            // entries.
            myQueryParameters.setParameters(params);

            if (DEFAULT_LANGUAGE.equalsIgnoreCase(language)) {
                AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, callback), true);
            } else {
                EKMApiCallbackInterceptor<ListArticles> checker = generateEmptyKBListChecker(callback, myQueryParameters);
                AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, checker), true);
            }
        }
    }

    /**
     * Top-FAQ list for the catalog passed as "CSC-".
     */
    public void getCSCTopFAQArticleList(String field, String language, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        getTopFAQArticlesList("CSC-", field, language, params, callback);
    }

    /**
     * Keywords are fetched without the empty-result fallback and with caching off. A null
     * app_catalog simply leaves App_Catalog out of the request.
     */
    public void getKeywords(String app_catalog, String language, Map<String, Object> params, EKMApiCallback<String[]> callback) {
        GetKeywordsQueryParameters myQueryParameters = new GetKeywordsQueryParameters();
        if (app_catalog != null) {
            myQueryParameters.setParameter("App_Catalog", app_catalog);
        }
        language = assertLanguage(getContext(), language);

        myQueryParameters.setParameter("Language", language);
        myQueryParameters.setParameters(params);
        AsyncTaskUtil.executeInParallel(new EKMApiGetKeywords(getContext(), EKMApiConfig.GET_KEYWORDS_API_URL, myQueryParameters, callback), false);
    }

    /**
     * Lists news items: App_Catalog is sent empty. Display=News and Sort=priority travel in the
     * params map rather than as fixed parameters, and they overwrite any values the caller put
     * there.
     */
    public void getNewsArticlesList(String field, String language, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        language = assertLanguage(getContext(), language);

        params = checkArticleStatusQueryParameter(params);
        params.put("Display", "News");
        params.put("Sort", "priority");

        KBListQueryParameters myQueryParameters = new KBListQueryParameters();
        myQueryParameters.setParameter("App_Catalog", "");
        myQueryParameters.setParameter("Field", field);
        myQueryParameters.setParameter("Language", language);
        myQueryParameters.setParameters(params);

        if (DEFAULT_LANGUAGE.equalsIgnoreCase(language)) {
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, callback), true);
        } else {
            EKMApiCallbackInterceptor<ListArticles> checker = generateEmptyKBListChecker(callback, myQueryParameters);
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, checker), true);
        }
    }

    /**
     * Fetches the server's language list with caching on; no language normalization is involved.
     */
    public void getSupportedLanguages(EKMApiCallback<String> callback) {
        GetLanguagesQueryParameters myQueryParameters = new GetLanguagesQueryParameters();
        AsyncTaskUtil.executeInParallel(new EKMApiGetLanguages(getContext(), EKMApiConfig.GET_LANGUAGES_API_URL, myQueryParameters, callback), true);
    }

    /**
     * Get Top FAQ Articles List
     */
    public void getTopFAQArticlesList(String app_catalog, String field, String language, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        language = assertLanguage(getContext(), language);

        params = checkArticleStatusQueryParameter(params);
        // Display and Sort overwrite caller values in the shared params map, which is then merged
        // into the request below.
        params.put("Display", "TopFAQ");
        params.put("Sort", "priority");

        KBListQueryParameters myQueryParameters = new KBListQueryParameters();
        myQueryParameters.setParameter("App_Catalog", app_catalog);
        myQueryParameters.setParameter("Field", field);
        myQueryParameters.setParameter("Language", language);
        myQueryParameters.setParameters(params);

        if (DEFAULT_LANGUAGE.equalsIgnoreCase(language)) {
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, callback), true);
        } else {
            EKMApiCallbackInterceptor<ListArticles> checker = generateEmptyKBListChecker(callback, myQueryParameters);
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, checker), true);
        }
    }

    /**
     * Accepts an Integer or anything whose toString parses as an int: "42" gives 42, while "abc"
     * or "4.2" leaves the id at 0 and the request is still sent. A new client with the ZenCare URL
     * and token is built on every call.
     */
    public void getUVZenCareArticle(Object article_id, Callback<Article> callback) {
        int articleId = 0;
        if (article_id instanceof Integer) {
            articleId = (Integer) article_id;
        } else {
            try {
                articleId = Integer.parseInt(article_id.toString());
            } catch (NumberFormatException ignore) {
            }
        }
        ServiceGenerator.createService(getContext(), false, ArticleApi.class, UserVoiceZenCareApiConfig.API_URL, UserVoiceZenCareApiConfig.TOKEN, null, getErrorHandler())
                .getArticle(articleId, callback);
    }

    /**
     * Same id conversion as getUVZenCareArticle, sent to the ZenUI endpoint with its token.
     */
    public void getUVZenUIArticle(Object article_id, Callback<Article> callback) {
        int articleId = 0;
        if (article_id instanceof Integer) {
            articleId = (Integer) article_id;
        } else {
            try {
                articleId = Integer.parseInt(article_id.toString());
            } catch (NumberFormatException ignore) {
            }
        }
        ServiceGenerator.createService(getContext(), false, ArticleApi.class, UserVoiceZenUIApiConfig.API_URL, UserVoiceZenUIApiConfig.TOKEN, null, getErrorHandler())
                .getArticle(articleId, callback);
    }

    /**
     * Top-FAQ list for the catalog passed as "ZenUI-".
     */
    public void getZenUITopFAQArticleList(String field, String language, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        getTopFAQArticlesList("ZenUI-", field, language, params, callback);
    }

    /**
     * Ratings carry the same device details as article reads and run with caching on and no
     * empty-result fallback.
     */
    public void rateArticle(String kbNo, String language, int score, EKMApiCallback<Boolean> callback) {
        language = assertLanguage(getContext(), language);

        RateKBQueryParameters myQueryParameters = new RateKBQueryParameters();
        myQueryParameters.setParameter("KB_NO", kbNo);
        myQueryParameters.setParameter("Score", score);
        myQueryParameters.setParameter("Language", language);
        myQueryParameters.setParameter("Device_Brand", Build.BRAND);
        myQueryParameters.setParameter("Device_Model", Build.MODEL);
        myQueryParameters.setParameter("Country", Locale.getDefault().getCountry());
        myQueryParameters.setParameter("SN", Build.SERIAL);

        AsyncTaskUtil.executeInParallel(new EKMApiRateKB(getContext(), EKMApiConfig.RATE_KB_API_URL, myQueryParameters, callback), true);
    }

    /**
     * Reuses the article-read request with field "2" and caching enabled.
     */
    public void reportArticleRead(Object article_id, String language, EKMApiCallback<Article> callback) {
        getArticleAndReportRead(article_id, "2", language, callback);
    }


    /**
     * Search puts the keyword into params as Query. For the News catalog it goes through
     * getNewsArticlesList, which keeps Query and adds its own Display and Sort. Other catalogs get
     * no Sort, no empty-result fallback and no caching.
     */
    public void searchArticles(String app_catalog, String field, String language, String keyword, Map<String, Object> params, EKMApiCallback<ListArticles> callback) {
        language = assertLanguage(getContext(), language);

        params = checkArticleStatusQueryParameter(params);
        params.put("Query", keyword);

        if (AppCatalog.getAppCatalogName(AppCatalog.ZenUI.News).equalsIgnoreCase(app_catalog)) {
            getNewsArticlesList(field, language, params, callback);
        } else {
            KBListQueryParameters myQueryParameters = new KBListQueryParameters();
            myQueryParameters.setParameter("App_Catalog", app_catalog);
            myQueryParameters.setParameter("Field", field);
            myQueryParameters.setParameter("Language", language);
            myQueryParameters.setParameters(params);
            AsyncTaskUtil.executeInParallel(new EKMApiGetKBList(getContext(), EKMApiConfig.GET_KB_LIST_API_URL, myQueryParameters, callback), false);
        }
    }
}
