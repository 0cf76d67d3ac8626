package app.analytics.payment

/**
 * Attributes of the notification badge event: the screen showing the badge and the number of
 * unseen notifications on it.
 */
class NotificationEventBuilder {
    var screenName: String = ""
    var count: Int = 0
}
