/*
 * Draws one subsection card: its name, total test count, and a selected or unselected look. bind
 * hands the shared SectionViewModel and the item to the data binding, then sets text, background,
 * indicator and text styles in code. Both style branches set the same four properties, so a
 * recycled holder keeps no look from its previous item.
 */
package testseries.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.sections.adapter.SectionViewModel
import app.utils.ThemeUtils
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.resource_module.R
import views.applyTextStyle
import testseries.databinding.SubsectionItemBinding

class SubsectionViewHolder constructor(
    private var context: Context,
    private val binding: SubsectionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): SubsectionViewHolder {
            val binding: SubsectionItemBinding =
                DataBindingUtil.inflate(
                    inflater,
                    com.dornerio.tbapp.base_test_series_module.R.layout.test_series_section_item_subsection,
                    viewGroup,
                    false
                )
            return SubsectionViewHolder(context, binding)
        }
    }

    fun bind(oldViewModel: SectionViewModel, subsection: Subsection) {
        // Gives the layout's binding expressions both the ViewModel and the item.
        binding.viewModel = oldViewModel
        binding.subsection = subsection

        bindSelection(subsection)
        bindName(subsection)
        bindTestCount(subsection)
    }

    private fun bindName(item: Subsection) {
        binding.subsectionNameTv.text = item.name
    }

    private fun bindTestCount(item: Subsection) {
        // Free and paid counts are summed, so 3 free and 5 paid shows "8 Tests".
        val testCount = item.freeTestCount + item.paidTestCount
        binding.testInfoTv.text = "$testCount Tests"
    }

    private fun bindSelection(item: Subsection) {
        if (item.selected) {
            applySelectedStyle(item)
        } else {
            applyUnselectedStyle(item)
        }
    }

    private fun applySelectedStyle(item: Subsection) {
        // The selected background is a fixed drawable, while the unselected one is resolved from
        // the current theme.
        binding.container.background =
            ContextCompat.getDrawable(context, R.drawable.bg_blue_4788f4_rounded)

        // The indicator is visible only on the selected card.
        binding.indicator.visibility = View.VISIBLE

        binding.subsectionNameTv.applyTextStyle(context, R.style.Body1SemiboldLightLeft)
        binding.testInfoTv.applyTextStyle(context, R.style.Body2LightLeft)
    }

    private fun applyUnselectedStyle(item: Subsection) {
        binding.container.background = ContextCompat.getDrawable(
            context,
            ThemeUtils.resolveAttr(
                context,
                R.attr.bg_secondary_rounded_6dp
            )
        )

        // GONE rather than INVISIBLE, so the hidden indicator takes no space in the card.
        binding.indicator.visibility = View.GONE

        binding.subsectionNameTv.applyTextStyle(context, R.style.Body1DarkLeft)
        binding.testInfoTv.applyTextStyle(context, R.style.Body2SecondaryLeft)
    }
}
