package com.uservoice.uservoicesdk.bean;

import com.google.gson.annotations.SerializedName;

/** A file sent with a ticket, its content Base64-encoded. */
public class LocalAttachment {
    private final String name;
    @SerializedName("content_type")
    private final String contentType;
    private final String data;

    public LocalAttachment(String name, String contentType, String data) {
        this.name = name;
        this.contentType = contentType;
        this.data = data;
    }
}
