/*
 * Binds a section title row by writing the title text of an EnrollNewTestSeriesSectionTitle into
 * its data-bound layout. The companion create inflates that layout and wraps the binding.
 */
package app.enroll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemEnrollNewTestSeriesTitleBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeries.enrollNewTestSeries.EnrollNewTestSeriesSectionTitle

class SectionTitleViewHolder(
    private val binding: ItemEnrollNewTestSeriesTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: EnrollNewTestSeriesSectionTitle) {
        binding.tvEnrollNewTestSeriesItemsTittle.text = data.title
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): SectionTitleViewHolder {
            // The layout is inflated without attaching it to parent, because RecyclerView attaches
            // item views itself.
            val binding = DataBindingUtil.inflate<ItemEnrollNewTestSeriesTitleBinding>(
                    inflater,
                    R.layout.item_enroll_new_test_series_title, parent, false)
            return SectionTitleViewHolder(binding)
        }
    }
}
