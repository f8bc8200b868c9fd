package com.uservoice.uservoicesdk.bean;

import com.google.gson.annotations.SerializedName;

/** A page of a forum's suggestions; only its record count is read. */
public class ListSuggestions {
    @SerializedName("response_data")
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private int total_records;

        public int getTotal_records() {
            return total_records;
        }
    }
}
