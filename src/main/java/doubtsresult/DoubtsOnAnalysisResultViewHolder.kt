/*
 * The layout is inflated through data binding, and the test name is kept from creation time. bind
 * fills that name, an optional asked-by line and a click that opens the doubts screen with the
 * information attached. Because the name is fixed per holder, every item this holder binds shows
 * the same test name.
 */
package doubtsresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDoubtsOnAnalysisInformationViewBinding
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.ui.R

/**
 * The doubts row of a test analysis: the test's name, who asked the first doubt, and a link that
 * opens the doubts screen filtered by the row's doubt tag.
 */
class DoubtsOnAnalysisResultViewHolder(
    private val testName: String,
    val binding: ItemDoubtsOnAnalysisInformationViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object factory {
        @LayoutRes
        fun getLayoutRes(): Int = R.layout.item_doubts_on_analysis_information_view

        fun create(
            testName: String,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DoubtsOnAnalysisResultViewHolder {
            val binding = DataBindingUtil.inflate<ItemDoubtsOnAnalysisInformationViewBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return DoubtsOnAnalysisResultViewHolder(testName, binding)
        }
    }

    fun bind(information: DoubtsOnAnalysisResultInformation) {
        binding.doubtsTestNameText.text = testName
        // With no user name the line is hidden rather than shown empty. The else branch has to
        // make it visible again because a recycled holder may have had it hidden.
        if (information.userName.isNullOrEmpty()) {
            binding.doubtsUserText.visibility = View.GONE
        } else {
            binding.doubtsUserText.visibility = View.VISIBLE
            // The user name fills the placeholder of the asked-by string resource.
            binding.doubtsUserText.text = itemView.context.getString(
                R.string.doubts_on_analysis_asked_by, information.userName
            )
        }
        // The listener is replaced on each bind, so a tap uses the information from the latest
        // bind.
        binding.root.setOnClickListener {
            // With no tag, the screen opens with an empty id and type.
            val tag = information.doubtTag
            DoubtsActivity.start(
                context = itemView.context,
                doubtsBundle = DoubtsBundle(tag?.id ?: "", tag?.type ?: ""),
                item = information,
                isToolbarEnabled = true
            )
        }
    }
}
