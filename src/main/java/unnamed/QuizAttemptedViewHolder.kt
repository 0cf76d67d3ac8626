/*
 * Binds one attempted-quiz row in a RecyclerView. It fills in the title, the metadata, the dotted
 * connector and the correct, incorrect, skipped and rank figures. Premium rows start with their
 * results hidden behind an overlay and a numbered circle. A callback posted on a Handler then
 * shows the results and the completion circle, whose end listener swaps in the tick. Because
 * holders are recycled, bind first cancels any pending reveal, and non-premium rows reset the
 * result views to visible.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType

import bindings.LessonsItemQuizAttemptedBinding2
import app.live.lesson.LessonStatusFactory
import app.utils.ThemeUtils
import lessons.ui.LessonsExploreViewModel

class QuizAttemptedViewHolder(
    private val context: Context,
    val binding: LessonsItemQuizAttemptedBinding2
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the pending reveal for this row. bind clears it each time so that a reveal queued for
     * a previous item cannot fire on the recycled view.
     */
    private val revealHandler = Handler()

    /**
     * INVISIBLE keeps the tick's layout space while the completion circle shows. The end listener
     * then hides the circle and shows the tick.
     */
    private fun showCompletionTick() {
        binding.onlyTick.visibility = View.GONE
        binding.tick.visibility = View.INVISIBLE
        val resId = ThemeUtils.getAttrResId(context, com.dornerio.tbapp.resource_module.R.attr.module_complete_tick)
        binding.tick.setImageResource(resId)
        binding.completionCircle.visibility = View.VISIBLE
        // Drops earlier listeners so repeated reveals on the same holder do not stack up end
        // handlers.
        binding.completionCircle.removeAllAnimatorListeners()
        binding.completionCircle.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                binding.completionCircle.visibility = View.GONE
                binding.tick.visibility = View.VISIBLE
            }
        })
    }

    /** Shows the result views that a premium row keeps hidden until its reveal. */
    private fun showResults() {
        binding.incorrectContainer.visibility = View.VISIBLE
        binding.varTxt.visibility = View.VISIBLE
        binding.quizAnsPremiumBadge.visibility = View.GONE
        binding.premiumOverlay.visibility = View.GONE
        binding.correctContainer.visibility = View.VISIBLE
        binding.rank.visibility = View.VISIBLE
    }

    fun bind(clickListener: LessonsExploreViewModel, item: QuizItemViewType) {
        // A null token removes every pending callback and message on this Handler.
        revealHandler.removeCallbacksAndMessages(null)
        // Throws if the item has no module bundle.
        with(item.purchasedCourseModuleBundle!!) {
            if(isPremium) {
                binding.quizAnsPremiumBadge.visibility = View.VISIBLE
                binding.tick.setImageResource(ThemeUtils.getAttrResId(context, com.dornerio.tbapp.resource_module.R.attr.lesson_card_num_circle))
                // Shows the position 1-based, so an entityPos of 0 displays as 1.
                binding.onlyTick.text = (item.entityPos?.plus(1)).toString()
                binding.onlyTick.visibility = View.VISIBLE

                binding.premiumOverlay.visibility = View.VISIBLE
                binding.correctContainer.visibility = View.GONE
                binding.rank.visibility = View.GONE
                binding.varTxt.visibility = View.GONE
                binding.incorrectContainer.visibility = View.GONE
                // Reveal the result views after a delay and animate the completion tick
                revealHandler.postDelayed({
                    showResults()
                    showCompletionTick()
                }, 4000)
            } else {
                // A reveal cancelled above would have shown the results; the row may have hidden them.
                showResults()
            }
            binding.quizAnsCompletedExamName.text = item.getTitle(itemView.context)
            binding.root.isEnabled = true
            binding.layoutForCardInLessonLearningModule.setOnClickListener {
                clickListener.onModuleClicked(item.purchasedCourseModuleBundle!!)
            }
            binding.degenerateQuizTxt.text = item.getMetaData()

            if(item.purchasedCourseModuleBundle!!.isLastEntity)
                // INVISIBLE rather than GONE keeps the row's height and alignment for the last
                // entity.
                binding.dottedLine.visibility = View.INVISIBLE
            else binding.dottedLine.visibility = View.VISIBLE
            item.miniAnalysis?.let {
                binding.correct.text = it.correct
                binding.incorrect.text = it.incorrect
                // correct and incorrect are strings that must parse as integers. For example, 7
                // and 2 give 9 attempted, and a qCount of 20 then leaves 11 skipped.
                val attempted = it.correct.toInt() + it.incorrect.toInt()
                Log.d("quiz vh correct", it.correct)
                Log.d("quiz vh incorrect", it.incorrect)
                Log.d("quiz vh rank", it.rank)
                val skipped = item.qCount - attempted
                binding.skipped.text = skipped.toString()
                val roundOffTotalStudents = LessonStatusFactory.formatCompactNumber(it.totalStudents.toDouble())
                var formatted = "${it.rank}/$roundOffTotalStudents"
                // Long values wrap before the slash. For example, "1234/56789" has 10 characters,
                // so it becomes "1234", then a newline, then "/56789".
                if(formatted.length > 7) {
                    val arr = formatted.split("/")
                    formatted = "${arr[0]}\n/${arr[1]}"
                }
                val rankStr = SpannableStringBuilder(formatted).apply {
                    // The bold span covers only the rank's characters. The inserted newline comes
                    // after them, so the indices stay valid.
                    setSpan(StyleSpan(Typeface.BOLD), 0, it.rank.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                binding.rank.text = rankStr
            }

        }
    }

    companion object {
        val layoutId = R.layout.lessons_item_quiz_attempted

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): QuizAttemptedViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding: LessonsItemQuizAttemptedBinding2 = DataBindingUtil.inflate(inflater, layoutId, parent, false)
            return QuizAttemptedViewHolder(context, binding)
        }
    }

}
