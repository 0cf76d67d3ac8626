/*
 * Builds the read_news_batch event for Firebase and WebEngage from news attributes. The init block
 * stores the attributes and writes five string fields into a Bundle once, for getExtraBundle.
 * getParams instead rebuilds the inherited map from the stored attributes on every call, and
 * getParamsForWebEngage returns that map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ReadNewsEventAttributes

class ReadNewsEvent(readNewsEventAttributes: ReadNewsEventAttributes) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "read_news_batch"
    /**
     * This default lasts only until init runs, and getParams relies on init having replaced it.
     */
    private var attributes: ReadNewsEventAttributes = ReadNewsEventAttributes()
    private var bundle: Bundle

    init {
        attributes = readNewsEventAttributes

        bundle = Bundle().also {
            it.putString(READ_NEWS_EVENT_SHOW_FROM, readNewsEventAttributes.showFrom)
            it.putString(READ_NEWS_EVENT_TITLE, readNewsEventAttributes.title)
            it.putString(READ_NEWS_EVENT_LANGUAGE, readNewsEventAttributes.language)
            it.putString(READ_NEWS_EVENT_SCREEN, readNewsEventAttributes.screen)
            // putString takes text, so viewCount must already be a string in the attributes.
            it.putString(READ_NEWS_EVENT_VIEW_COUNT, readNewsEventAttributes.viewCount)
        }
    }

    override fun getParams(): HashMap<*, *> {
        // The map uses the same five keys as the Bundle. If the attributes object changes after
        // construction, the map shows the new values while the Bundle keeps the ones from
        // construction.
        map = HashMap<String, Any>()
        map.run {
            putIfPresent(READ_NEWS_EVENT_SHOW_FROM, attributes.showFrom)
            putIfPresent(READ_NEWS_EVENT_TITLE, attributes.title)
            putIfPresent(READ_NEWS_EVENT_VIEW_COUNT, attributes.viewCount)
            putIfPresent(READ_NEWS_EVENT_LANGUAGE, attributes.language)
            putIfPresent(READ_NEWS_EVENT_SCREEN, attributes.screen)
        }
        return map
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
                || name == Analytics.ServicesName.WEB_ENGAGE
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    companion object {
        const val READ_NEWS_EVENT_SHOW_FROM = "showFrom"
        const val READ_NEWS_EVENT_TITLE = "title"
        const val READ_NEWS_EVENT_VIEW_COUNT = "viewCount"
        const val READ_NEWS_EVENT_LANGUAGE = "language"

        const val READ_NEWS_EVENT_SCREEN = "screen"
    }
}
