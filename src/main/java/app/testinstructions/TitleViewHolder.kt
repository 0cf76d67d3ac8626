/*
 * Shows the test header row, copying the test name, duration and maximum marks from a
 * TestInstructionTitle into the bound text views. The companion inflates the layout with data
 * binding and exposes the layout id that the adapter uses as this row's view type and to create
 * it.
 */
package app.testinstructions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemInstructionsTestTitleInfoBinding
import com.dornerio.tbapp.models.tests.instructions.TestInstructionTitle
import com.dornerio.tbapp.test.R

class TitleViewHolder(
    private val binding: ItemInstructionsTestTitleInfoBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(testInstructionTitle: TestInstructionTitle) {
        binding.testNameText.text = testInstructionTitle.testName
        // run exposes duration and maxMarks as members of the title object, so they read without a
        // qualifier.
        testInstructionTitle.run {
            binding.durationText.text = duration
            binding.maxMarksText.text = maxMarks
        }
    }

    companion object {
        @LayoutRes
        private val LAYOUT_RES = R.layout.item_instructions_test_title_info

        /**
         * Passing false inflates without attaching to the parent, leaving it to the RecyclerView
         * to add the row.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TitleViewHolder {
            val binding = DataBindingUtil.inflate<ItemInstructionsTestTitleInfoBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return TitleViewHolder(binding)
        }

        @get:LayoutRes
        val layoutRes: Int
            get() = LAYOUT_RES
    }
}
