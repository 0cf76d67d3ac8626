package com.fentavio.peltedor.analytics

/**
 * Events the stories record about themselves: loading failures of the API, the CDN copy and the
 * parse, the groups put on screen, and a group watched to its end.
 */
enum class AnalyticsEventType {
    ApiLoadFailed,
    CDNLoadFailed,
    ParseFailed,
    OnScreen,
    GroupComplete
}
