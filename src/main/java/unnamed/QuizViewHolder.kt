package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import app.course.module.VideoDownloadViewModel
import bindings.LessonItemQuizBinding
import lessons.ui.LessonsExploreViewModel

/**
 * Row for a quiz of a lesson. It shows the call to action and, when the item asks for it, runs a
 * short countdown that opens the module on its own. The countdown stops if the user cancels or the
 * module list updates first.
 */
class QuizViewHolder(
    context: Context,
    val binding: LessonItemQuizBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /** The call to action and its auto-start countdown, shared with the other lesson rows. */
    private val autoStart = LessonModuleAutoStart(
        itemView,
        binding.moduleLayout,
        binding.ctaButton,
        binding.ctaText,
        binding.ctaIcon,
        binding.progressLayout,
        binding.progressBar,
        "Quiz"
    )

    val countDownTimer: CountDownTimer?
        get() = autoStart.countDownTimer

    private val comingSoonText: String
        get() = autoStart.comingSoonText

    fun bind(
        clickListener : LessonsExploreViewModel,
        quizItemViewType: QuizItemViewType,
        videoDownloadViewModel: VideoDownloadViewModel,
        lifecycleOwner: LifecycleOwner
    ) {

        autoStart.observeModuleUpdates(videoDownloadViewModel, lifecycleOwner)

        // Both must be set before bindClickAction, which dereferences them.
        autoStart.setItem(clickListener, quizItemViewType)

        binding.titleText.text = quizItemViewType.getTitle(itemView.context)

        binding.root.isEnabled = true

        autoStart.bindClickAction(true)

        binding.metaDataText.setText(quizItemViewType.metaData)

        // entityPos is zero-based and must be non-null, so position 0 shows as "1".
        binding.positionText.setText((quizItemViewType.entityPos!! + 1).toString());

        // Coming-soon items never schedule an auto-start.
        if (quizItemViewType.purchasedCourseModuleBundle != null && quizItemViewType.purchasedCourseModuleBundle!!.isComingSoon) {
            binding.ctaText.setText(comingSoonText)
        } else {
            binding.ctaText.setText(quizItemViewType.cta)
            autoStart.scheduleAutoStart(quizItemViewType)
        }

        if (quizItemViewType.purchasedCourseModuleBundle!!.isLastEntity) {
            binding.separatorView.visibility = View.GONE
        } else {
            binding.separatorView.visibility = View.VISIBLE
        }
    }

    companion object {

        val layoutRes = R.layout.lesson_item_quiz

        fun getLayoutId(): Int = layoutRes

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): QuizViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            val itemBinding = DataBindingUtil.inflate(
                inflater, layoutRes, parent, false
            ) as LessonItemQuizBinding
            return QuizViewHolder(
                context, itemBinding, fragmentManager
            )
        }
    }
}
