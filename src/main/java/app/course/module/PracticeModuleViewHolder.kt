/*
 * Shows one practice entry in a lesson list and can start it automatically after a countdown. bind
 * clears any timer or pending start left from the previous item, stores the listener and the item,
 * fills the texts, and through scheduleAutoStart posts a delayed call to startAutoStartCountdown.
 * That countdown turns the button into a cancel control, animates the progress bar and, when it
 * ends, opens the module through LessonsExploreViewModel unless the updated-modules flag is set.
 * bindButton returns the row to its normal state after a cancel tap, a flag hit on a tick, or a
 * module update that arrives while autoStarting is true.
 */
package app.course.module

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import animation.ProgressBarAnimation
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import bindings.LessonItemPracticeBinding
import app.utils.ToastUtils
import lessons.ui.LessonsExploreViewModel

class PracticeModuleViewHolder(
    context: Context,
    val binding: LessonItemPracticeBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind and read by the click and timer callbacks; the tick callback dereferences
     * it with !!, and bind always sets it before scheduling a countdown.
     */
    private var clickListener : LessonsExploreViewModel? = null
    private var practiceItem : PracticeModuleItemViewType? = null

    /**
     * True from the start of a countdown until it finishes, is cancelled by a tap, or is reset by
     * bind; the module-update observer acts only while it is set.
     */
    private var autoStarting  = false

    /**
     * Readable from outside but assigned only when a countdown starts, and it still holds the last
     * timer after that timer finishes.
     */
    var countDownTimer: CountDownTimer? = null
        private set

    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * holder; bind clears its queue.
     */
    private val autoStartHandler = Handler()

    /**
     * A module update during a countdown stops the timer, hides the progress view and restores the
     * normal button.
     */
    private val moduleUpdateObserver = androidx.lifecycle.Observer<Any?> {
        if (autoStarting) {
            countDownTimer?.cancel()
            binding.progressLayout.visibility = View.GONE
            bindButton()
        }
    }

    private val comingSoonText: String =
        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coming_soon)

    /**
     * Rebinds the row click with shouldAlwaysBind true and points the button at onModuleClicked.
     * It also restores either the coming-soon text or the item's CTA, and puts the next icon back
     * in place of the cross shown during a countdown.
     */
    private fun bindButton() {
        bindClickAction(true)

        binding.ctaButton.setOnClickListener {
            clickListener?.onModuleClicked(practiceItem?.purchasedCourseModuleBundle!!)
        }
        if (practiceItem?.purchasedCourseModuleBundle != null && practiceItem?.purchasedCourseModuleBundle!!.isComingSoon) {
            binding.ctaText.text = comingSoonText
        } else {
            binding.ctaText.text = practiceItem?.cta
        }
        binding.ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_next_blue_rounded)
    }

    /**
     * timeLeft is in milliseconds and integer division floors it, so 2999 shows 2. With a 4000 ms
     * timer ticking every second the text runs through about 3, 2 and 1, and a value of 0 leaves
     * the previous text in place. shouldShowResumeText chooses the resuming or the starting
     * string, and its {time} placeholder takes the number.
     */
    private fun updateCountdownText(timeLeft: Long) {
        val time = (timeLeft / 1000).toString()
        if (time == "1") {
            Handler().postDelayed({ }, 200)
        }
        if (time != "0") {
            var text = if (practiceItem!!.shouldShowResumeText) {
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.resuming_in)
            } else {
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.starting_in)
            }
            text = text.replace("{time}", time)
            binding.ctaText.text = text
        }
    }

    /**
     * Chooses what a row tap does. An active item whose CTA is not coming soon opens the module
     * and stops any countdown; with shouldAlwaysBind true, as both callers pass, shouldStart does
     * not block this. A coming-soon CTA shows a fixed toast. Otherwise a non-live lesson shows the
     * available-later toast and every other item shows the live-only toast. The bundle is
     * dereferenced with !!, so a null bundle throws here.
     */
    private fun bindClickAction(shouldAlwaysBind: Boolean) {
        if (practiceItem?.purchasedCourseModuleBundle!!.isActive &&
                (!practiceItem!!.shouldStart || shouldAlwaysBind) &&
                practiceItem!!.cta != comingSoonText) {
            binding.moduleLayout
                .setOnClickListener {
                    clickListener?.onModuleClicked(practiceItem?.purchasedCourseModuleBundle!!)
                    autoStarting = false
                    countDownTimer?.cancel()
                    binding.progressLayout.visibility = View.GONE
                }
        } else if (practiceItem!!.cta == comingSoonText) {
            binding.moduleLayout
                .setOnClickListener { view: View? ->
                    ToastUtils.showToast(
                        itemView.context,
                        "Will be available soon"
                    )
                }
        } else {
            if (practiceItem!!.isNonLiveLesson) {
                if (practiceItem?.cta != comingSoonText) {

                    binding.moduleLayout
                            .setOnClickListener { view: View? ->
                                ToastUtils.showToast(
                                        itemView.context,
                                        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_available)
                                )
                            }
                    return
                }
            }
            binding.moduleLayout
                    .setOnClickListener { view: View? ->
                        ToastUtils.showToast(
                                itemView.context,
                                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_live)
                        )
                    }
        }
    }

    /**
     * The bar's max and the animation's end value are both 15000, so the bar fills completely over
     * 3000 ms, a second before the 4000 ms countdown ends.
     */
    private fun showProgress() {
        binding.progressLayout.visibility = View.VISIBLE
        binding.progressBar.max = 15000
        val anim = ProgressBarAnimation(binding.progressBar, 0f, 15000f)
        anim.duration = 3000
        binding.progressBar.startAnimation(anim)
    }

    /**
     * Nothing is scheduled unless shouldStart is set and the CTA is not coming soon;
     * shouldWaitInAnimation delays the countdown by 8500 ms instead of 100 ms.
     */
    private fun scheduleAutoStart(practiceModuleItemViewType: PracticeModuleItemViewType) {
        if (practiceModuleItemViewType.shouldStart && practiceModuleItemViewType.cta != comingSoonText) {
            if (practiceModuleItemViewType.shouldWaitInAnimation) {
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
        binding.ctaIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_cross_dark_blue_blue_bg)
        autoStarting = true

        // During a countdown the button cancels it, reports the cancel with the "Practice" label
        // and the countdown text shown at that moment, and restores the normal button.
        binding.ctaButton.setOnClickListener {
            autoStarting = false
            countDownTimer?.cancel()
            clickListener?.postAutoStartCancelled(LessonAutoStartCancelledParams("Practice", binding.ctaText.text.toString()))
            binding.progressLayout.visibility = View.GONE
            bindButton()
        }

        showProgress()

        // Runs 4000 ms in 1000 ms ticks; each tick updates the text and stops early if the view
        // model reports updated modules.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(timeLeft: Long) {
                updateCountdownText(timeLeft)
                if (clickListener!!.hasUpdatedModulesFlag()) {
                    countDownTimer?.cancel()
                    binding.progressLayout.visibility = View.GONE
                    bindButton()
                }
            }

            // The bundle is marked fromAutoStart before the click, so the click carries that mark.
            // The click is skipped if modules were updated in the meantime, though the mark is
            // still set.
            override fun onFinish() {
                if (clickListener != null && practiceItem != null) {
                    practiceItem!!.purchasedCourseModuleBundle!!.fromAutoStart = true
                    if (!clickListener!!.hasUpdatedModulesFlag()) {
                        clickListener?.onModuleClicked(
                            practiceItem!!.purchasedCourseModuleBundle!!
                        )
                    }
                }
                countDownTimer?.cancel()
                autoStarting = false
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    fun bind(
        clickListener : LessonsExploreViewModel,
        practiceModuleItemViewType: PracticeModuleItemViewType,
        videoDownloadViewModel: VideoDownloadViewModel,
        lifecycleOwner: LifecycleOwner
    ) {

        // The observer is removed before observing again, so a rebound holder keeps one
        // registration on the live data rather than adding one on each bind.
        val moduleUpdates = videoDownloadViewModel.getModuleUpdateLiveData()
        moduleUpdates.removeObserver(moduleUpdateObserver)
        moduleUpdates.observe(lifecycleOwner, moduleUpdateObserver)

        // Clears a pending start, a running timer and a visible progress view left from the
        // previous item this recycled holder showed.
        autoStartHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        autoStarting = false
        binding.progressLayout.visibility = View.GONE

        this.clickListener = clickListener

        this.practiceItem = practiceModuleItemViewType

        binding.titleText.text = practiceModuleItemViewType.getTitle(itemView.context)

        binding.root.isEnabled = true

        bindClickAction(true)

        binding.metaDataText.setText(practiceModuleItemViewType.metaData)

        // entityPos is zero-based and must be non-null; a value of 0 is shown as 1.
        binding.positionText.setText((practiceModuleItemViewType.entityPos!! + 1).toString());

        // Coming-soon items show the coming-soon text and never schedule an auto-start.
        if (practiceModuleItemViewType.purchasedCourseModuleBundle != null && practiceModuleItemViewType.purchasedCourseModuleBundle!!.isComingSoon) {
            binding.ctaText.setText(comingSoonText)
        } else {
            binding.ctaText.setText(practiceModuleItemViewType.cta)
            scheduleAutoStart(practiceModuleItemViewType)
        }

        // The bundle must be non-null here as well; the last entity hides its separator line.
        if (practiceModuleItemViewType.purchasedCourseModuleBundle!!.isLastEntity) {
            binding.separatorView.visibility = View.GONE
        } else {
            binding.separatorView.visibility = View.VISIBLE
        }
    }

    companion object {

        val layoutRes = R.layout.lesson_item_practice

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): PracticeModuleViewHolder {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            val itemBinding = DataBindingUtil.inflate(
                inflater, layoutRes, parent, false
            ) as LessonItemPracticeBinding
            return PracticeModuleViewHolder(
                context, itemBinding, fragmentManager
            )
        }
    }
}
