package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import databinding.SkillBookNowBinding
import lead.LeadGenerationDialogFragment

/**
 * The "book now" row of the skill programs. When navigation is enabled, a tap opens the lead
 * sheet of the skill courses (one sheet per holder, not shown twice while it is attached).
 */
class BookNowViewHolder(
    private val binding: SkillBookNowBinding,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    private var leadSheet: LeadGenerationDialogFragment? = null

    fun bind(item: Any?, isNavigationEnabled: Boolean) {
        if (!isNavigationEnabled) {
            binding.root.setOnClickListener(null)
            return
        }
        binding.root.setOnClickListener {
            if (leadSheet == null) {
                leadSheet = LeadGenerationDialogFragment.newInstance(true)
            }
            leadSheet?.let {
                if (!it.isAdded) it.show(fragmentManager, "LeadGenerationFragment")
            }
        }
    }

    companion object FACTORY {
        @LayoutRes
        val layoutRes: Int = R.layout.skill_book_now

        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): BookNowViewHolder {
            val binding: SkillBookNowBinding = DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return BookNowViewHolder(binding, fragmentManager)
        }
    }
}
