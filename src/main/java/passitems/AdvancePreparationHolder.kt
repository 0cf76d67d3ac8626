/*
 * Inflates the advance-preparation layout into a RecyclerView row through data binding; create
 * builds the holder, and bind, which takes no item, fills only the heading.
 */
package passitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassAdvanceExperienceWithBinding
import com.dornerio.tbapp.R

/** The passes page's "advance your preparation" block: a fixed heading over the layout's content. */
class AdvancePreparationHolder(
    private val binding: PassAdvanceExperienceWithBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The heading comes from a string resource, so every bound row shows the same text; the
        // rest of the layout stays as inflated.
        binding.advanceTitle.setText(R.string.pass_advance_preparation_title)
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): AdvancePreparationHolder {
            val binding = DataBindingUtil.inflate<PassAdvanceExperienceWithBinding>(
                inflater, R.layout.pass_advance_experience_with, parent, false
            )
            return AdvancePreparationHolder(binding)
        }
    }
}
