/*
 * Shows ZennoNixProfessionalSkills entries in ProfessionalSkillsViewHolder cards, each created
 * with the FragmentManager and the screen name. ProfessionalSkillDiffCallback decides updates.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.ProfessionalSkillsViewHolder
import com.dornerio.tbapp.models.testbookSelect.professionalSkills.ZennoNixProfessionalSkills
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.FeatureDetails

class ProfessionalSkillsAdapter(private val fragmentManager: FragmentManager, private val fromScreen: String)
    :
    ListAdapter<Any, RecyclerView.ViewHolder>(ProfessionalSkillDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The type is the holder's layout id only for FeatureDetails entries and 0 for anything
        // else. onCreateViewHolder ignores the type either way.
        return if (getItem(position) is FeatureDetails)
            ProfessionalSkillsViewHolder.factory.layoutId
        else
            0
    }

    /**
     * The cast requires every item to be ZennoNixProfessionalSkills. Any other type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
            (holder as ProfessionalSkillsViewHolder).bind(item as ZennoNixProfessionalSkills)
    }

    /**
     * There is no branching on viewType: every holder is a ProfessionalSkillsViewHolder, which the
     * holder cast in onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfessionalSkillsViewHolder.factory.create(LayoutInflater.from(parent.context), parent, fragmentManager ,fromScreen)
    }
}
