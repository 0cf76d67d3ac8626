/*
 * Shows a list in a RecyclerView, one TestSeriesSectionViewHolder per row, and works out updates
 * from SectionDiffCallback. One ResourceHelper, built from the context's resources, is handed to
 * every holder.
 */
package app.taldefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import resource.ResourceHelper
import app.sections.adapter.SectionDiffCallback
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import ui.testseries.sectionitem.TestSeriesSectionViewHolder

class JallaRixAdapter(
    private val context: Context
) : ListAdapter<Any, TestSeriesSectionViewHolder>(SectionDiffCallback()) {
    private val resourceHelper = ResourceHelper(context.resources)

    override fun onBindViewHolder(holder: TestSeriesSectionViewHolder, position: Int) {
        // Any item that is not a TestSeriesSectionTest throws ClassCastException here, at bind
        // time rather than when submitted.
        val item = getItem(position) as TestSeriesSectionTest
        holder.bind(item)
    }

    /**
     * viewType is ignored, so every row uses the same holder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestSeriesSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TestSeriesSectionViewHolder.create(
            parent.context,
            layoutInflater,
            parent,
            null,
            resourceHelper,
            true
        )
    }
}
