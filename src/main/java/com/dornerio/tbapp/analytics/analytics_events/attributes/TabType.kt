package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * The tab a know-more event happened on. The event reports the constant's name.
 */
enum class TabType {
    ChatTab
}
