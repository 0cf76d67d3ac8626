/*
 * Binds a row holding a horizontal nested list of program feature details, fed through
 * DetailsSecondaryListAdapter. The adapter is created once, when the holder is built, and reused
 * for every bind. The layout manager, by contrast, is recreated on each bind.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.Details
import com.dornerio.tbapp.models.course.ProgramFeatures
import com.dornerio.tbapp.select.R
import course.adapters.DetailsSecondaryListAdapter
import databinding.SkillAcademyProgramFeatureItemBinding
import java.util.ArrayList

class ProgramFeaturesViewHolder constructor(
    private val binding: SkillAcademyProgramFeatureItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        val layoutRes: Int = R.layout.skill_academy_program_feature_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): ProgramFeaturesViewHolder {
            val binding: SkillAcademyProgramFeatureItemBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return ProgramFeaturesViewHolder(binding)
        }
    }

    lateinit var adapter: DetailsSecondaryListAdapter

    init {
        // The adapter needs a context, which is taken from the inflated root view.
        adapter = DetailsSecondaryListAdapter(binding.root.context)
    }

    fun bind(item: ProgramFeatures) {
        binding.programDetailsRecyclerView.layoutManager = LinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.programDetailsRecyclerView.adapter = adapter
        // The cache size equals the number of details, so every child view can stay cached instead
        // of being rebound while scrolling.
        binding.programDetailsRecyclerView.setItemViewCacheSize(item.details.size)
        // The cast requires details to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        adapter.submitList(item.details as ArrayList<Any>)
    }
}
