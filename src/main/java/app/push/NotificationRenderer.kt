/*
 * Renders custom push notifications when the push SDK hands over a payload. onRender checks its
 * inputs, builds click and delete PendingIntents, and turns the payload's custom data into a
 * CustomNotificationModel, fetching any image URLs it names. It then picks a layout from the "UI"
 * key: "1" and "3" show countdown timer layouts and enqueue a delayed WorkManager job, "2" shows a
 * banner image, and any other value returns false. Every shown path builds through createBuilder,
 * then calls postNotification, which creates the channel on Android O and later before notifying.
 * A sticky notification can also start a Timer that later reposts it through displayNotification.
 */
package app.push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.dornerio.tbapp.analytics.R
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.worker.NotificationWorker
import com.webengage.sdk.android.PendingIntentFactory
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.callbacks.CustomPushRender
import com.webengage.sdk.android.callbacks.CustomPushRerender
import notifications.ChannelInfo
import androidx.work.WorkManager
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Implements both SDK callbacks, but only first renders do any work; onRerender declines every
 * time.
 */
class NotificationRenderer : CustomPushRender, CustomPushRerender {
    /**
     * Chronometer count-down mode needs API 24. Below that, the timers are hidden rather than left
     * counting up.
     */
    private var countDownSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    override fun onRender(
        context: Context?,
        pushNotification: PushNotificationData?
    ): Boolean {
        // Returning false reports that nothing was rendered. Nothing is built or posted in that
        // case.
        if (pushNotification == null || context == null) {
            Log.d(
                "tbApp",
                "Notification error: context is -> $context pushNotification data is -> $pushNotification"
            )
            return false
        }
        val clickIntent: PendingIntent =
            this.createClickIntent(context as Context, pushNotification as PushNotificationData)
        val deleteIntent: PendingIntent =
            PendingIntentFactory.constructPushDeletePendingIntent(
                context,
                pushNotification
            )
        // Building the model reads every custom-data key it needs and fetches the images. This
        // happens before the layout type is checked, so even an unknown "UI" value pays for the
        // fetch.
        val mPushNotification: CustomNotificationModel =
            this.toNotificationData(pushNotification, clickIntent, deleteIntent)
        val customData = pushNotification.customData
        // The "UI" value is compared to both Int and String forms, so either payload encoding
        // selects the same branch. A missing key becomes "0", which matches no branch and returns
        // false.
        var notificationType = customData["UI"]
        if (notificationType == null) {
            notificationType = "0"
        }

        if (notificationType == 1 || notificationType == "1") {
            this.showTimerNotification(context, mPushNotification)
        } else if (notificationType == 2 || notificationType == "2") {
            this.showStandardNotification(context, mPushNotification)
        } else if (notificationType == 3 || notificationType == "3") {
            this.showTimerNotificationAlt(context, mPushNotification)
        } else {
            return false
        }
        return true
    }

    /**
     * Always false, so a dismissed or updated push is never redrawn here.
     */
    override fun onRerender(
        context: Context?,
        pushNotification: PushNotificationData?,
        dismissData: Bundle
    ): Boolean {
        return false
    }

    @SuppressLint("WrongConstant")
    private fun postNotification(
        context: Context?,
        builder: Builder,
        mPushNotification: CustomNotificationModel
    ) {
        // "notification" is the same key as Context.NOTIFICATION_SERVICE.
        val mNotificationManager =
            context!!.getSystemService("notification") as NotificationManager
        val mChannel: ChannelInfo = mPushNotification.channel
        // Channels exist only from Android O. On older versions, the builder's channel id is
        // ignored and the notification is posted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(mChannel.id.toString())
            val channel = NotificationChannel(
                mChannel.id.toString(),
                mChannel.name, mChannel.importance
            )

            val setVibration: Boolean = MySharedPreferences.isVibrationEnabled()
            channel.setDescription(mChannel.description)
            // The pattern is delay 0 ms, then vibrate 300 ms. With vibration off it becomes 0/0,
            // and vibration is also disabled on the channel.
            channel.setVibrationPattern(longArrayOf(0L, if (setVibration) 300L else 0L))
            channel.enableVibration(setVibration)
            channel.setShowBadge(false)

            // Creating a channel whose id already exists only updates its name and description.
            // Vibration and importance keep the values set when the channel was first created.
            mNotificationManager.createNotificationChannel(channel)
        }

