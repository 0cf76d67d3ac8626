/*
 * Matches subsections by id and treats content as unchanged only when the objects are equal; any
 * non-Subsection item never matches.
 */
package testseries.sections

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection

class SubsectionDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        return old is Subsection && new is Subsection && old.id == new.id
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        return old is Subsection && new is Subsection && old == new
    }
}
