package livepanel.explore

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import databinding.ItemTestSeriesSectionTitleBinding

/** The title row above a section of the test-series explore lists. */
class ExploreTitleViewHolder(
    private val context: Context,
    private val binding: ItemTestSeriesSectionTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @LayoutRes
        val layoutRes = R.layout.item_test_series_section_title

        /** Lets callers write ExploreTitleViewHolder.factory.create(...). */
        val factory: Factory get() = this

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ExploreTitleViewHolder {
            val binding = DataBindingUtil.inflate<ItemTestSeriesSectionTitleBinding>(
                inflater, layoutRes, parent, false
            )
            return ExploreTitleViewHolder(context, binding)
        }
    }

    // The row's layout is a bare frame; the title text view is added to it once.
    private val titleView: TextView = TextView(context).also {
        (binding.root as FrameLayout).addView(it)
    }

    fun bind(item: TestSeriesExploreSectionTitle) {
        // A literal title wins over the string resource.
        titleView.text = item.title ?: if (item.titleRes != 0) context.getString(item.titleRes) else ""
    }
}