        // Posting again with the same id replaces the shown notification. The sticky timer relies
        // on this to swap in a non-ongoing copy. Payloads without an "id" all use 0 and replace
        // one another.
        mNotificationManager.notify(mPushNotification.id, builder.build())
    }

    private fun createBuilder(
        context: Context?,
        mPushNotification: CustomNotificationModel
    ): Builder? {
        if (context != null && mPushNotification.channel.id.toString().length != 0) {

            // The channel id is passed here and again in postNotification. Both must come from the
            // same ChannelInfo id.
            val builder = Builder(context, mPushNotification.channel.id.toString())
            builder.setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(context, R.color.testbook_blue))
                .setSmallIcon(R.drawable.ic_notification).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("promo")
                .setWhen(Date().getTime())
                .setOnlyAlertOnce(true).setAutoCancel(true).setShowWhen(true).setOngoing(mPushNotification.isSticky || false)
                ?.setDeleteIntent(mPushNotification.deleteIntent)
                ?.setContentIntent(mPushNotification.pendingIntent)
            // A sticky notification is reposted as non-sticky once its sticky minutes run out
            if (mPushNotification.isSticky && (mPushNotification.stickyTill ?: 0L) < (mPushNotification.time ?: 0L)) {
                // The timer is set only when stickyTill is below time. Example: time 30 and
                // stickyTill 10 give a delay of 60 × 1000 × 10 = 600000 ms. After ten minutes the
                // copy is reposted as swipeable while the countdown still has twenty minutes left.
                mPushNotification.stickyTill?.let { stickyTill ->
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Cancelling inside run ends the Timer's thread after its single run.
                            timer.cancel()
                            // Reposting only when the id is still shown keeps a notification the
                            // user already dismissed from coming back.
                            if (isNotificationActive(context, mPushNotification.id)) {
                                builder.setOngoing(false)
                                displayNotification(
                                    this@NotificationRenderer, context,
                                    builder, mPushNotification
                                )
                            }
                        }
                    }, 60 * 1000.toLong() * stickyTill)
                }
            }
            return builder
        } else {

            return null
        }
    }

    private fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Checks the notifications this app currently shows, matching on id alone and ignoring tag.
     */
    fun isNotificationActive(context: Context, notificationId: Int): Boolean {
        val notificationManager = getNotificationManager(context)

        val activeNotifications =
            notificationManager.getActiveNotifications()
        for (activeNotification in activeNotifications) {
            if (activeNotification.id == notificationId) {
                return true
            }
        }
        return false
    }

    private fun createClickIntent(context: Context, mPushNotificationData: PushNotificationData): PendingIntent {
        // The `!!` turns a null factory result into an exception that escapes onRender.
        return PendingIntentFactory.constructPushClickPendingIntent(context, mPushNotificationData, mPushNotificationData.primeCallToAction, true)!!
    }

    /**
     * Collapsed banner image: the small image first, then the big picture, then the placeholder.
     */
    private fun buildBannerLayout(
        context: Context,
        mPushNotification: CustomNotificationModel
    ): RemoteViews {
        val expandedView = RemoteViews(
            context.packageName,
            com.dornerio.tbapp.R.layout.push_notification_layout2
        )
        expandedView.setImageViewBitmap(
            com.dornerio.tbapp.R.id.banner_iv,
            mPushNotification.bitmapSmall
                ?: mPushNotification.bitmap ?: loadPlaceholderBitmap(context)
        )
        return expandedView
    }

    /**
     * Expanded banner image: the big image first, then the big picture, then the placeholder.
     */
    private fun buildBannerLayoutAlt(
        context: Context,
        mPushNotification: CustomNotificationModel
    ): RemoteViews {
        val expandedView = RemoteViews(
            context.packageName,
            com.dornerio.tbapp.R.layout.push_notification_layout2
        )
        expandedView.setImageViewBitmap(
            com.dornerio.tbapp.R.id.banner_iv,
            mPushNotification.bitmapBig ?: mPushNotification.bitmap
            ?: loadPlaceholderBitmap(context)
        )
        return expandedView
    }

    private fun buildTimerLayout(
        context: Context,
        mPushNotification: CustomNotificationModel
    ): RemoteViews {
        val timeInMin: Long = mPushNotification.time ?: 0L
        val layout = RemoteViews(
            context.packageName,
            com.dornerio.tbapp.R.layout.push_notification_layout1
        )

        // The Chronometer base is on the elapsedRealtime clock. Example: time 15 puts the base
        // 900000 ms ahead, so a count-down chronometer starts at 15:00 and runs to zero.
        val date: Long = SystemClock.elapsedRealtime() + 60 * timeInMin * 1000
        val remoteViewId = com.dornerio.tbapp.R.id.timer
        layout.setChronometer(remoteViewId, date, null, true)

        if (countDownSupported) {
            layout.setChronometerCountDown(remoteViewId, true)
        }
        // The timer is hidden when no minutes were given or count-down is unsupported. Otherwise
        // it would show a clock counting up from zero.
        layout.setViewVisibility(
            remoteViewId,
            if (timeInMin != 0L && countDownSupported) View.VISIBLE else View.GONE
        )
        // Title and message are parsed as HTML, so tags in the payload become styled text.
        val title: Spanned = HtmlCompat.fromHtml(mPushNotification.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val msg: Spanned = HtmlCompat.fromHtml(mPushNotification.msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

        layout.setTextViewText(com.dornerio.tbapp.R.id.subtitle_tv, msg)
        layout.setTextViewText(com.dornerio.tbapp.R.id.title_tv, title)
        return layout
    }

    /**
     * Fallback image for every banner path, used whenever no image was fetched.
     */
    private fun loadPlaceholderBitmap(context: Context): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources,
            com.dornerio.tbapp.resource_module.R.drawable.bg_black_select
        )
    }

    /**
     * Same chronometer and text setup as buildTimerLayout, applied to the expanded timer layout.
     */
    private fun buildExpandedTimerLayout(
        context: Context,
        mPushNotification: CustomNotificationModel
    ): RemoteViews {
        val timeInMin: Long = mPushNotification.time ?: 0L

        val layout = RemoteViews(
            context.packageName,
            com.dornerio.tbapp.R.layout.push_notification_layout1_expanded
        )

        val date: Long = SystemClock.elapsedRealtime() + 60 * timeInMin * 1000
        val remoteViewId = com.dornerio.tbapp.R.id.timer
        layout.setChronometer(remoteViewId, date, null, true)

        if (countDownSupported) {
            layout.setChronometerCountDown(remoteViewId, true)
        }
        layout.setViewVisibility(
            remoteViewId,
            if (timeInMin != 0L && countDownSupported) View.VISIBLE else View.GONE
        )
        val title: Spanned = HtmlCompat.fromHtml(mPushNotification.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val msg: Spanned = HtmlCompat.fromHtml(mPushNotification.msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

        layout.setTextViewText(com.dornerio.tbapp.R.id.subtitle_tv, msg)
        layout.setTextViewText(com.dornerio.tbapp.R.id.title_tv, title)
        return layout

    }

    /**
     * Expanded variant for "UI" 3 that adds a banner image next to the timer. It tries the big
     * image, the small image, the big picture, then the placeholder.
     */
    private fun buildExpandedTimerLayout3(context: Context, mPushNotification: CustomNotificationModel): RemoteViews {

        val timeInMin: Long = mPushNotification.time ?: 0L

        val layout = RemoteViews(context.packageName, com.dornerio.tbapp.R.layout.push_notification_layout3_expanded)

        val date: Long = SystemClock.elapsedRealtime() + 60 * timeInMin * 1000
        val remoteViewId = com.dornerio.tbapp.R.id.timer
        layout.setChronometer(remoteViewId, date, null, true)

        if (countDownSupported) {
            layout.setChronometerCountDown(remoteViewId, true)
        }
        layout.setViewVisibility(
            remoteViewId,
            if (timeInMin != 0L && countDownSupported) View.VISIBLE else View.GONE
        )
        val title = HtmlCompat.fromHtml(
            mPushNotification.title,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        val msg = HtmlCompat.fromHtml(
            mPushNotification.msg, HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        layout.setImageViewBitmap(
            com.dornerio.tbapp.R.id.banner_iv,
            mPushNotification.bitmapBig ?: mPushNotification.bitmapSmall
            ?: mPushNotification.bitmap ?: loadPlaceholderBitmap(context)
        )
        layout.setTextViewText(com.dornerio.tbapp.R.id.subtitle_tv, msg)
        layout.setTextViewText(com.dornerio.tbapp.R.id.title_tv, title)
        return layout
    }


    /**
     * The job's start delay equals the timer minutes, so it runs when the countdown reaches zero.
     * The time and id are passed as input data. The "NotificationWorker" + id tag lets the job be
     * looked up or cancelled for one notification. Each call enqueues a new request, so repeated
     * pushes with the same id queue more jobs.
     */
    private fun scheduleReminder(context: Context, time: Long, id: Int) {
        val data = Data.Builder()
        data.putLong("time", time)
        data.putInt("id", id)
        val task = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(time, TimeUnit.MINUTES).setInputData(data.build())
            .addTag("NotificationWorker$id").build()

        WorkManager.getInstance(context).enqueue(task)

    }

    private fun toNotificationData(
        mNotificationObject: PushNotificationData,
        mClickIntent: PendingIntent?,
        deleteIntent: PendingIntent
    ): CustomNotificationModel {
        // Missing "channelId" or "priority" values default to "0". Non-numeric strings make
        // parseInt throw, as do the toInt/toLong calls below. A custom-data value that is not a
        // String fails the cast.
        val mChannelInfo = ChannelInfo(
            mNotificationObject.title,
            Integer.parseInt(
                mNotificationObject.customData.get("channelId") as String? ?: "0"
            ),
            mNotificationObject.contentText,
            Integer.parseInt(
                mNotificationObject.customData.get("priority") as String? ?: "0"
            )
        )

        val imgBigUrl =
            (mNotificationObject.customData.get("imgBig") as String?) ?: ""
        val imgSmallUrl =
            (mNotificationObject.customData.get("imgSmall") as String?) ?: ""

        // Empty or missing URLs skip the fetch and leave the image null, so the layout fallbacks
        // apply.
        val imgBig: Bitmap? =
            if (imgBigUrl.isNotEmpty()) Common.downloadBitmap(imgBigUrl) else null
        val imgSmall: Bitmap? =
            if (imgSmallUrl.isNotEmpty()) Common.downloadBitmap(imgSmallUrl) else null

        // Missing keys default to id 0, time 0, sticky false and stickyTill 0. "sticky" is true
        // only when its text equals "true", ignoring case.
        return CustomNotificationModel(
            mChannelInfo,
            (mNotificationObject.customData.get("id") as String?)?.toInt()
                ?: 0,  // ID

            mClickIntent, deleteIntent,
            this.loadBigPicture(mNotificationObject),
            imgBig, imgSmall,
            mNotificationObject.contentText,
            mNotificationObject.title,
            ((mNotificationObject.customData.get("time") as String?)?.toLong()
                ?: 0L),
            (mNotificationObject.customData.get("sticky") as String? ?: "false").toBoolean(),
            ((mNotificationObject.customData.get("stickyTill") as String?)?.toLong() ?: 0L),
            mNotificationObject
        )
    }

    /**
     * Banner path for "UI" 2. It stops early if the user turned notifications off in preferences.
     */
    private fun showStandardNotification(
        context: Context?,
        mPushNotification: CustomNotificationModel
    ) {
        if (!MySharedPreferences.isNotificationEnabled())
            return

        if (TextUtils.isEmpty(mPushNotification.title)) {
            mPushNotification.title = "RBI GRADE B-Examly"
        }
        // Filling the big picture with the placeholder means both banner fallback chains end
        // there.
        if (mPushNotification.bitmap == null) {
            mPushNotification.bitmap = loadPlaceholderBitmap(context!!)
        }

        val expandedView = buildBannerLayoutAlt(context!!, mPushNotification)
        val collapsedView = buildBannerLayout(context, mPushNotification)
        // A null builder means there was no context, and then nothing is posted.
        val builder: Builder = this.createBuilder(context, mPushNotification) ?: return
        // With no style set, the two custom views replace the system template entirely, and the
        // colour is reset to the default.
        builder.setCustomContentView(collapsedView).setCustomBigContentView(expandedView).setColor(NotificationCompat.COLOR_DEFAULT).setStyle(null)
        this.postNotification(context, builder, mPushNotification)
    }

    /**
     * Timer path for "UI" 1. Its collapsed and expanded views both count down from the payload's
     * minutes.
     */
    private fun showTimerNotification(
        context: Context?,
        mPushNotification: CustomNotificationModel
    ) {
        if (!MySharedPreferences.isNotificationEnabled())
            return

        if (TextUtils.isEmpty(mPushNotification.title)) {
            mPushNotification.title = "RBI GRADE B-Examly"
        }

        val view = buildTimerLayout(context!!, mPushNotification)
        val expandedView = buildExpandedTimerLayout(context, mPushNotification)
        val builder: Builder = this.createBuilder(context, mPushNotification) ?: return
        // DecoratedCustomViewStyle keeps the system header and actions around the custom views.
        builder.setCustomContentView(view).setCustomBigContentView(expandedView).setStyle(NotificationCompat.DecoratedCustomViewStyle())
        this.postNotification(context, builder, mPushNotification)
        // The model always carries a time, defaulting to 0. A payload without "time" therefore
        // enqueues the job with no delay.
        val time = mPushNotification.time
        if (time != null) {
            this.scheduleReminder(context, time, mPushNotification.id)
        }
    }

    /**
     * Same flow as showTimerNotification, but the expanded view is the layout that also shows a
     * banner image.
     */
    private fun showTimerNotificationAlt(context: Context?, mPushNotification: CustomNotificationModel) {
        if (!MySharedPreferences.isNotificationEnabled())
            return

        if (TextUtils.isEmpty(mPushNotification.title)) {
            mPushNotification.title = "RBI GRADE B-Examly"
        }
        val view = buildTimerLayout(context!!, mPushNotification)
        val expandedView = buildExpandedTimerLayout3(context, mPushNotification)
        val builder: Builder = this.createBuilder(context, mPushNotification) ?: return
        builder.setCustomContentView(view).setCustomBigContentView(expandedView).setStyle(NotificationCompat.DecoratedCustomViewStyle())
        this.postNotification(context, builder, mPushNotification)
        val time = mPushNotification.time
        if (time != null) {
            this.scheduleReminder(context, time, mPushNotification.id)
        }
    }

    /**
     * Returns null when the payload has no big-picture URL, which sends the image fallbacks to the
     * placeholder.
     */
    private fun loadBigPicture(mPushNotification: PushNotificationData): Bitmap? {
        val url: String? = mPushNotification.bigPictureStyleData.bigPictureUrl
        return if (url.isNullOrEmpty()) null else Common.downloadBitmap(url)
    }

    companion object {
        /**
         * Posts through the given renderer instance. The sticky Timer uses it to repost its
         * builder after changing the ongoing flag.
         */
        @JvmStatic
        fun displayNotification(
            mPushNotificationRenderer: NotificationRenderer,
            context: Context?,
            builder: Builder,
            mPushNotification: CustomNotificationModel
        ) {
            mPushNotificationRenderer.postNotification(context, builder, mPushNotification)
        }

    }
}
