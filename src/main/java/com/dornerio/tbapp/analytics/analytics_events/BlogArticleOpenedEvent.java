/*
 * Describes a blog-article-opened analytics event: the constructor copies article and target
 * fields, getParams rebuilds the shared params map from them on each call, and WebEngage receives
 * that same map.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

@Deprecated
public class BlogArticleOpenedEvent extends BaseAnalyticsEvent {
    public String title;
    public String category;
    public String date;
    public String tags;
    public String categoryId;
    public String target;
    public String targetId;


    public BlogArticleOpenedEvent(Analytics.EventName eventName, String title, String category, String date, String tags, String categoryId, String target, String targetId, String id) {
        this.category = category;
        this.date = date;
        this.title = title;
        this.tags = tags;
        this.categoryId = categoryId;
        this.target = target;
        this.targetId = targetId;
    }

    @Override
    public String getEventName() {
        return "opened_blog_article";
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }


    @Override
    public HashMap getParams() {
        // A fresh map per call drops values from any earlier call; fields that are null or empty
        // are left out, so a blog post with no tags sends no postTags key.
        this.params = new HashMap<>();

        putIfPresent("postTitle", this.title);
        putIfPresent("postCategory", this.category);
        putIfPresent("postDate", this.date);
        putIfPresent("postTags", this.tags);
        putIfPresent("postCategoryID", this.categoryId);
        putIfPresent("target", this.target);
        putIfPresent("targetID", this.targetId);
        // The screen value is a constant, so this key is present in every map.
        putIfPresent("screen", "Blog");

        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // Any service not listed falls through to false.
        switch (services) {
            case FB:
            case FIREBASE:
            case WEB_ENGAGE:
                return true;
        }
        return false;
    }
}
