/*
 * Tells the list differ which rows are the same entry and whether a matching entry's displayed
 * data changed, for lists that mix title, instruction and optional-section objects. Identity uses
 * == on the whole object for the three known classes, while content compares only selected fields.
 */
package app.testinstructions

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.models.tests.instructions.TestInstructionInfo
import com.dornerio.tbapp.models.tests.instructions.TestInstructionTitle

/**
 * Items of different classes are never the same item; unlisted items of one class fall through to true in both checks.
 */
class InstructionsDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * DiffUtil calls this only after areItemsTheSame returned true. For an optional section, a
     * change in serial number, chosen title or the agree flag makes the row rebind, so its title
     * and background refresh.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = if (oldItem is TestInstructionTitle && newItem is TestInstructionTitle) {
        oldItem.testName == newItem.testName
    } else if (oldItem is TestInstructionInfo && newItem is TestInstructionInfo) {
        oldItem.instruction == newItem.instruction
    } else if (oldItem is OptionalSection && newItem is OptionalSection) {
        oldItem.sectionSerialNumber == newItem.sectionSerialNumber &&
            oldItem.selectedOptionalSectionTitle == newItem.selectedOptionalSectionTitle &&
            oldItem.agreeAndContinueClicked == newItem.agreeAndContinueClicked
    } else true

    /**
     * Because identity is ==, any change that alters equality makes the differ treat the entry as
     * removed and re-added rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = if (oldItem is TestInstructionTitle && newItem is TestInstructionTitle) {
        oldItem == newItem
    } else if (oldItem is TestInstructionInfo && newItem is TestInstructionInfo) {
        oldItem == newItem
    } else if (oldItem is OptionalSection && newItem is OptionalSection) {
        oldItem == newItem
    } else oldItem.javaClass == newItem.javaClass
}
