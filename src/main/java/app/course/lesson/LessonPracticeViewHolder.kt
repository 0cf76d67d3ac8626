/*
 * Binds one attempted-practice lesson row, a card that shows the title, question count, accuracy,
 * speed and a connector line to the next row. `create` inflates the card, and `bind` fills it from
 * a `PracticeModuleItemViewType` each time the RecyclerView reuses the holder. For premium
 * modules, `bind` first shows the position number and hides the results. A delayed task on
 * `revealHandler` then restores the results and calls `animateCompletion`. Every `bind` cancels
 * that task first, so a recycled holder never runs a reveal left over from the previous row.
 */
package app.course.lesson

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.course.module.VideoDownloadViewModel
import app.live.lesson.LessonStatusFactory
import app.utils.ThemeUtils
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import bindings.LessonItemPracticeAttemptedBinding
import lessons.ui.LessonsExploreViewModel

/**
 * `context` is used only to resolve theme attributes into drawable ids for `statusIcon`.
 */
class LessonPracticeViewHolder(private val context: Context, val binding: LessonItemPracticeAttemptedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        private val layoutRes: Int = R.layout.lesson_item_practice_attempted

        /**
         * Creates an instance of [LessonPracticeViewHolder].
         *
         * @return [LessonPracticeViewHolder]
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): LessonPracticeViewHolder {
            // The parent is passed only for layout parameters; the view is not attached, because
            // RecyclerView attaches holder views itself.
            val binding: LessonItemPracticeAttemptedBinding =
                DataBindingUtil.inflate(
                    inflater,
                    getLayoutRes(),
                    parent,
                    false
                )

            return LessonPracticeViewHolder(
                context,
                binding
            )

        }

        /**
         * Returns layout resource.
         *
         * @returns layout resource
         */
        fun getLayoutRes(): Int {
            return layoutRes
        }
    }

    /**
     * Posts to the looper of the thread that builds the holder. It carries at most the one reveal
     * task queued by `bind`.
     */
    private val revealHandler = Handler()

    /**
     * Swaps the position number for the completion tick. `statusIcon` is made INVISIBLE rather
     * than GONE, so it keeps its space while `completionAnimation` is shown over it.
     */
    private fun animateCompletion() {
        binding.positionText.visibility = View.GONE
        binding.statusIcon.visibility = View.INVISIBLE
        binding.completionAnimation.visibility = View.VISIBLE
        val module_complete_tick = ThemeUtils.resolveThemeAttribute(
            context,
            com.dornerio.tbapp.resource_module.R.attr.module_complete_tick
        )
        binding.statusIcon.setImageResource(module_complete_tick)
        // Listeners are cleared before one is added; otherwise each reveal on a reused holder
        // would stack another end listener.
        binding.completionAnimation.removeAllAnimatorListeners()
        binding.completionAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // When the animation ends, it hides itself and uncovers the tick that was already set
            // on `statusIcon`.
            override fun onAnimationEnd(animation: Animator?) {
                binding.completionAnimation.visibility = View.GONE
                binding.statusIcon.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    fun bind(
        clickListener: LessonsExploreViewModel,
        practiceAttemptedModuleItemViewType: PracticeModuleItemViewType,
        videoDownloadViewModel: VideoDownloadViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // Cancels any reveal still pending from an earlier bind of this holder, so it cannot
        // change the views of the row being bound now.
        revealHandler.removeCallbacksAndMessages(null)
        // For a premium module, the number circle is shown and the speed and accuracy groups are
        // hidden. After 3000 ms this reverses and the completion animation runs, unless the holder
        // is bound again first.
        if (practiceAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!.isPremium) {
            binding.premiumHighlight.visibility = View.VISIBLE
            val num_circle = ThemeUtils.resolveThemeAttribute(
                context,
                com.dornerio.tbapp.resource_module.R.attr.lesson_card_num_circle
            )
            binding.statusIcon.setImageResource(num_circle)
            // `entityPos` counts from 0, so position 0 is shown as "1".
            binding.positionText.text =
                (practiceAttemptedModuleItemViewType.entityPos?.plus(1)).toString()
            binding.positionText.visibility = View.VISIBLE
            binding.speedGroup.visibility = View.GONE
            binding.accuracyGroup.visibility = View.GONE
            revealHandler.postDelayed({
                binding.accuracyGroup.visibility = View.VISIBLE
                binding.speedGroup.visibility = View.VISIBLE
                binding.premiumHighlight.visibility = View.GONE
                binding.positionText.visibility = View.GONE
                animateCompletion()
            }, 3000)
        } else {
            // A reveal cancelled above would have shown these; the row may have hidden them.
            binding.accuracyGroup.visibility = View.VISIBLE
            binding.speedGroup.visibility = View.VISIBLE
            binding.premiumHighlight.visibility = View.GONE
        }
        binding.titleText.text = practiceAttemptedModuleItemViewType.getTitle(itemView.context)

        binding.root.isEnabled = true

        binding.cardContainer.setOnClickListener {
            clickListener.onModuleClicked(practiceAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!)
        }

        // INVISIBLE keeps the line's space for the last row, so the card lines up with the rows
        // above it.
        if (practiceAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!.isLastEntity!!) {
            binding.connectorLine.visibility = View.INVISIBLE
        } else {
            binding.connectorLine.visibility = View.VISIBLE
        }

        // The mini analysis must be present here. Its counts and speed arrive as strings.
        val miniAnalysis = practiceAttemptedModuleItemViewType.getMiniAnalysis()!!
        // The check is exact string equality. With correct "0" or incorrect "0", the row shows the
        // item's metadata instead of a count.
        if (miniAnalysis.incorrect == "0" || miniAnalysis.correct == "0") {
            binding.questionCountText.text = practiceAttemptedModuleItemViewType.getMetaData()
        } else {
            // Example: correct "7", incorrect "3" and a question count of 20 give "10/20" followed
            // by the questions string.
            val attempted = miniAnalysis.correct.toInt() + miniAnalysis.incorrect.toInt()
            val questionCount = practiceAttemptedModuleItemViewType.getQCount()
            binding.questionCountText.text =
                attempted.toString() + "/" + questionCount + " " + itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.questions)
        }

        binding.accuracyText.text = LessonStatusFactory.formatAccuracy(miniAnalysis.accuracy) + "%"

        // A decimal speed is cut, not rounded, to one digit after the point and read as seconds
        // per question, so "12.38" shows "12.3 Sec/Q". A whole number such as "40" is shown as "40
        // Q/hour".
        if (miniAnalysis.speed.contains(".")) {
            val parts = miniAnalysis.speed.split(".")
            val speedValue = parts[0] + "." + (parts[1].subSequence(0, 1))
            binding.speedText.text = speedValue + " Sec/Q"
        } else {
            binding.speedText.text = miniAnalysis.speed + " Q/hour"
        }
    }

}
