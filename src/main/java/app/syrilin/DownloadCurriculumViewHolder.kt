/*
 * Builds and binds the download-curriculum row of a RecyclerView. The factory inflates the
 * data-bound layout, and bind installs a click handler that first logs a tracking event labeled
 * with the row's title text, then marks the item with type 1 and hands it to the view model under
 * "download_curriculum".
 */
package app.syrilin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import tbsuperbinding.LayoutDownloadCurriculumBinding
import diffcallback.SyriLinViewModel

class DownloadCurriculumViewHolder(val binding: LayoutDownloadCurriculumBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        syriLinDownloadCurriculumItem: SuperCurriculumItem,
        clickListener: SyriLinViewModel
    ) {

        binding.root.setOnClickListener {
          // The title text is cast to String, so it must hold a plain String when the row is
          // clicked.
          clickListener.trackCategoryClicked(clickListener.goalTitle,"DownloadFullCurriculum",binding.curriculumTitleText.text as String, "14",binding.root.context)
            // This sets the type on the passed-in item itself, not on a copy; the brochure path in
            // FacultyViewHolder builds a new item with type 2 instead.
            syriLinDownloadCurriculumItem.type = 1
            clickListener.onCurriculumItemClicked(syriLinDownloadCurriculumItem, "download_curriculum")
        }
    }

    companion object factory {

        val layoutId = R.layout.layout_download_curriculum

        fun create(inflater: LayoutInflater, parent: ViewGroup): DownloadCurriculumViewHolder {
            // The false argument leaves attaching the view to the RecyclerView.
            val binding = DataBindingUtil.inflate<LayoutDownloadCurriculumBinding>(inflater, layoutId, parent, false)

            return DownloadCurriculumViewHolder(binding)
        }
    }
}
