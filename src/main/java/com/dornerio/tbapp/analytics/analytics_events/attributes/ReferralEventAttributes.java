/*
 * Mutable holder of a referral's sid, page type, client and source, each an empty string until
 * set.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class ReferralEventAttributes {

    private String sid = "";
    private String pageType = "";
    private String client = "";
    private String source = "";

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        // Stores null as given, like the other setters; nothing puts the empty default back.
        this.sid = sid;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
