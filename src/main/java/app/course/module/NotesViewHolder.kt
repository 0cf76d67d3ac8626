/*
 * Binds one notes lesson row in a RecyclerView and routes its taps by the module's active, live
 * and coming-soon state. When the item asks to start, a delayed handler callback runs a
 * four-second countdown that shows a progress animation, turns the CTA into a cancel button and
 * opens the module when it finishes. A CTA tap, an item tap, a selection emitted by the download
 * view model, or the listener's updated-modules flag stops the countdown. Because holders are
 * reused, bind first clears the previous callback, timer and observer.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import animation.ProgressBarAnimation
import app.utils.ThemeUtils
import app.utils.ToastUtils
import bindings.LessonItemNotesBinding2
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import lessons.ui.LessonsExploreViewModel

class NotesViewHolder constructor(
        private val context: Context,
        val binding: LessonItemNotesBinding2,
        fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        private val layoutRes = R.layout.lesson_item_notes

        /**
         * The binding is inflated without attaching to parent, because RecyclerView adds the view
         * itself.
         */
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): NotesViewHolder {
            val view = DataBindingUtil.inflate<LessonItemNotesBinding2>(inflater, getLayoutRes(), parent, false)
            return NotesViewHolder(context, view, fragmentManager)
        }

        fun getLayoutRes(): Int = layoutRes

    }

    /**
     * Receives module clicks and auto-start cancellations. It stays null until the first bind, and
     * onTick dereferences it with !!.
     */
    private var clickListener: LessonsExploreViewModel? = null
    private var notesItem: NotesItemViewType? = null

    /**
     * True only while a countdown runs; the selection observer uses it to decide whether to
     * cancel.
     */
    private var autoStartActive: Boolean = false
    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * The observer and the view model it was registered on are kept so the next bind can remove
     * that observer.
     */
    private var selectionObserver: Observer<Any>? = null
    private var observedViewModel: VideoDownloadViewModel? = null
    /**
     * Holds the delayed countdown start so that bind can drop it with removeCallbacksAndMessages.
     */
    private val autoStartHandler = Handler()
    private val comingSoonText: String

    init {
        comingSoonText = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coming_soon)
    }

    /**
     * Restores the normal CTA after an auto-start ends. Passing true treats the auto-start as
     * over, so an active module opens on an item tap.
     */
    private fun bindCta() {
        bindClickListener(true)
        binding.ctaText.text = notesItem?.cta
        binding.ctaImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_next_blue_rounded)

        binding.ctaLayout.setOnClickListener {
            clickListener?.onModuleClicked(notesItem?.purchasedCourseModuleBundle!!)
        }
    }

    private fun bindClickListener(autoStartOver: Boolean) {
        // Branches are checked in order. Example: a non-live item whose cta equals the coming-soon
        // text fails the second branch on its cta check and reaches the third.
        if (notesItem?.purchasedCourseModuleBundle!!.isActive && (!notesItem!!.shouldStart || autoStartOver) && notesItem!!.cta != comingSoonText) {
            binding.itemLayout.setOnClickListener {
                clickListener?.onModuleClicked(notesItem?.purchasedCourseModuleBundle!!)
                autoStartActive = false
                countDownTimer?.cancel()
                binding.autoStartLayout.visibility = View.GONE
            }
        } else if (notesItem!!.isNonLiveLesson&& notesItem?.cta != comingSoonText) {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(itemView.context, itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_available))
            }
        } else if (notesItem!!.cta == comingSoonText) {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(itemView.context, "Will be available soon")
            }
        } else {
            binding.itemLayout.setOnClickListener {
                ToastUtils.showToast(itemView.context, itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.access_when_live))
            }
        }
    }

    private fun startProgressAnimation() {
        binding.autoStartLayout.visibility = View.VISIBLE
        // The max and the animation end are both 15000, and the animation runs for 3000 ms of the
        // 4000 ms countdown.
        binding.autoStartProgress.max = 15000
        val anim = ProgressBarAnimation(binding.autoStartProgress, 0f, 15000f)
        anim.duration = 3000
        binding.autoStartProgress.startAnimation(anim)
    }

    private fun updateCountdownText(millisUntilFinished: Long) {
        // Integer division gives whole seconds, so 2999 ms shows "2". A value of "0" leaves the
        // previous label in place.
        val progress = (millisUntilFinished / 1000).toString()
        if (progress == "1") {
            Handler().postDelayed({ }, 200)
        }
        if (progress != "0") {
            if (notesItem!!.shouldShowResumeText) {
                var text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.resuming_in)
                text = text.replace("{time}", progress)
                binding.ctaText.text = text
            } else {
                var text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.starting_in)
                text = text.replace("{time}", progress)
                binding.ctaText.text = text
            }
        }
    }

    /**
     * The start is posted to autoStartHandler rather than run directly, so a rebind can cancel it
     * before it fires.
     */
    private fun scheduleAutoStart(videoItemViewType: NotesItemViewType) {
        if (videoItemViewType.shouldStart && videoItemViewType.cta != comingSoonText) {
            if (videoItemViewType.shouldWaitInAnimation) {
                autoStartHandler.postDelayed({ startAutoStartCountdown() }, 8500)
            } else {
                autoStartHandler.postDelayed({ startAutoStartCountdown() }, 100)
            }
        }
    }

    // Counts down and opens the module unless the user cancels or the modules were updated
    private fun startAutoStartCountdown() {
        binding.ctaImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_cross_dark_blue_blue_bg)
        autoStartActive = true
        // While counting down, a CTA tap cancels the timer, reports "Notes" with the current CTA
        // text, and restores the CTA.
        binding.ctaLayout.setOnClickListener {
            autoStartActive = false
            countDownTimer?.cancel()
            clickListener?.postAutoStartCancelled(LessonAutoStartCancelledParams("Notes", binding.ctaText.text.toString()))
            binding.autoStartLayout.visibility = View.GONE
            bindCta()
        }

        startProgressAnimation()

        // The timer lasts 4000 ms and ticks about once a second. Each tick updates the label and
        // aborts if the listener reports updated modules.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
                if (clickListener!!.hasUpdatedModulesFlag()) {
                    countDownTimer?.cancel()
                    binding.autoStartLayout.visibility = View.GONE
                    bindCta()
                }
            }

            override fun onFinish() {
                if (clickListener != null && notesItem != null) {
                    // The bundle is marked as coming from auto-start even when the updated-modules
                    // flag then prevents it from opening.
                    notesItem!!.purchasedCourseModuleBundle!!.setFromAutoStart(true)
                    if (!clickListener!!.hasUpdatedModulesFlag()) {
                        clickListener?.onModuleClicked(notesItem!!.purchasedCourseModuleBundle!!)
                    }
                }


                countDownTimer?.cancel()
                autoStartActive = false
            }
        }.start()
    }

    fun bind(
            clickListener: LessonsExploreViewModel,
            notesItemViewType: NotesItemViewType,
            videoDownloadViewModel: VideoDownloadViewModel,
            lifecycleOwner: LifecycleOwner
    ) {
        // Without this reset, a countdown or pending start left from the previous item would keep
        // running against this reused row.
        autoStartHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        autoStartActive = false
        // Selecting an item while the countdown runs cancels the auto-start. The previous observer
        // is removed before a new one is added.
        selectionObserver?.let { observedViewModel?.selectedItemLiveData?.removeObserver(it) }
        val observer = Observer<Any> {
            if (autoStartActive) {
                countDownTimer?.cancel()
                binding.autoStartLayout.visibility = View.GONE
                bindCta()
            }
        }
        selectionObserver = observer
        observedViewModel = videoDownloadViewModel
        videoDownloadViewModel.selectedItemLiveData.observe(lifecycleOwner, observer)
        this.clickListener = clickListener
        this.notesItem = notesItemViewType
        binding.titleText.text = notesItemViewType.getTitle(itemView.context)
        if (notesItemViewType.isSeen) {
            binding.statusImage.setImageResource(ThemeUtils.getAttrColor(this.context , com.dornerio.tbapp.resource_module.R.attr.module_complete_tick))
            binding.entityPositionText.visibility = View.GONE
            binding.autoStartLayout.visibility = View.GONE
        }
        binding.root.isEnabled = true
        binding.ctaText.text = notesItemViewType.cta
        // Set before the auto-start is scheduled, so an active item opens on tap even when it is
        // about to auto-start.
        bindClickListener(true)
        scheduleAutoStart(notesItemViewType)
        // entityPos is zero-based, so 0 is shown as "1".
        binding.entityPositionText.text = (notesItemViewType.entityPos!! + 1).toString()

        // The last entity drops the connector line because no row follows it.
        if (notesItemViewType.purchasedCourseModuleBundle!!.isLastEntity()) {
            binding.connectorLine.visibility = View.GONE
        } else {
            binding.connectorLine.visibility = View.VISIBLE
        }

    }
}
