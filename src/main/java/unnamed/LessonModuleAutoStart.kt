/*
 * Runs a lesson row's call to action in two states: a plain button that opens the module, and an
 * auto-start state in which the icon becomes a cross, a progress bar fills and the text counts
 * down until the module opens. Each bind calls observeModuleUpdates, then setItem, then
 * bindClickAction and scheduleAutoStart, and every later step reads the item and view model that
 * setItem stored. The autoStarting flag is shared by the timer, the cancel button, the row tap and
 * the module-update observer. Whichever of them stops the countdown clears the flag and hides the
 * progress.
 */
package unnamed

import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import animation.ProgressBarAnimation
import app.course.module.VideoDownloadViewModel
import app.utils.ToastUtils
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import lessons.ui.LessonsExploreViewModel

/**
 * The call to action of a lesson's module row (a quiz, a video class), shared by QuizViewHolder
 * and VideoLessonViewHolder: what a tap on the row does, and, when the item asks for it, a short
 * countdown that opens the module on its own. The countdown stops if the user cancels or the
 * module list updates first. moduleType names the row in the cancellation it reports ("Quiz",
 * "Video").
 */
class LessonModuleAutoStart(
    private val itemView: View,
    private val moduleLayout: View,
    private val ctaButton: View,
    private val ctaText: TextView,
    private val ctaIcon: ImageView,
    private val progressLayout: View,
    private val progressBar: ProgressBar,
    private val moduleType: String
) {

    /**
     * Receives module opens and auto-start cancellations; null until setItem.
     */
    private var clickListener : LessonsExploreViewModel? = null
    /**
     * bindClickAction and the timer read its purchasedCourseModuleBundle with !!.
     */
    private var moduleItem : ModuleItemViewType? = null

    /**
     * True only while a countdown is running. The module-update observer in observeModuleUpdates
     * resets the row only in this state.
     */
    private var autoStarting  = false

    /**
     * Replaced each time a countdown starts; the holders read it through their own countDownTimer
     * properties.
     */
    var countDownTimer: CountDownTimer? = null
        private set

    /**
     * Holds the delayed start posted by scheduleAutoStart, so observeModuleUpdates can drop a
     * start still pending from the previous item.
     */
    private val autoStartHandler = Handler()

    /**
     * Any emission counts, whatever its value; only the running state decides.
     */
    private val moduleUpdateObserver = androidx.lifecycle.Observer<Any?> {
        if (autoStarting) {
            autoStarting = false
            countDownTimer?.cancel()
            progressLayout.visibility = View.GONE
            bindButton()
        }
    }

    /**
     * Shown on coming-soon rows and also compared with the item's cta to detect them.
     */
    val comingSoonText: String =
        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coming_soon)

    /** Both must be set before bindClickAction, which dereferences them. */
    fun setItem(clickListener: LessonsExploreViewModel, item: ModuleItemViewType) {
        this.clickListener = clickListener
        this.moduleItem = item
    }

    /**
     * A module update during a countdown stops it and restores the plain button. Otherwise the
     * update is ignored. Called on each bind: the observer is added once, and the previous item's
     * pending or running countdown is stopped.
     */
    fun observeModuleUpdates(videoDownloadViewModel: VideoDownloadViewModel, lifecycleOwner: LifecycleOwner) {
        val moduleUpdates = videoDownloadViewModel.getModuleUpdateLiveData()
        // Removing first lets a rebind attach the observer under a different lifecycle owner,
        // which LiveData refuses for an observer still attached to another owner.
        moduleUpdates.removeObserver(moduleUpdateObserver)
        moduleUpdates.observe(lifecycleOwner, moduleUpdateObserver)

        // Drops a start still waiting in the handler, then stops a countdown already running.
        autoStartHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        autoStarting = false
        progressLayout.visibility = View.GONE
    }

    private fun bindButton() {
        // Passing true binds the row tap even for an item whose shouldStart is set.
        bindClickAction(true)

        ctaButton.setOnClickListener {
            clickListener?.onModuleClicked(moduleItem?.purchasedCourseModuleBundle!!)
        }
        // A coming-soon bundle shows the coming-soon text in place of the item's cta.
        if (moduleItem?.purchasedCourseModuleBundle != null && moduleItem?.purchasedCourseModuleBundle!!.isComingSoon) {
            ctaText.text = comingSoonText
        } else {
            ctaText.text = moduleItem?.cta
        }
        ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_next_blue_rounded)
    }

    /**
     * timeLeft is in milliseconds and is cut to whole seconds, so a tick at 2600 ms left shows 2,
     * and a tick under 1000 ms gives "0" and leaves the text unchanged.
     */
    private fun updateCountdownText(timeLeft: Long) {
        val time = (timeLeft / 1000).toString()
        if (time == "1") {
            Handler().postDelayed({ }, 200)
        }
        if (time != "0") {
            var text = if (moduleItem!!.showsResumeText()) {
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.resuming_in)
            } else {
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.starting_in)
            }
            // The chosen string's {time} placeholder takes the seconds.
            text = text.replace("{time}", time)
            ctaText.text = text
        }
    }

    /**
     * The row opens the module only for an active bundle whose cta is not the coming-soon text,
     * and for an auto-start item only when shouldAlwaysBind is true. A coming-soon cta shows a
     * toast instead. Any other row shows a toast saying it opens when available, for a non-live
     * item, or when live.
     */
    fun bindClickAction(shouldAlwaysBind: Boolean) {
        if (moduleItem?.purchasedCourseModuleBundle!!.isActive &&
                (!moduleItem!!.shouldStart || shouldAlwaysBind) &&
                moduleItem!!.cta != comingSoonText) {
            moduleLayout
                .setOnClickListener {
                    // A manual open also stops a countdown that may be running.
                    clickListener?.onModuleClicked(moduleItem?.purchasedCourseModuleBundle!!)
                    autoStarting = false
                    countDownTimer?.cancel()
                    progressLayout.visibility = View.GONE
                }
        } else if (moduleItem!!.cta == comingSoonText) {
            moduleLayout
                .setOnClickListener { view: View? ->
                    ToastUtils.showToast(
                        itemView.context,
                        "Will be available soon"
                    )
                }
        } else {
            // Reached for an inactive bundle, or for an auto-start item bound with
            // shouldAlwaysBind false.
            if (moduleItem!!.isNonLive()) {
                if (moduleItem?.cta != comingSoonText) {

                    moduleLayout
                            .setOnClickListener { view: View? ->
                                ToastUtils.showToast(
                                        itemView.context,
                                        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_available)
                                )
                            }
                    // Returns so the when-live listener below does not replace this one.
                    return
                }
            }
            moduleLayout
                    .setOnClickListener { view: View? ->
                        ToastUtils.showToast(
                                itemView.context,
                                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_live)
                        )
                    }
        }
    }

    private fun showProgress() {
        progressLayout.visibility = View.VISIBLE
        // A max of 15000 and an animation from 0 to 15000 over 3000 ms fill the bar in three
        // seconds, while the timer runs for four.
        progressBar.max = 15000
        val anim = ProgressBarAnimation(progressBar, 0f, 15000f)
        anim.duration = 3000
        progressBar.startAnimation(anim)
    }

    /**
     * Posts the countdown start after 8500 ms for an item that waits for its entry animation,
     * otherwise after 100 ms. An item without shouldStart, or one whose cta is the coming-soon
     * text, posts nothing.
     */
    fun scheduleAutoStart(item: ModuleItemViewType) {
        if (item.shouldStart && item.cta != comingSoonText) {
            if (item.waitsForAnimation()) {
                autoStartHandler.postDelayed(
                    { startAutoStartCountdown() },
                    8500
                )
            } else {
                autoStartHandler.postDelayed(
                    { startAutoStartCountdown() },
                    100
                )
            }
        }
    }

    private fun startAutoStartCountdown() {
        // The cross icon marks the button as the cancel for the countdown.
        ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_cross_dark_blue_blue_bg)
        autoStarting = true

        // Cancelling reports the module type and the countdown text shown at that moment, then
        // restores the plain button.
        ctaButton.setOnClickListener {
            autoStarting = false
            countDownTimer?.cancel()
            clickListener?.postAutoStartCancelled(LessonAutoStartCancelledParams(moduleType, ctaText.text.toString()))
            progressLayout.visibility = View.GONE
            bindButton()
        }

        showProgress()

        // Runs for 4000 ms and ticks about once a second.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(timeLeft: Long) {
                updateCountdownText(timeLeft)
                // A module list that changed during the countdown ends it at the next tick.
                if (clickListener!!.hasUpdatedModulesFlag()) {
                    autoStarting = false
                    countDownTimer?.cancel()
                    progressLayout.visibility = View.GONE
                    bindButton()
                }
            }

            override fun onFinish() {
                if (clickListener != null && moduleItem != null) {
                    // fromAutoStart is set even when the updated-modules flag then holds the open
                    // back.
                    moduleItem!!.purchasedCourseModuleBundle!!.fromAutoStart = true
                    if (!clickListener!!.hasUpdatedModulesFlag()) {
                        clickListener?.onModuleClicked(
                            moduleItem!!.purchasedCourseModuleBundle!!
                        )
                    }
                }
                countDownTimer?.cancel()
                // Cleared so a later module update no longer resets the row.
                autoStarting = false
            }
        }
        (countDownTimer as CountDownTimer).start()
    }
}

/** The item-type fields the two rows both carry, each declared on its own item type. */
private fun ModuleItemViewType.showsResumeText(): Boolean = when (this) {
    is QuizItemViewType -> shouldShowResumeText
    is VideoLessonItemViewType -> shouldShowResumeText
    else -> false
}

/**
 * Only the two row types carry the flag; any other item counts as false.
 */
private fun ModuleItemViewType.isNonLive(): Boolean = when (this) {
    is QuizItemViewType -> isNonLiveLesson
    is VideoLessonItemViewType -> isNonLiveLesson
    else -> false
}

/**
 * Picks the 8500 ms delay in scheduleAutoStart.
 */
private fun ModuleItemViewType.waitsForAnimation(): Boolean = when (this) {
    is QuizItemViewType -> shouldWaitInAnimation
    is VideoLessonItemViewType -> shouldWaitInAnimation
    else -> false
}
