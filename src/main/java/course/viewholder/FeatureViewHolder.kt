/*
 * Binds one Feature to a row by wrapping it in a FeatureViewModel, then runs the pending bindings
 * at once so the row shows its data before it is drawn.
 */
package course.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.courseoverview.FeatureViewModel
import com.dornerio.tbapp.models.course.Feature
import databinding.FeatureItemBinding

class FeatureViewHolder(
    private val binding: FeatureItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(feature: Feature) {
        binding.setViewModel(FeatureViewModel(feature))
        binding.executePendingBindings()
    }

}
