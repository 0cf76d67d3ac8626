/*
 * Shows a list of TestSeries rows, all using one holder type and each bound as enrolled with a
 * no-op callback. Diffing uses TestSeriesDiffCallback. submitList also stores the submitted list
 * in testSeriesList so callers can read back the last list given to the adapter.
 */
package app.testseries3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.repo.repositories.BaseRepository
import testseries.ui.TestSeriesViewHolder

class TestSeriesAdapter :
    ListAdapter<TestSeries, RecyclerView.ViewHolder>(TestSeriesDiffCallback()) {

    /**
     * Null until submitList is first called; it only changes through submitList.
     */
    var testSeriesList: List<TestSeries>? = null
        private set

    init{
        BaseRepository()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if(holder is TestSeriesViewHolder){
            // The list holds the student's enrolled series, so every row is bound as enrolled.
            holder.bind(item, true, null, null) { _, _ -> }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // There is a single view type, so viewType is ignored.
        return TestSeriesViewHolder.factory.create(
            inflater = LayoutInflater.from(parent.context), parent = parent
        )
    }

    override fun submitList(list: List<TestSeries>?) {
        super.submitList(list)
        // Set after the diff has started, to the same reference that was passed in.
        testSeriesList = list
    }
}
