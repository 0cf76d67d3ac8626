/*
 * A data class bundling what one push notification needs, with optional intents, bitmaps and time;
 * channel, bitmaps, title, time, sticky settings and payload are var and can be changed after
 * construction.
 */
package app.push

import android.app.PendingIntent
import android.graphics.Bitmap
import com.webengage.sdk.android.actions.render.PushNotificationData
import notifications.ChannelInfo

data class CustomNotificationModel(
    var channel: ChannelInfo,
    val id: Int,
    val pendingIntent: PendingIntent?,
    val deleteIntent: PendingIntent?,
    var bitmap: Bitmap?,
    var bitmapBig: Bitmap?,
    var bitmapSmall: Bitmap?,
    val msg: String,
    var title: String,
    var time: Long?,
    var isSticky: Boolean,
    var stickyTill: Long?,
    var pushNotificationData: PushNotificationData,
)
