/*
 * Builds content URIs for smart-dial contact queries: one method chooses a path by sort order, and
 * the other appends the encoded constraint. A token list, locked while it is read, supports a
 * first-character cache check.
 */
package com.android.contacts.dialpad;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.LinkedList;

public class SmartDialCachePlugin {
    private LinkedList<String> mCacheTokens;
    private final char SQL_SYM_ASTERISK_REPLACEMENT = 0x0F;


    public SmartDialCachePlugin(ContentResolver contentResolver, boolean isPreLoad) {
        mCacheTokens = new LinkedList<>();
    }

    /**
     * Returns base/people/smart-dial when sorting by display name, otherwise
     * base/people/smart-dial-sort-by-alt.
     */
    public Uri appendedPath(Uri baseUri, final String constraint, boolean isSortByDisplayName) {
        Uri uri = baseUri;
        // The cache lookup result is not used for the path.
        isSuggestQueryFromCache(constraint);
        if(true == isSortByDisplayName){
            uri = Uri.withAppendedPath(baseUri, "people/smart-dial");
        }
        else{
            uri = Uri.withAppendedPath(baseUri, "people/smart-dial-sort-by-alt");
        }
        return uri;
    }

    public Uri appendedSegment(Uri baseUri, CharSequence constraint) {
        // A null constraint returns baseUri unchanged; otherwise the text is encoded, so "a b"
        // becomes the segment "a%20b".
        return (null != constraint)

                ? Uri.withAppendedPath(baseUri, Uri.encode(constraint.toString()))

                : baseUri;
    }


    /**
     * Returns true only when a cached token equals the constraint's first character; for example,
     * constraint "12" matches token "1".
     */
    private boolean isSuggestQueryFromCache(final CharSequence constraint) {
        boolean isCache = true;

        if (null != constraint && isCache) {
            final String consToken = constraint.toString();
            synchronized (mCacheTokens) {
                for (String token : mCacheTokens) {
                    if (token.equals(consToken.substring(0, 1))) {
                        return isCache;
                    }
                }
            }
        }
        return false;
    }
}
