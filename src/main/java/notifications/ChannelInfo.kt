package notifications

/**
 * The Android notification channel a push notification is posted on: its id, the name and
 * description users see in the system settings, and its importance
 * (NotificationManager.IMPORTANCE_*).
 */
data class ChannelInfo(
    val name: String,
    val id: Int,
    val description: String,
    val importance: Int
)
