/*
 * Renders one notification `Result` into an item_notification row and wires up its clicks. `bind`
 * is the entry point. It sets the row and delete listeners, then draws the first activity through
 * `bindIcon`, `bindTitle`, `bindTime` and `bindCtas`, and logs a viewed event through `trackSeen`.
 * Row and CTA clicks go through `openUrl` or `openDeepLink`, which log a click event before
 * starting an `ACTION_VIEW` intent. Deletion is handed to the shared `NotificationViewModel`
 * together with the holder's adapter position.
 */
package notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.NotificationClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.NotificationViewedEvent
import com.dornerio.tbapp.models.notification.Activity_
import com.dornerio.tbapp.models.notification.Result
import com.dornerio.tbapp.repo.repositories.NotificationRepository
import com.dornerio.tbapp.resource_module.R
import analytics.payment.NotificationClickedAttributes
import analytics.payment.NotificationViewedAttributes
import bindings.ItemNotificationBinding
import helpers.SnackbarHelper

/**
 * `context` is used for Glide and analytics, while intents are started from the root view's
 * context.
 */
class NotificationViewHolder(
    val context: Context,
    val binding: ItemNotificationBinding,
    val viewModel: NotificationViewModel,
) : RecyclerView.ViewHolder(binding.root) {

    companion object factory {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the holder's view
         * itself.
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: NotificationViewModel,
        ): NotificationViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemNotificationBinding>(
                    inflater,
                    com.dornerio.tbapp.R.layout.item_notification,
                    viewGroup,
                    false,
                )

            return NotificationViewHolder(context, binding, viewModel)
        }
    }

    private fun bindTitle(activity: Activity_) {
        // A null title is shown as empty text.
        val title = activity.title ?: ""
        // `FROM_HTML_MODE_COMPACT` only exists from API 24 (N), so older versions use the
        // one-argument `fromHtml`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.notificationTitle.text = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.notificationTitle.text = Html.fromHtml(title)
        }
    }

    private fun bindIcon(activity: Activity_) {
        // The same drawable serves as placeholder while loading and as error image on failure, so
        // the row always shows an icon.
        val requestOptions =
            RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_exam_updates_home_svg)
                .error(R.drawable.ic_exam_updates_home_svg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
        // A null icon becomes an empty string, which is then passed through
        // `ImageUtils.toAbsoluteUrl` before being parsed as a Uri.
        var icon = activity.icon ?: ""
        icon = ImageUtils.toAbsoluteUrl(icon)
        // `circleCropTransform` is applied after the `centerCrop` options, so the loaded image
        // ends up cropped to a circle.
        Glide.with(context)
            .load(Uri.parse(icon))
            .apply(requestOptions)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.notificationIcon)
    }
    /**
     * Verb and object name are set only when the verb is non-empty; screen, category, label and
     * extra always get fixed values.
     */
    private fun trackClick(activity: Activity_) {

        val notificationClicked = NotificationClickedAttributes()
        val verb = activity.verb
        if (verb != null && verb.isNotEmpty()) {
            notificationClicked.setVerb(verb.toString())
            notificationClicked.setObjectName(activity.objectX.toString())
        }
        notificationClicked.setScreen("Notifications")
        notificationClicked.setCategory("")
        notificationClicked.setLabel("")
        notificationClicked.setExtra("")

        Analytics.trackEvent(NotificationClickedEvent(notificationClicked), context)
    }

    private fun trackSeen(activity: Activity_, result: Result) {

        // The viewed event fires only when `isSeen` is explicitly false; null or true logs
        // nothing. Since `bind` calls this on every bind, it fires each time the row is bound
        // while `isSeen` stays false.
        result.isSeen?.let {
            if (!it) {
                val notification = NotificationViewedAttributes()
                val verb = activity.verb
                if (verb != null && verb.isNotEmpty()) {
                    notification.setVerb(verb.toString())
                    notification.setObjectName(activity.objectX.toString())
                }
                notification.screen = "Notifications"
                notification.category = ""
                notification.setLabel("")
                notification.setExtra("")
                Analytics.trackEvent(NotificationViewedEvent(notification), context)
            }
        }
    }

    /**
     * The click is logged before the intent, so it is recorded even when nothing can handle the
     * link. A null url becomes an empty Uri, and any exception from `startActivity` is swallowed.
     */
    private fun openUrl(url: String?, activity: Activity_) {
        trackClick(activity)
        val link = url ?: ""
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // `FLAG_ACTIVITY_NEW_TASK` allows starting the activity from a context that may not be
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            binding.root.context.startActivity(intent)
        } catch (e: Exception) {
            // no-op
        }
    }

    /**
     * Unlike `openUrl`, there is no try/catch here, so a failing `startActivity` throws to the
     * click handler.
     */
    private fun openDeepLink(
        activity: Activity_,
        notificationRepo: NotificationRepository,
    ) {
        trackClick(activity)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.action))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        binding.root.context.startActivity(intent)
    }

    private fun bindCtas(activity: Activity_) {
        // All three buttons are hidden first because holders are recycled and could still show
        // buttons from an earlier row.
        binding.singleCta.visibility = View.GONE
        binding.firstCta.visibility = View.GONE
        binding.secondCta.visibility = View.GONE

        activity.ctas?.let {
            val n = activity.ctas!!.size
            // One CTA uses `singleCta`; two or more use `firstCta` and `secondCta`, ignoring the
            // rest, so three CTAs show the first two. An empty list falls to the else branch and
            // shows none.
            when (n) {
                1 -> {
                    binding.singleCta.visibility = View.VISIBLE
                    binding.singleCta.text = activity.ctas?.get(0)?.name
                    // A CTA with a null action does nothing when tapped.
                    binding.singleCta.setOnClickListener {
                        activity.ctas!![0]?.action?.let { it ->
                            openUrl(it, activity)
                            return@setOnClickListener
                        }
                    }
                }
                else -> {
                    if (activity.ctas!!.isNotEmpty()) {
                        binding.firstCta.visibility = View.VISIBLE
                        binding.firstCta.text = activity.ctas?.get(0)?.name
                        binding.firstCta.setOnClickListener {
                            activity.ctas!![0]?.action?.let { action ->
                                openUrl(action, activity)
                            }
                        }
                    }
                    if (activity.ctas!!.size > 1) {
                        binding.secondCta.visibility = View.VISIBLE
                        binding.secondCta.text = activity.ctas?.get(1)?.name
                        binding.secondCta.setOnClickListener {
                            activity.ctas!![1]?.action?.let {
                                openUrl(it, activity)
                            }
                        }
                    }
                }
            }
        }

        // This is set after `bind`'s own root listener, so it is the one in effect for rows whose
        // first activity is non-null.
        binding.root.setOnClickListener {
            openUrl(activity.action, activity)
        }
    }

    private fun bindTime(activity: Activity_) {
        val extractedTime =
            if (activity.`on` != null) "${SnackbarHelper.formatElapsedTime(activity.`on`)} ago" else "1 d"

        binding.notificationTime.text = extractedTime

        val text = activity.text ?: ""

        // The body text gets the same API-level HTML handling as the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.notificationText.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.notificationText.text = Html.fromHtml(text)
        }
    }

    fun bind(result: Result, notificationRepo: NotificationRepository) {
        binding.root.setOnClickListener {
            // Each activity with an action or CTAs opens its deep link only when `isRead` is
            // false; null or true does nothing. A null activity list throws at click time because
            // of `!!`.
            result.activities!!.forEach { activity ->
                if (activity?.action != null || activity?.ctas !=
                    null
                ) {
                    when (result.isRead) {
                        false -> {
                            openDeepLink(
                                activity!!,
                                notificationRepo,
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // Clears the delete progress a recycled holder may still show from an earlier row.
        binding.deleteProgress.visibility = View.GONE
        binding.deleteOverlay.visibility = View.GONE
        binding.deleteButton.setOnClickListener {
            // Joins the activity ids with commas; for ids 4 and 9 this gives "4,9". Activities
            // with a null id are skipped.
            val notificationCount: StringBuilder? = StringBuilder()
            result.activities?.forEachIndexed { index, activity ->
                activity?.id?.let {
                    notificationCount?.append(it)
                    if (index != result.activities!!.size - 1) {
                        notificationCount?.append(",")
                    }
                }
            }

            binding.deleteProgress.visibility = View.VISIBLE
            binding.deleteOverlay.visibility = View.VISIBLE
            // `adapterPosition` is read at click time, so it reflects the row's current place in
            // the list.
            viewModel.deleteNotification(notificationCount.toString(), adapterPosition)
        }
        // Only the first activity is drawn. With a null or empty list, title, icon, time and CTAs
        // keep whatever the holder showed before.
        if (result.activities != null && result.activities!!.isNotEmpty()) {
            val activity = result.activities!![0]
            activity?.let {
                bindIcon(activity)
                bindTitle(activity)
                bindTime(activity)
                bindCtas(activity)
                trackSeen(activity, result)
            }
        }
    }
}
