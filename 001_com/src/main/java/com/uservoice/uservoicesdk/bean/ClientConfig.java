package com.uservoice.uservoicesdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The site's client configuration: the ticket's custom fields. */
public class ClientConfig {
    @SerializedName("custom_fields")
    private List<CustomField> customFields = new ArrayList<CustomField>();

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
