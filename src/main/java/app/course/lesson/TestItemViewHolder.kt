/*
 * Renders one test entry in a lesson list and, when the entry is flagged to start, runs a timed
 * auto-start that opens the test unless the user or a selection change stops it. bind clears any
 * pending auto-start left from an earlier binding, fills the texts, and schedules the countdown
 * through a Handler delay. The countdown swaps the call-to-action icon to a cancel icon, animates
 * a progress bar and rewrites the CTA text on each tick. On finish it marks the module bundle as
 * auto-started and passes it to the explore view model's onModuleClicked. autoStartActive and
 * countDownTimer are shared by the click handlers, the selection observer and the timer callbacks,
 * so any of them can stop the flow and call bindCta to restore the idle state.
 */
package app.course.lesson

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import animation.ProgressBarAnimation
import app.course.module.VideoDownloadViewModel
import app.utils.ToastUtils
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.viewType.TestItemViewType
import bindings.LessonItemTestBinding
import lessons.ui.LessonsExploreViewModel

/**
 * RecyclerView reuses this holder, so every field below can still hold values from the previous
 * item until bind replaces them.
 */
class TestItemViewHolder(
    context: Context, val binding: LessonItemTestBinding, fragmentManager: FragmentManager
) :
    RecyclerView.ViewHolder(binding.root) {

    private var testItemViewType: TestItemViewType? = null
    private var clickListener: LessonsExploreViewModel? = null
    private val comingSoonText: String =
        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coming_soon)
    /**
     * Readable from outside but assigned only in startAutoStartCountdown; null until a countdown
     * has been started once.
     */
    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * True from the start of a countdown until it finishes or is cancelled; the selection observer
     * acts only while this is true.
     */
    private var autoStartActive:Boolean = false
    /**
     * Kept together with observedViewModel so the next bind can detach the observer from the view
     * model it was attached to, even if a different view model is passed then.
     */
    private var selectionObserver: Observer<Any>? = null
    private var observedViewModel: VideoDownloadViewModel? = null
    /**
     * Uses the looper of the thread that builds the holder; every delayed auto-start post goes
     * through it so one removeCallbacksAndMessages(null) call in bind drops them all.
     */
    private val autoStartHandler = Handler()

    companion object {
        private val layoutId: Int = R.layout.lesson_item_test

        fun create(
            context: Context, inflater: LayoutInflater, parent: ViewGroup,
            fragmentManager: FragmentManager
        ): TestItemViewHolder {
            // Inflated without attaching to parent, because RecyclerView attaches item views
            // itself; the result is then assumed non-null.
            val binding: LessonItemTestBinding? = DataBindingUtil.inflate(
                inflater, getLayoutId(), parent, false
            )
            return TestItemViewHolder(context, binding!!, fragmentManager)
        }

        fun getLayoutId(): Int {
            return layoutId
        }
    }

    fun bind(
        clickListener: LessonsExploreViewModel,
        testItemViewType: TestItemViewType,
        videoDownloadViewModel: VideoDownloadViewModel, lifecycleOwner: LifecycleOwner
    ) {
        // These three steps stop a delayed start, a running countdown and the active flag left
        // over from the item shown before, so a recycled view does not auto-open the wrong test.
        autoStartHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        autoStartActive = false
        // The previous observer is removed before a new one is added. A selection change stops only
        // a countdown that is still running, and restores the normal call to action.
        selectionObserver?.let { observedViewModel?.selectedItemLiveData?.removeObserver(it) }
        val observer = Observer<Any> {
            if(autoStartActive) {
                countDownTimer?.cancel()
                binding.progressLayout.visibility = View.GONE
                bindCta()
            }
        }
        selectionObserver = observer
        observedViewModel = videoDownloadViewModel
        videoDownloadViewModel.selectedItemLiveData.observe(lifecycleOwner, observer)
        this.clickListener = clickListener
        this.testItemViewType = testItemViewType
        binding.titleText.text = testItemViewType.getTitle(itemView.context)
        binding.root.isEnabled = true
        binding.metaDataText.text = testItemViewType.metaData

        // A coming-soon entry never schedules an auto-start; for others scheduleAutoStart still
        // requires shouldStart.
        if (testItemViewType.purchasedCourseModuleBundle?.isComingSoon == true) {
            binding.ctaText.text = comingSoonText
        } else {
            binding.ctaText.text = testItemViewType.getCta()
            scheduleAutoStart(testItemViewType)
        }

        // Passing true lets an active entry be tapped even when shouldStart is set.
        bindClickAction(true)

        // entityPos is zero-based, so position 0 is shown as 1.
        binding.positionText.text = (testItemViewType.entityPos!! + 1).toString()
        if (testItemViewType.purchasedCourseModuleBundle!!.isLastEntity) {
            binding.dividerLine.visibility = View.GONE
        } else {
            binding.dividerLine.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the idle CTA after a countdown ends early: the item click rules, the text, the next
     * icon, and a CTA click that opens the module directly instead of cancelling.
     */
    private fun bindCta() {
        bindClickAction(true)
        val isComingSoon = testItemViewType?.purchasedCourseModuleBundle?.isComingSoon == true
        if (isComingSoon) {
            binding.ctaText.text = comingSoonText
        } else {
            binding.ctaText.text = testItemViewType?.getCta()
        }
        binding.ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_next_blue_rounded)
        binding.ctaLayout.setOnClickListener {
            clickListener?.onModuleClicked(testItemViewType?.purchasedCourseModuleBundle!!)
        }
    }

    /**
     * Receives milliseconds left and shows whole seconds by integer division, so 3400 ms left
     * shows 3.
     */
    private fun updateCountdownText(seconds: Long) {
        val sec = (seconds / 1000).toString()
        if (sec == "1") {
            Handler().postDelayed({
            }, 200)
        }
        // At 0 the text is left unchanged, so the last shown number stays until onFinish runs.
        if (sec != "0")
            if (testItemViewType!!.shouldShowResumeText)
                binding.ctaText.text = itemView.context
                    .getString(com.dornerio.tbapp.resource_module.R.string.resuming_in)
                    .replace("{time}", sec)
            else
                binding.ctaText.text = itemView.context
                    .getString(com.dornerio.tbapp.resource_module.R.string.starting_in)
                    .replace("{time}", sec)
    }

    /**
     * Rules are checked in order: an active, not-coming-soon entry opens the module and stops any
     * countdown; otherwise a non-live lesson, a coming-soon entry and any other case each show
     * their own toast. Both calls in this class pass true, so shouldStart never blocks the first
     * branch.
     */
    private fun bindClickAction(shouldSetCountDownClick: Boolean) {
        if (testItemViewType?.purchasedCourseModuleBundle!!.isActive &&
            (!testItemViewType!!.shouldStart || shouldSetCountDownClick) &&
            testItemViewType!!.cta != comingSoonText
        ) {
            binding.itemLayout.setOnClickListener {
                clickListener?.onModuleClicked(testItemViewType?.getPurchasedCourseModuleBundle()!!)
                autoStartActive = false
                countDownTimer?.cancel()
                binding.progressLayout.visibility = View.GONE
            }
        } else if (testItemViewType!!.isNonLiveLesson && testItemViewType?.cta != comingSoonText) {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_available)
                )
            }
        } else if (testItemViewType!!.cta == comingSoonText) {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(itemView.context, "Will be available soon")
            }
        } else {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_live)
                )
            }
        }
    }

    /**
     * The bar goes from 0 to its maximum of 15000 in 3000 ms, so it is full before the 4000 ms
     * countdown ends.
     */
    private fun startProgressAnimation() {
        binding.progressLayout.visibility = View.VISIBLE
        binding.progressBar.max = 15000
        val anim = ProgressBarAnimation(binding.progressBar, 0F, 15000F)
        anim.duration = 3000L
        binding.progressBar.startAnimation(anim)
    }

    /**
     * Nothing is posted unless shouldStart holds and the CTA is not the coming-soon text; the
     * delay is 8500 ms when shouldWaitInAnimation is set and 100 ms otherwise.
     */
    private fun scheduleAutoStart(testItemViewType: TestItemViewType) {
        if (testItemViewType.shouldStart) {
            if (testItemViewType.cta != comingSoonText) {
                // Auto start required to happen
                if (testItemViewType.shouldWaitInAnimation) autoStartHandler.postDelayed({
                    startAutoStartCountdown()
                }, 8500) else
                    autoStartHandler.postDelayed({
                        startAutoStartCountdown()
                    }, 100)
            }
        }
    }

    private fun startAutoStartCountdown() {
        // Set first so a selection change during the countdown is handled by the observer in bind.
        autoStartActive = true
        binding.ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_cross_dark_blue_blue_bg)
        // During the countdown a CTA tap cancels it and reports the type "Test" with the CTA text
        // as shown at that moment, which is the countdown text.
        binding.ctaLayout.setOnClickListener {
            countDownTimer?.cancel()
            autoStartActive = false
            clickListener?.postAutoStartCancelled(
                LessonAutoStartCancelledParams(
                    "Test",
                    binding.ctaText.text.toString()
                )
            )
            binding.progressLayout.visibility = View.GONE
            bindCta()

        }
        startProgressAnimation()
        // Runs 4000 ms in total with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(4000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
                // If the view model reports updated modules during a tick, the countdown stops and
                // the idle CTA returns without opening the module.
                if(clickListener!!.hasUpdatedModulesFlag()){
                    countDownTimer?.cancel()
                    binding.progressLayout.visibility = View.GONE
                    bindCta()
                }

            }

            override fun onFinish() {
                // The bundle is flagged as auto-started before the updated-modules check, so it
                // stays flagged even when opening is skipped.
                if (clickListener != null && testItemViewType != null) {
                    testItemViewType!!.purchasedCourseModuleBundle!!.setFromAutoStart(true)
                    if (!clickListener!!.hasUpdatedModulesFlag()) {
                        clickListener?.onModuleClicked(testItemViewType!!.purchasedCourseModuleBundle!!)
                    }
                }
                countDownTimer?.cancel()
                // Clearing the flag makes a later selection change leave the CTA as it is.
                autoStartActive = false
            }
        }
        countDownTimer?.start()
    }
}
