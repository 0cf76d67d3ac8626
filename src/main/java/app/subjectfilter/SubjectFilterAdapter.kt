/*
 * Shows a list of SubjectFilter rows. Each submitted list is diffed with
 * SubjectFilterDiffCallback, onCreateViewHolder inflates a row through
 * SubjectFilterViewHolder.create, and onBindViewHolder hands the item at that position to bind.
 */
package app.subjectfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

class SubjectFilterAdapter : ListAdapter<SubjectFilter, SubjectFilterViewHolder>(SubjectFilterDiffCallback()) {

    override fun onBindViewHolder(holder: SubjectFilterViewHolder, position: Int) {
        holder.bind(getItem(position) as SubjectFilter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SubjectFilterViewHolder.create(inflater, parent)
    }

}
