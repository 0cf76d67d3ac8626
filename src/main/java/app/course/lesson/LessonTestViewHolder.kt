/*
 * Binds one attempted-test lesson row: title, metadata, correct, incorrect and unattempted counts,
 * and rank. `bind` resets visibility through `showResults` for ordinary rows. For premium rows it
 * hides those views, then queues on `revealHandler` a 4000 ms task that calls `showResults` and
 * `animateCompletion`. Each `bind` cancels any queued task first. So the reveal applies only if
 * the holder still shows the same row when the delay ends.
 */
package app.course.lesson

import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.live.lesson.LessonStatusFactory
import app.utils.ThemeUtils
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.viewType.TestItemViewType
import bindings.LessonItemTestAttemptedBinding
import lessons.ui.LessonsExploreViewModel

/**
 * `context` is used only to resolve theme attributes into drawable ids for `statusIcon`.
 */
class LessonTestViewHolder(private val context: Context, val binding: LessonItemTestAttemptedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        private val layoutRes: Int = R.layout.lesson_item_test_attempted

        /**
         * Creates an instance of [LessonTestViewHolder].
         *
         * @return [LessonTestViewHolder]
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): LessonTestViewHolder {
            // Inflated without attaching to `parent`, because RecyclerView adds the holder's view
            // itself.
            val binding: LessonItemTestAttemptedBinding =
                DataBindingUtil.inflate(
                    inflater,
                    getLayoutRes(),
                    parent,
                    false
                )

            return LessonTestViewHolder(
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
     * Holds at most the single pending reveal posted by `bind`.
     */
    private val revealHandler = Handler()

    /**
     * Sets the tick drawable while `statusIcon` is INVISIBLE and shows `completionAnimation`. The
     * end listener then hides the animation and uncovers the tick.
     */
    private fun animateCompletion() {
        binding.positionText.visibility = View.GONE
        binding.statusIcon.visibility = View.INVISIBLE
        val module_complete_tick = ThemeUtils.resolveThemeAttribute(
            context,
            com.dornerio.tbapp.resource_module.R.attr.module_complete_tick
        )
        binding.statusIcon.setImageResource(module_complete_tick)
        binding.completionAnimation.visibility = View.VISIBLE
        // Clearing first keeps a reused holder from collecting one end listener per reveal.
        binding.completionAnimation.removeAllAnimatorListeners()
        binding.completionAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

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

    /** Shows the result views that a premium row keeps hidden until its reveal. */
    private fun showResults() {
        binding.premiumHighlight.visibility = View.GONE
        binding.scoreGroup.visibility = View.VISIBLE
        binding.attemptGroup.visibility = View.VISIBLE
        binding.premiumOverlay.visibility = View.GONE
        binding.resultGroup.visibility = View.VISIBLE
        binding.rankText.visibility = View.VISIBLE
    }

    fun bind(
        clickListener: LessonsExploreViewModel,
        testAttemptedModuleItemViewType: TestItemViewType
    ) {
        // Drops a reveal queued by a previous bind of this reused holder before the new row's
        // state is applied.
        revealHandler.removeCallbacksAndMessages(null)
        // For a premium module, the overlay, highlight and number circle are shown and the result,
        // rank, attempt and score views are hidden. After 4000 ms this reverses and the completion
        // animation runs, unless the holder is bound again first.
        if (testAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!.isPremium) {
            binding.premiumOverlay.visibility = View.VISIBLE
            binding.premiumHighlight.visibility = View.VISIBLE
            val num_circle = ThemeUtils.resolveThemeAttribute(
                context,
                com.dornerio.tbapp.resource_module.R.attr.lesson_card_num_circle
            )
            binding.statusIcon.setImageResource(num_circle)
            // `entityPos` is zero-based; 0 shows as "1".
            binding.positionText.text =
                (testAttemptedModuleItemViewType.entityPos?.plus(1)).toString()
            binding.positionText.visibility = View.VISIBLE
            binding.resultGroup.visibility = View.GONE
            binding.rankText.visibility = View.GONE
            binding.attemptGroup.visibility = View.GONE
            binding.scoreGroup.visibility = View.GONE
            revealHandler.postDelayed({
                showResults()
                animateCompletion()
            }, 4000)
        } else {
            // A reveal cancelled above would have shown the results; the row may have hidden them.
            showResults()
        }
        binding.titleText.text = testAttemptedModuleItemViewType.getTitle(itemView.context)

        // Re-enabled on every bind, so a reused holder is always enabled.
        binding.root.isEnabled = true

        binding.cardContainer.setOnClickListener {
            clickListener.onModuleClicked(testAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!)
        }

        binding.metaDataText.text = testAttemptedModuleItemViewType.getMetaData()

        // INVISIBLE rather than GONE keeps the row's width and height stable on the last entity.
        if (testAttemptedModuleItemViewType.getPurchasedCourseModuleBundle()!!.isLastEntity!!) {
            binding.connectorLine.visibility = View.INVISIBLE
        } else {
            binding.connectorLine.visibility = View.VISIBLE
        }

        // The score and rank texts are set only when a mini analysis exists.
        if (testAttemptedModuleItemViewType.getMiniAnalysis() != null) {
            val miniAnalysis = testAttemptedModuleItemViewType.getMiniAnalysis()!!
            binding.correctText.text = miniAnalysis.correct
            binding.incorrectText.text = miniAnalysis.incorrect
            // Example: a question count of 25 with correct "10" and incorrect "5" gives 10
            // unattempted.
            val unattempted =
                testAttemptedModuleItemViewType.getQCount() - (miniAnalysis.correct.toInt() + miniAnalysis.incorrect.toInt())
            binding.unattemptedText.text = unattempted.toString()
            // The student total is passed through `formatCompactNumber` before being joined to the
            // rank as "rank/total".
            val totalStudents =
                LessonStatusFactory.formatCompactNumber(miniAnalysis.totalStudents.toDouble())
            var rankWith =
                miniAnalysis.rank + "/" + totalStudents
            // Longer labels are broken before the slash. If the formatted total were "2000", then
            // "1523/2000" (9 characters) becomes "1523", a newline, and "/2000".
            if (rankWith.length > 7) {
                val parts = rankWith.split("/")
                rankWith = parts[0] + "\n" + "/" + parts[1]
            }
            // The bold span runs from 0 to the rank's length. That still covers exactly the rank
            // after the line break, because the newline is inserted after it.
            val spannableString = SpannableStringBuilder(rankWith)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                miniAnalysis.rank.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.rankText.text = spannableString
        }
    }

}
