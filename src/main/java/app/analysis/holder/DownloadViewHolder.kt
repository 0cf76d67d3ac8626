/*
 * Shows the download row of the test analysis list. create inflates the layout through data
 * binding. bind makes a tap on the whole row pass the item's url to the shared
 * TestAnalysis2ViewModel, which then acts on it.
 */
package app.analysis.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemDownloadTestAnalysisBinding
import app.utils.onSafeClick
import com.dornerio.tbapp.models.tests.analysis2.DownloadTestAnalysisData
import com.dornerio.tbapp.test.R
import test.analysis.solutions.TestAnalysis2ViewModel

class DownloadViewHolder(private val binding: ItemDownloadTestAnalysisBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.item_download_test_analysis

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DownloadViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemDownloadTestAnalysisBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return DownloadViewHolder(binding)
        }
    }

    fun bind(item: DownloadTestAnalysisData, viewModel: TestAnalysis2ViewModel) {
        // The listener is replaced on every bind, so a tap always sends the url of the item bound
        // last.
        binding.root.onSafeClick {
            viewModel.setUrl(item.url)
        }
    }

}
