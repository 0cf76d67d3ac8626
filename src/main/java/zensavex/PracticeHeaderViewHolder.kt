/*
 * Fills the practice analysis header with a greeting using the item's name, the obtained and total
 * marks, and a marking-scheme note. The note sits in an info panel that the info icon toggles and
 * the close icon hides. Both panel listeners are debounced and are set again on every bind.
 */
package zensavex

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.PracticeHeaderBinding
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisHeaderViewType
import com.dornerio.tbapp.resource_module.R
import app.cytano.CytaNoAnalysisViewModel
import app.utils.setDebouncedClickListener

class PracticeHeaderViewHolder(
    private var context: Context,
    val binding: PracticeHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Builds two bullet lines joined by a newline. For example, posM 4 with negM 1 gives one line
     * for 4 marks per correct question and one line for 1 mark per incorrect question. A null negM
     * gives the No Negative Marking line instead.
     */
    private fun setMarks(
        binding: PracticeHeaderBinding,
        it: CytaNoAnalysisHeaderViewType
    ) {
        val p = "\u2022 1 correct question equals ${it.marks?.posM} mark" + "\n"

        val n =
            if (it.marks?.negM == null) {
                "\u2022 No Negative Marking"
            } else {
                "\u2022 1 incorrect question equals ${it.marks?.negM} mark"
            }
        binding.marksInfoTv.text = p + n
    }

    fun bind(viewModel: CytaNoAnalysisViewModel?, item: CytaNoAnalysisHeaderViewType) {
        val name = context.getString(R.string.good_work)
        // The greeting string and the item's name are joined with one space.
        val name1 = "$name ${item.name}"
        val more = context.getString(R.string.keep_practicing_improving)

        binding.titleTv.text = name1
        binding.subtitleTv.text = more

        // Total and obtained marks go into separate views. For example, total 100 and obtained 42
        // show as "/100" and "42".
        binding.totalMarksTv.text = "/" + item.marks?.total
        binding.obtainedMarksTv.text = "" + item.marks?.obtained

        setMarks(binding, item)

        // The info icon flips the panel between VISIBLE and GONE. The close icon only ever hides
        // it.
        binding.imgInfo.setDebouncedClickListener {
            if (binding.infoLayout.visibility == View.VISIBLE) {
                binding.infoLayout.visibility = View.GONE
            } else {
                binding.infoLayout.visibility = View.VISIBLE
            }
        }

        binding.imgClose.setDebouncedClickListener {
            binding.infoLayout.visibility = View.GONE
        }
    }
}
