/*
 * Binds one Subject to a card that shows its title, and forwards card clicks to SyriLinViewModel,
 * first for tracking and then as a subject click.
 */
package app.galvevan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.TestSeriesItemBinding
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.galveVan.response.Subject
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class StudySubjectViewHolder(val binding: TestSeriesItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(groupCategory: Subject, clickListener: SyriLinViewModel) {
        binding.apply{
            // A Subject with no properties or no title shows an empty label rather than null.
            testSeriesNameTv.text = groupCategory.properties?.title ?:""

            root.setThrottledClickListener {
                // The tracked label is read back from the text view, so it matches the title
                // shown, including the empty case.
                clickListener.trackCategoryClicked(clickListener.goalTitle, "DrariRoSubjectClicked",
                    testSeriesNameTv.text as String, "13",
                    root.context)
                clickListener.onDrariRoClicked(groupCategory)
            }
        }
    }

    companion object {
        val layoutId = R.layout.layout_super_landing_study_card

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): StudySubjectViewHolder {
            val binding = DataBindingUtil.inflate<TestSeriesItemBinding>(inflater, layoutId, viewGroup, false)
            return StudySubjectViewHolder(binding)
        }
    }
}
