package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.practice.reattempt.ReattemptPracticeViewModel
import bindings.ItemPassPageHeadingBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.PassPageTitle

/** The head of the pass pitch: its title and what a pass includes, each count with its label. */
class PassPageTitleViewHolder(
    private val binding: ItemPassPageHeadingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(passPageTitle: PassPageTitle) {
        binding.passTitle.text = passPageTitle.title
        binding.mockTestsCount.text = countText(passPageTitle.mockTests)
        binding.onlineCourses.text = passPageTitle.onlineCourses
        binding.pypCount.text = countText(passPageTitle.pypCount)
        binding.examCount.text = passPageTitle.examCount.orEmpty()
    }

    /** On the reattempt screen the head is the same; the screen's view model takes no part in it. */
    fun bind(passPageTitle: PassPageTitle, viewModel: ReattemptPracticeViewModel) = bind(passPageTitle)

    private fun countText(count: PassPageTitle.PassCount?): String =
        count?.let { "${it.count} ${it.title}".trim() }.orEmpty()

    companion object FACTORY {
        val LAYOUT = R.layout.item_pass_page_heading

        fun create(inflater: LayoutInflater, parent: ViewGroup): PassPageTitleViewHolder {
            val binding = DataBindingUtil.inflate<ItemPassPageHeadingBinding>(inflater, LAYOUT, parent, false)
            return PassPageTitleViewHolder(binding)
        }
    }
}
