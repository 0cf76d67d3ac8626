package populartests

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import databinding.ItemYourExamsBinding

/** A popular test series suggested to the student: its name; a tap opens the series. */
class SuggestedTestSeriesViewHolder(private val binding: ItemYourExamsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @LayoutRes
        val layoutRes = R.layout.item_your_exams

        /** Lets callers write SuggestedTestSeriesViewHolder.PopularTestSeriesViewHolderFactory.create(...). */
        val PopularTestSeriesViewHolderFactory: Factory get() = this

        fun create(inflater: LayoutInflater, parent: ViewGroup): SuggestedTestSeriesViewHolder {
            val binding = DataBindingUtil.inflate<ItemYourExamsBinding>(inflater, layoutRes, parent, false)
            return SuggestedTestSeriesViewHolder(binding)
        }
    }

    // The row's layout is a bare frame; the name text view is added to it once.
    private val nameView: TextView = TextView(binding.root.context).also {
        (binding.root as FrameLayout).addView(it)
    }

    fun bind(item: PopularTestSeries) {
        nameView.text = item.name ?: ""
        itemView.setOnClickListener { TestSeriesSectionsActivity.openById(it.context, item.id) }
    }
}
