package com.uservoice.uservoicesdk;

import java.util.HashMap;
import java.util.Map;

/** What the host app tells the SDK: the help-centre site, its app, the ticket's preset fields and options. */
public class Config {
    private final String site;
    private String appId;
    private String appTitle;
    private String attachmentPath;
    private boolean assistance;
    private boolean showContactUs = true;
    private final Map<String, String> customFields = new HashMap<String, String>();

    public Config(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Null when the app's label is to be shown. */
    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /** The log file a bug report carries, or null. */
    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public boolean isAssistance() {
        return assistance;
    }

    public boolean shouldShowContactUs() {
        return showContactUs;
    }

    public void setShowContactUs(boolean showContactUs) {
        this.showContactUs = showContactUs;
    }

    /** Preset values of the ticket's custom fields, by field name. */
    public Map<String, String> getCustomFields() {
        return customFields;
    }
}
