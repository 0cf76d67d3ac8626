/*
 * Shows a survey subtitle in a list row. create inflates the text item layout without attaching it
 * to the parent. bind treats subtitle as a string resource id and resolves it through the row's
 * context.
 */
package app.scholarship.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.databinding.ScholarshipTestSuccessfulTextItemBinding
import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurveySubtitleItem
import com.dornerio.tbapp.scholarship_module.R

class SubtitleViewHolder(private val binding: ScholarshipTestSuccessfulTextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The view is not attached here because RecyclerView adds row views to the parent itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SubtitleViewHolder {
            val bind: ScholarshipTestSuccessfulTextItemBinding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.scholarship_test_successful_text_item,
                    viewGroup,
                    false
                )
            return SubtitleViewHolder(bind)
        }
    }

    fun bind(scholarshipSurveySubtitleItem: ScholarshipSurveySubtitleItem) {
        // subtitle is a resource id, not text, so getString looks it up and throws if no such
        // string resource exists.
        binding.subtitleText.text =
            itemView.context.getString(scholarshipSurveySubtitleItem.subtitle)
    }
}
