/*
 * Shows one Target as an exam card with its title and logo. The card's button opens the year-wise
 * paper screen for that target and then posts a search analytics event. bind must run for every
 * new target, because it replaces the text, the image and the click listener together.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.databinding.test.PypSearchExamCardBinding
import app.utils.UiHelper
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus

class ExamCardViewHolder(
    val context: Context,
    private val binding: PypSearchExamCardBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    private fun loadLogo(target: Target) {
        // Precondition: the non-null assertion below throws if properties or logo is null;
        // R.drawable.ic_default_exam is passed as the default drawable.
        val logo = target.properties?.logo
        UiHelper.loadImageFixingScheme(
            context,
            binding.examImg,
            logo!!,
            R.drawable.ic_default_exam
        )
    }

    private fun bindClickListener(target: Target) {
        // setOnClickListener replaces the previous listener, so a recycled card opens the target
        // it was bound to last.
        binding.button.setOnClickListener {
            openPaperOnClick(this, target, it)
        }
    }

    private fun openPaperOnClick(
        holder: ExamCardViewHolder,
        target: Target,
        view: View
    ) {
        // The id and title, which may be null, come from the target the listener captured, not
        // from the adapter's current data.
        IndividualYearWisePaperActivity.start(
            holder.context,
            target._id,
            target.properties?.title
        )
        // Posted on the default EventBus after the start call, with the label
        // "search_target_click".
        EventBus.getDefault().post(SearchAnalyticsEvent(target, "search_target_click"))
    }

    fun bind(target: Target) {
        binding.examTitle.text = target.properties?.title
        loadLogo(target)
        bindClickListener(target)
    }

    companion object {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ExamCardViewHolder {
            // The layout comes from the test module's R class, not from the resource_module R
            // imported for the drawable.
            val binding = DataBindingUtil.inflate<PypSearchExamCardBinding>(
                inflater, com.dornerio.tbapp.test.R.layout.pyp_search_exam_card, viewGroup, false
            )
            return ExamCardViewHolder(context, binding)
        }
    }

}
