/*
 * Renders a row for an optional test section and opens a bottom sheet for choosing its subsection
 * when the row is tapped. bind first computes the row label from the section's serial number or
 * custom text, then sets the title, attaches the click listener and picks the background. The
 * label field is state shared by updateTitle and the click handler, so it has to be set before
 * either runs. The attempt-mode flag from the adapter decides which activity hosts the sheet.
 */
package app.testinstructions

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemTestOptionalSectionsBinding
import app.optionalsection.ChooseOptionalTestSectionBottomSheetFragment
import app.utils.UiHelper
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.resource_module.R as ResourceR

class OptionalSectionViewHolder(
    private val binding: ItemTestOptionalSectionsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts empty and is reassigned only when the bound section has a serial number; otherwise it
     * keeps the value from the previous bind.
     */
    private var sectionLabel: String = ""

    private fun setupClickListener(optionalSection: OptionalSection, isAttemptMode: Boolean) {
        val optionalSectionTitlesList = mutableListOf<String>()
        optionalSection.subsections?.forEach { subsection ->
            optionalSectionTitlesList.add(subsection.title.toString())
        }
        // Each bind replaces the earlier listener, so a recycled row always acts on the section it
        // was last bound to.
        binding.root.setOnClickListener { view ->
            onItemClick(optionalSection, isAttemptMode, this, view)
        }
    }

    private fun onItemClick(
        optionalSection: OptionalSection,
        isAttemptMode: Boolean,
        holder: OptionalSectionViewHolder,
        view: View
    ) {
        // A null serial number makes the tap do nothing. Both branches build the same sheet and
        // differ only in the activity whose fragment manager shows it.
        optionalSection.sectionSerialNumber?.toInt()?.let { sectionNo ->
            if (isAttemptMode) {
                // The cast requires the row to live in a TestAttemptActivity in attempt mode; any
                // other host throws ClassCastException.
                ChooseOptionalTestSectionBottomSheetFragment.newInstance(
                    sectionNo,
                    optionalSection.selectedSubsectionSSSNo,
                    holder.sectionLabel
                ).show(
                    (holder.itemView.context as TestAttemptActivity).supportFragmentManager,
                    "ChooseOptionalTestSectionBottomSheetFragment"
                )
            } else {
                // Outside attempt mode the host must be a TestQuestionsActivity, or the cast
                // throws.
                ChooseOptionalTestSectionBottomSheetFragment.newInstance(
                    sectionNo,
                    optionalSection.selectedSubsectionSSSNo,
                    holder.sectionLabel
                ).show(
                    (holder.itemView.context as TestQuestionsActivity).supportFragmentManager,
                    "ChooseOptionalTestSectionBottomSheetFragment"
                )
            }
        }
    }

    // Red border for an unselected section after agreeing, otherwise a theme-dependent border
    private fun updateBackground(optionalSection: OptionalSection) {
        // A null result here means the white border is applied below, e.g. a selected section
        // under a theme other than 0.
        val selectedOptionRes: Int? = if (!optionalSection.isSelected
            && optionalSection.agreeAndContinueClicked
        ) ResourceR.drawable.bg_red_border else if (MySharedPreferences.getTheme() == 0) {
            ResourceR.drawable.bg_dark_blue
        } else null
        binding.sectionContainer.setBackgroundResource(selectedOptionRes ?: ResourceR.drawable.bg_white_border)
    }

    private fun updateTitle(optionalSection: OptionalSection) {
        binding.sectionTitleText.apply {
            // setTypeface keeps the current font family and changes only the style. A selected
            // section shows the chosen subsection title in bold, and an unselected one shows the
            // computed label in normal weight.
            if (optionalSection.isSelected) {
                setTypeface(typeface, Typeface.BOLD)
                text = optionalSection.selectedOptionalSectionTitle
            } else {
                setTypeface(typeface, Typeface.NORMAL)
                text = sectionLabel
            }
        }
    }

    fun bind(optionalSection: OptionalSection, isAttemptMode: Boolean) {
        // Empty or null custom text gives a label of "Your ", the ordinal form of the serial
        // number from UiHelper, then " Section"; otherwise the custom text is used as given.
        optionalSection.sectionSerialNumber?.toInt()?.let { sectionNo ->
            sectionLabel = if (optionalSection.customText.isNullOrEmpty())
                "Your ${UiHelper.ordinalSuffix(sectionNo)} Section"
            else optionalSection.customText.toString()
        }

        // Must run after the label is computed, since the unselected branch shows sectionLabel.
        updateTitle(optionalSection)
        setupClickListener(optionalSection, isAttemptMode)
        updateBackground(optionalSection)
    }

    companion object {
        @LayoutRes
        private val LAYOUT_RES = R.layout.item_test_optional_sections

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): OptionalSectionViewHolder {
            val binding = DataBindingUtil.inflate<ItemTestOptionalSectionsBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return OptionalSectionViewHolder(binding)
        }

        @get:LayoutRes
        val layoutRes: Int
            get() = LAYOUT_RES
    }
}
