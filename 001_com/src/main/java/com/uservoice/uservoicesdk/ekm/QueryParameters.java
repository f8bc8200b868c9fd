package com.uservoice.uservoicesdk.ekm;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** A knowledge-base request's form fields, sent as an url-encoded form body (its toString). */
public class QueryParameters implements Cloneable {
    private LinkedHashMap<String, String> mParameters = new LinkedHashMap<String, String>();

    public void setParameter(String name, String value) {
        mParameters.put(name, value);
    }

    public void setParameter(String name, int value) {
        mParameters.put(name, String.valueOf(value));
    }

    /** Adds (or overrides with) each entry of the map; a null map adds nothing. */
    public void setParameters(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                mParameters.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public QueryParameters clone() {
        try {
            QueryParameters copy = (QueryParameters) super.clone();
            copy.mParameters = new LinkedHashMap<String, String>(mParameters);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
        }
        return sb.toString();
    }
}
