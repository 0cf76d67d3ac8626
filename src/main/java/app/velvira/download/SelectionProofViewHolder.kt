/*
 * Fills a recycled row from a nullable SelectionProof: bind either collapses the row or shows it,
 * and routes each line through showText, which hides any line that has no text. The download
 * button is wired only when the proof's list has a URL. A tap posts an event on the default
 * EventBus instead of starting the download here.
 */
package app.velvira.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.models.velviRa.SelectionProof
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus
import databinding.TbselectDownloadSelectionProofItemBinding

/**
 * The selections of a course's makers: title, how many were selected, a subtitle, and the button
 * that downloads the selection list (the proof's selectionCurriculum). A null proof hides the row.
 */
class SelectionProofViewHolder(
    private val binding: TbselectDownloadSelectionProofItemBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(proof: SelectionProof?, courseId: String, courseName: String) {
        if (proof == null) {
            binding.root.visibility = View.GONE
            return
        }
        // Set back to VISIBLE because a recycled row may have been hidden by an earlier null
        // proof.
        binding.root.visibility = View.VISIBLE
        showText(binding.selectionTitleTv, proof.title)
        showText(binding.selectionSubtitleTv, proof.subtitle)
        // A count of 0 or less passes null, so showText hides the count line instead of showing
        // zero.
        showText(
            binding.selectionCountTv,
            if (proof.count > 0) context.getString(R.string.selection_proof_count, proof.count) else null
        )
        val list = proof.selectionCurriculum
        if (list == null || list.url.isNullOrEmpty()) {
            binding.selectionDownloadTv.visibility = View.GONE
            // Clearing the listener keeps a reused row from posting an earlier proof's list after
            // its button is hidden.
            binding.selectionDownloadTv.setOnClickListener(null)
        } else {
            binding.selectionDownloadTv.visibility = View.VISIBLE
            binding.selectionDownloadTv.text = context.getString(R.string.download_selection_list)
            // The lambda captures this bind's list, courseId and courseName, and anything
            // subscribed to CurriculumDownloadClickEvent receives them together with the fixed tag
            // string.
            binding.selectionDownloadTv.setOnClickListener {
                EventBus.getDefault().post(
                    CurriculumDownloadClickEvent(list, courseId, courseName, "SelectionListDownloaded")
                )
            }
        }
    }

    private fun showText(view: android.widget.TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object FACTORY {
        val layoutId = R.layout.zennonix_download_selection_proof_item

        fun create(inflater: LayoutInflater, parent: ViewGroup, context: Context): SelectionProofViewHolder =
            SelectionProofViewHolder(
                DataBindingUtil.inflate(inflater, layoutId, parent, false),
                context
            )
    }
}
