/*
 * Builds and drives the header above a story group: title, group icon, share and close buttons,
 * and either a progress pager or a creation-time subtitle. Setting peltedorGroupItem inflates one
 * of two layouts into holder and wraps it in a PagerHeader or a VodHeader, both subclasses of
 * BaseHeader. Setting peltedorCurrentIndex afterwards passes the index to that header and sets its
 * peltedorItem, whose observers refresh the title, the share button and, for VOD, the subtitle.
 * headerView exposes start, onPause, onResume, onReset and onDestroy to drive the current story's
 * timer.
 */
package com.fentavio.peltedor.storylypresenter.storylyheader

import android.animation.ObjectAnimator
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.fentavio.peltedor.R
import com.fentavio.peltedor.StoryGroupType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.bumptech.glide.Glide
import config.ShareTextLoader
import app.peltedor.views.PeltedorCardBinding
import app.peltedor.views.PeltedorLayerBinding
import icon.StorylyView
import pager.AnimationStateListener
import pager.PagerController
import pager.ProgressAnimatorListener
import pager.ProgressUpdateListener
import peltedor.group.StoryGroupStyling
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PeltedorHeaderView(
    private val holder: ViewGroup,
    private val peltedorTheme: StoryGroupStyling
) {
    /**
     * Assigning peltedorGroupItem runs PeltedorGroupItemObserver.afterChange, which rebuilds
     * headerView for the new group.
     */
    private val peltedorGroupItemObservable = PeltedorGroupItemObserver(view = this)
    internal var peltedorGroupItem: PeltedorGroupItem? by peltedorGroupItemObservable

    /**
     * Assigned only when peltedorGroupItem gets a non-null value. Setting peltedorCurrentIndex to a
     * non-null value before that throws, because CurrentIndexObserver reads this field.
     */
    internal lateinit var headerView: BaseHeader

    /**
     * Assigning peltedorCurrentIndex runs CurrentIndexObserver.afterChange, which does nothing for
     * null and otherwise updates headerView.
     */
    private val peltedorCurrentIndexObservable = CurrentIndexObserver(view = this)
    internal var peltedorCurrentIndex: Int? by peltedorCurrentIndexObservable

    /**
     * These three must be assigned before peltedorGroupItem is first set. PagerHeader's init reads
     * onTimeCompleted and onTimeUpdated, and reading an unassigned lateinit throws.
     */
    lateinit var onClosed: () -> Unit
    lateinit var onTimeCompleted: () -> Unit
    lateinit var onTimeUpdated: (Long, Long) -> Unit

    enum class VisibilityState {
        NotShowing,
        NotHiding
    }

    open inner class BaseHeader(parentBinding: HeaderBinding) {

        /**
         * Changes at the start of the show and hide animations, not at their end, so it reflects
         * where the header is heading.
         */
        var state = VisibilityState.NotHiding
        val binding = parentBinding
        /**
         * Created lazily on first access, which is the init block's addView call below.
         */
        val peltedorView: StorylyView by lazy {
            StorylyView(
                context = binding.root.context,
                storyGroupStyling = peltedorTheme
            )
        }

        private val peltedorItemObservable = HeaderItemObserver(view = this)
        internal open var peltedorItem: PeltedorItem? by peltedorItemObservable

        init {
            binding.iconImageView.isVisible = peltedorTheme.headerStyling.isIconVisible
            binding.titleView.isInvisible = !peltedorTheme.headerStyling.isTextVisible
            binding.closeButton.isVisible = peltedorTheme.headerStyling.isCloseButtonVisible
            binding.titleView.setTextColor(peltedorTheme.storyItemTextColor)
            binding.titleView.typeface = peltedorTheme.storyItemTextTypeface
            // The -1 arguments are MATCH_PARENT, so the icon view fills the icon frame.
            binding.iconImageView.addView(peltedorView, -1, -1)
            peltedorView.setBorderColor(peltedorTheme.storyItemIconBorderColor)

            binding.shareButton.setOnClickListener {
                val activityContext = holder.context

                // Both values are checked here, so the !! reads below cannot be null unless
                // another thread changes them in between.
                if (peltedorCurrentIndex != null && peltedorGroupItem != null) {
                    val peltedorItem = peltedorGroupItem!!.stories.get(peltedorCurrentIndex!!)
                        ?: return@setOnClickListener

                    val shareIntent = Intent(activityContext, ShareEventReceiver::class.java)
                    // Keeps the broadcast inside this app's own package.
                    shareIntent.setPackage(activityContext.packageName)
                    shareIntent.action = Intent.ACTION_SEND
                    // Uses storyId as the request code so each story gets its own PendingIntent,
                    // and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
                    val pendingIntent = PendingIntent.getBroadcast(
                        activityContext, peltedorItem.storyId,
                        shareIntent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND

                    // The share text is the configured URL with the {story_id} placeholder
                    // replaced; for story 42 it becomes the URL containing 42.
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        ShareTextLoader.Default.shareUrl.replace("{story_id}", peltedorItem.storyId.toString())
                    )
                    intent.type = "text/plain"
                    // The three-argument createChooser, which reports the picked target through
                    // the IntentSender, needs API 22 or later; older devices share without that
                    // callback.
                    val shareIntent1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent.createChooser(intent, null, pendingIntent.intentSender)
                    } else {
                        Intent.createChooser(intent, null)
                    }
                    ContextCompat.startActivity(activityContext, shareIntent1, null)
                }
            }

            binding.closeButton.setOnClickListener {
                onClosed.invoke()
            }

            // Loads the group's icon from basePath plus iconPath, using the application context so
            // the request is not tied to this view's host.
            Glide.with(binding.root.context.applicationContext)
                .load(peltedorGroupItem?.basePath + peltedorGroupItem?.iconPath)
                .into(peltedorView)

            state = VisibilityState.NotHiding
        }

        open fun show() {
            // Cancelling first drops a pending hide, and ViewPropertyAnimator skips withEndAction
            // on cancel, so a hide that is cut short never sets the root to gone after show has
            // begun.
            binding.root.animate().cancel()
            binding.root.animate()
                .alpha(1F)
                .setDuration(400)
                .withStartAction {
                    state = VisibilityState.NotHiding
                    binding.root.isVisible = true
                }
        }

        fun hide() {
            binding.root.animate().cancel()
            binding.root.animate()
                .alpha(0F)
                .setDuration(400)
                .withStartAction { state = VisibilityState.NotShowing }
                .withEndAction { binding.root.isVisible = false }
        }

        open fun onResume() {}
        open fun onTimeUpdated(duration: Long?) {
            // Every time update makes the header visible again; in VodHeader this also restarts
            // the three-second auto-hide.
            show()
        }

        open fun onPause() {}
        open fun onReset() {}
        open fun onDestroy() {}

        open fun setCurrentIndex(currentIndex: Int?) {
            // no-op
        }

        open fun startAutoHide() {
        }

        /** Starts the current story's time in the header, for the story's own duration. */
        fun start() {
            // A missing or non-positive duration becomes null, and PagerHeader then animates for
            // 7000 ms; for example a duration of 0 gives a 7000 ms run.
            onTimeUpdated(peltedorItem?.duration?.takeIf { it > 0 })
        }

        open fun cancelAutoHide() {
        }
    }

    inner class PagerHeader(val cardBinding: PeltedorCardBinding) :
        BaseHeader(HeaderBinding(cardBinding)) {

        /**
         * Lazy, and first built in the init block below, so the pager is wired when the header is
         * created.
         */
        val pagerController: PagerController by lazy {
            PagerController(cardBinding.pagerView, peltedorTheme)
        }

        init {
            pagerController.setOnTimeCompleted(onTimeCompleted)
            pagerController.setOnTimeUpdated(this@PeltedorHeaderView.onTimeUpdated)
            // peltedorGroupItem already holds the new group here, because headers are built in its
            // afterChange.
            pagerController.setPeltedorItem(peltedorGroupItem)
            // The sponsored label is shown only for groups whose type is StoryGroupType.Ad.
            cardBinding.sponsoredText.isVisible = peltedorGroupItem?.type == StoryGroupType.Ad
        }

        override fun onTimeUpdated(duration: Long?) {
            super.onTimeUpdated(duration)
            val item =
                pagerController.currentIndex?.let { pagerController.items[it] } ?: return
            // Animates the item's progress from its present value to 1000 through its progress
            // setter; with progress 400 and 7000 ms it covers the remaining 600 in the full 7000
            // ms.
            with(
                ObjectAnimator.ofInt(
                    item,
                    "progress",
                    item.progress,
                    1000
                )
            ) {
                addListener(
                    ProgressAnimatorListener(item)
                )

                addListener(
                    AnimationStateListener()
                )

                addUpdateListener(
                    ProgressUpdateListener(item)
                )
                interpolator = LinearInterpolator()
                this.duration = duration ?: 7000L
                start()
                // The animator is kept on the item so onPause and onResume can find and restart
                // it.
                item.animator = this
                item.isPaused = false
            }
        }

        override fun onPause() {
            val item =
                pagerController.currentIndex?.let { pagerController.items[it] } ?: return
            item.animator?.let {
                // Saves how far the animation had run before cancelling it, for onResume to seek
                // back to.
                item.pausedTime = it.currentPlayTime
                it.cancel()
            }
            item.isPaused = true
        }

        override fun onResume() {
            val item =
                pagerController.currentIndex?.let { pagerController.items[it] } ?: return
            // Does nothing unless the item was paused by onPause and still holds its animator.
            if (item.isPaused) {
                val animator = item.animator ?: return
                animator.addListener(
                    ProgressAnimatorListener(item)
                )
                animator.addListener(
                    AnimationStateListener()
                )
                animator.addUpdateListener(
                    ProgressUpdateListener(item)
                )
                // start resets play time to zero, so the seek must come after it; paused at 3000
                // of 7000 ms, the bar continues with 4000 ms left.
                animator.start()
                animator.currentPlayTime = item.pausedTime
                item.pausedTime = 0L
                item.isPaused = false
            }
        }

        override fun onDestroy() {
            // Each pager item is released when the header is torn down.
            pagerController.items.forEach { pagerItem ->
                pagerItem.release()
            }
        }

        override fun onReset() {
            pagerController.reset()
        }

        override fun setCurrentIndex(currentIndex: Int?) {
            // Sets the private index through its delegate so PagerIndexObserver.afterChange runs
            // and pushes the value to pagerController.
            currentIndexObservable.setValue(this, ::peltedorCurrentIndex, currentIndex)
        }

        private val currentIndexObservable = PagerIndexObserver(header = this)
        /**
         * Private to PagerHeader, and separate from the outer peltedorCurrentIndex, which it does
         * not affect.
         */
        private var peltedorCurrentIndex: Int? by currentIndexObservable

        private inner class PagerIndexObserver(
            private val header: PagerHeader
        ) : ObservableProperty<Int?>(initialValue = null) {

            override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
                // afterChange runs after the value is stored, so this reads the new index.
                header.pagerController.currentIndex = header.peltedorCurrentIndex
            }
        }
    }

    inner class VodHeader(val vodBinding: PeltedorLayerBinding) :
        BaseHeader(HeaderBinding(vodBinding)) {
        /**
         * Posts on the main looper, so the delayed hide runs on the UI thread.
         */
        private var handler: Handler = Handler(Looper.getMainLooper())

        override fun startAutoHide() {
            // Clears any earlier pending hide so only the latest three-second timer is live.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                hide()
            }, 3000)
        }

        override fun cancelAutoHide() {
            handler.removeCallbacksAndMessages(null)
        }

        override fun show() {
            super.show()
            // Each show restarts the three-second timer, so the VOD header hides again three
            // seconds after it was last shown.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                hide()
            }, 3000)
        }

        private val peltedorItemObservable = VodItemObserver(header = this)
        /**
         * Overrides BaseHeader's property with its own delegate, so BaseHeader's
         * HeaderItemObserver runs only when this observer forwards the value.
         */
        override var peltedorItem: PeltedorItem? by peltedorItemObservable

        private inner class VodItemObserver(
            private val header: VodHeader
        ) : ObservableProperty<PeltedorItem?>(initialValue = null) {

            override fun afterChange(property: KProperty<*>, oldValue: PeltedorItem?, newValue: PeltedorItem?) {
                // Forwarding to the base property makes HeaderItemObserver update the title and
                // share button as well.
                super@VodHeader.peltedorItem = header.peltedorItem
                // The subtitle stays hidden when the item has no media creation time.
                header.vodBinding.subtitleView.isVisible = false
                val createdTime = header.peltedorItem?.media?.createdAt?.toLong() ?: return
                header.vodBinding.subtitleView.isVisible = true
                val resources = header.vodBinding.root.context.resources
                // createdAt is treated as epoch milliseconds because it is subtracted from
                // System.currentTimeMillis.
                val timeDiffMillis = System.currentTimeMillis() - createdTime
                val day = TimeUnit.MILLISECONDS.toDays(timeDiffMillis)
                val week = day / 7
                val hour = TimeUnit.MILLISECONDS.toHours(timeDiffMillis)
                val minute = TimeUnit.MILLISECONDS.toMinutes(timeDiffMillis)
                val second = TimeUnit.MILLISECONDS.toSeconds(timeDiffMillis)
                val unitResources = header.vodBinding.root.context.resources
                // Picks the largest non-zero unit; 90 minutes gives hour 1, and 10 days gives week
                // 1.
                val createTime = when {
                    week > 0 -> unitResources.getString(R.string.st_ivod_week, week)
                    day > 0 -> unitResources.getString(R.string.st_ivod_day, day)
                    hour > 0 -> unitResources.getString(R.string.st_ivod_hour, hour)
                    minute > 0 -> unitResources.getString(R.string.st_ivod_minute, minute)
                    else -> unitResources.getString(R.string.st_ivod_second, second)
                }
                header.vodBinding.subtitleView.text = resources.getString(R.string.st_ivod_create_time_text, createTime)
            }
        }
    }

    /**
     * Gives BaseHeader one shape over both layouts; the card constructor maps subtitleView to the
     * title slot, and both map imageView to the share slot and iconView to the close slot.
     */
    class HeaderBinding(
        private val innerBinding: ViewBinding,
        val titleView: TextView,
        val iconImageView: FrameLayout,
        val shareButton: ImageView,
        val closeButton: ImageView
    ) : ViewBinding {
        /**
         * The root is the wrapped binding's root, which is the view added to holder.
         */
        override fun getRoot() = innerBinding.root

        constructor(binding: PeltedorCardBinding) : this(
            binding,
            binding.subtitleView,
            binding.frameHolder,
            binding.imageView,
            binding.iconView
        )

        constructor(binding: PeltedorLayerBinding) : this(
            binding,
            binding.titleView,
            binding.frameHolder,
            binding.imageView,
            binding.iconView
        )
    }

    // Looks up a view the header layout must contain, failing with the missing id's name.
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(id)
        )

    private inner class PeltedorGroupItemObserver(private val view: PeltedorHeaderView) :
        ObservableProperty<PeltedorGroupItem?>(initialValue = null) {

        override fun afterChange(property: KProperty<*>, oldValue: PeltedorGroupItem?, newValue: PeltedorGroupItem?) {
            // A null group leaves the current header in place.
            if (newValue != null) {
                // Hidden while its children are swapped so the old and new headers never show
                // together.
                holder.isVisible = false
                holder.removeAllViews()
                view.headerView =
                    when (newValue.type.ordinal) {
                        1 -> {
                            val row = LayoutInflater.from(holder.context)
                                .inflate(R.layout.st_vod_header_view, null, false)

                            val binding = PeltedorLayerBinding(
                                row as RelativeLayout,
                                row.findRequiredView(R.id.close_button),
                                row.findRequiredView(R.id.icon_image_view),
                                row.findRequiredView(R.id.ivod_create_time),
                                row.findRequiredView(R.id.share_button),
                                row.findRequiredView(R.id.title_view)
                            )
                            VodHeader(binding)
                        }
                        else -> {
                            val row = LayoutInflater.from(holder.context)
                                .inflate(R.layout.st_default_header_view, null, false)

                            val binding = PeltedorCardBinding(
                                row as RelativeLayout,
                                row.findRequiredView(R.id.close_button),
                                row.findRequiredView(R.id.icon_image_view),
                                row.findRequiredView(R.id.pager_view),
                                row.findRequiredView(R.id.share_button),
                                row.findRequiredView(R.id.sponsored_text),
                                row.findRequiredView(R.id.title_view)
                            )
                            PagerHeader(binding)
                        }
                    }
                // Added only after headerView is assigned, since PagerHeader's init may already
                // read group data but not headerView.
                holder.addView(view.headerView.binding.root)
                holder.isVisible = true
            }
        }
    }

    private inner class CurrentIndexObserver(private val view: PeltedorHeaderView) :
        ObservableProperty<Int?>(initialValue = null) {

        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            // A null index is ignored, so the header keeps its last story.
            if (newValue != null) {
                // The pager index is set before peltedorItem so the header's item observers run
                // against the updated pager.
                view.headerView.setCurrentIndex(peltedorCurrentIndex)
                // Reads from the current group, so peltedorGroupItem must already hold the group
                // the index belongs to.
                val headerItem = peltedorGroupItem?.stories?.get(newValue)
                view.headerView.peltedorItem = headerItem
            }
        }
    }

    private inner class HeaderItemObserver(private val view: BaseHeader) :
        ObservableProperty<PeltedorItem?>(initialValue = null) {

        override fun afterChange(property: KProperty<*>, oldValue: PeltedorItem?, newValue: PeltedorItem?) {
            // A null item clears the title and hides the share button, since isSharable == true is
            // false for null.
            view.binding.titleView.text = newValue?.title
            view.binding.shareButton.isVisible = newValue?.isSharable == true
        }
    }

    @Keep
    class ShareEventReceiver : BroadcastReceiver() {
        /**
         * Receives the broadcast sent through the chooser's IntentSender after a share target is
         * picked, and returns early when it carries no chosen component.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        }
    }

    companion object
}
