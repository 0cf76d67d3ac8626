/*
 * Binds one exam target row and accepts either the common Target model or the onboarding Target.
 * Both paths read id, logo, enrollment, title and student count, then feed the same helpers.
 * Tapping the row opens the exam screen and logs an explore event labelled by the target's type.
 * Tapping the add button posts an EventBusTargetModel on the default EventBus.
 */
package exam.targets.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ExamScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ExamScreenEventAttributes
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import bindings.ItemSuggestedExamBinding
import de.greenrobot.event.EventBus
import app.utils2.NumberFormatter
import app.toast.ImageLoader
import app.utils.setThrottledClickListener

class SuggestedExamViewHolder(
    private val context : Context,
    private val binding: ItemSuggestedExamBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes = R.layout.item_suggested_exam

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): SuggestedExamViewHolder {
            val binding = DataBindingUtil.inflate<ItemSuggestedExamBinding>(
                inflater,
                layoutRes,
                parent,
                false
            )
            return SuggestedExamViewHolder(context, binding)
        }
    }

    fun getContext() = context

    fun bindTarget(target: Target) {
        val id = target._id
        val logo = target.properties.logo
        val isEnrolled = target.isEnrolled
        val currentTitle = target.properties.title
        val studentCount = target.stats.studentCount
        setupClicks(id, isEnrolled, target)
        loadLogo(logo)
        bindTitleAndCount(currentTitle, studentCount)
        updateEnrollmentState(isEnrolled)
        binding.studentsImagesView.setImages(target.studentImages)
    }

    fun bindOnboardingTarget(target: com.dornerio.tbapp.models.onboarding.Target) {
        val id = target.id
        val logo = target.properties.logo
        val isEnrolled = target.enrolled
        val currentTitle = target.properties.title
        // Onboarding targets may lack stats, and a missing count is shown as 0.
        val studentCount = target.stats?.studentCount ?: 0
        setupClicks(id, isEnrolled, target)
        loadLogo(logo)
        bindTitleAndCount(currentTitle, studentCount)
        updateEnrollmentState(isEnrolled)
        binding.studentsImagesView.setImages(target.studentImages)
    }

    /**
     * Any other item type binds nothing, so the row keeps its previous contents.
     */
    fun bind(item: Any?) {
        if (item is Target) {
            bindTarget(item)
        } else if (item is com.dornerio.tbapp.models.onboarding.Target) {
            bindOnboardingTarget(item)
        }
    }

    /**
     * Only the common Target reads as "Suggested Exam"; an onboarding Target reads as "Popular
     * Exam".
     */
    private fun sourceLabel(item: Any?): String = if (item is Target) "Suggested Exam" else "Popular Exam"

    fun setupClicks(targetId: String, enrolled: Boolean, anyTarget: Any) {
        binding.root.setOnClickListener {
            ExamScreenActivity.launch(getContext(), targetId)
            // The event text is built from the label, e.g. "Opened Exam from Popular Exam".
            trackExplore(
                "Opened Exam from ${sourceLabel(anyTarget)}",
                sourceLabel(anyTarget)
            )
        }
        binding.addToExamTv.setThrottledClickListener {
            // enrolled is fixed at bind time: an enrolled target posts action 0, otherwise 1. The
            // post also carries the adapter position read at click time and the original target
            // object.
            val action = if (enrolled) 0 else 1
            EventBus.getDefault().post(EventBusTargetModel(targetId, action, layoutPosition, anyTarget))
        }
    }

    /**
     * Sets the button text and icon to match the enrollment flag given at bind time.
     */
    private fun updateEnrollmentState(enrolled: Boolean) {
        if (enrolled) {
            binding.addToExamTv.text = this.getContext().getString(com.dornerio.tbapp.resource_module.R.string.exam_added)
            this.getBinding().targetsEnrollIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_download_complete)
        } else {
            binding.addToExamTv.text = this.getContext().getString(com.dornerio.tbapp.resource_module.R.string.add_to_my_exams)
            binding.targetsEnrollIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_plus_svg)
        }
    }

    private fun trackExplore(explored: String?, exam: String?) {
        // A null explored text becomes an empty string. The first and last arguments are fixed
        // strings.
        val attr = ExamScreenEventAttributes("Exam Screen Global ", explored ?: "", exam.orEmpty(), "global_exam_screen_explored")
        Analytics.trackEvent(ExamScreenEvent(attr), context)
    }

    private fun loadLogo(logo: String?) {
        // No load is started for a null logo. Otherwise the URL is passed to ImageLoader together
        // with the dark logo drawable.
        if (logo != null) {
            ImageLoader.loadImage(
                context,
                binding.targetIv,
                logo,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
            )
        }
    }

    private fun bindTitleAndCount(currentTitle: String, studentCount: Int) {
        // The student count is shown through NumberFormatter rather than as a raw integer.
        binding.targetsEnrolledCount.text = NumberFormatter.format(studentCount)
        binding.targetsTitle.text = currentTitle
    }

    fun getBinding(): ItemSuggestedExamBinding = binding
}
