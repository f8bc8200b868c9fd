package com.uservoice.uservoicesdk.api;

/** The knowledge-base (EKM) endpoints, under the help-centre site set by UserVoice.init. */
public class EKMApiConfig {
    public static String GET_KB_DETAIL_API_URL;
    public static String GET_KB_LIST_API_URL;
    public static String GET_KEYWORDS_API_URL;
    public static String GET_LANGUAGES_API_URL;
    public static String RATE_KB_API_URL;

    public static void setSite(String site) {
        String base = site + "/ekm/";
        GET_KB_DETAIL_API_URL = base + "kb_detail";
        GET_KB_LIST_API_URL = base + "kb_list";
        GET_KEYWORDS_API_URL = base + "keywords";
        GET_LANGUAGES_API_URL = base + "languages";
        RATE_KB_API_URL = base + "rate_kb";
    }
}
