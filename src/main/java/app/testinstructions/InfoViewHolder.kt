/*
 * Displays one instruction entry in a list row by parsing its HTML-formatted text into styled text
 * and setting it on the row's text view. The companion inflates the row layout through data
 * binding and exposes the layout resource id, which the adapter uses both as the row's view type
 * and to choose this holder when creating rows.
 */
package app.testinstructions

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemTestInstructionsInfoBinding
import com.dornerio.tbapp.models.tests.instructions.TestInstructionInfo
import com.dornerio.tbapp.test.R

class InfoViewHolder(
    private val binding: ItemTestInstructionsInfoBinding
) : RecyclerView.ViewHolder(binding.root) {
    // Uses the compact HTML mode where the platform supports it
    @Suppress("DEPRECATION")
    private fun fromHtml(html: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else Html.fromHtml(html)

    /**
     * Replaces the whole text on each bind, so a recycled row never keeps styling from a previous
     * instruction.
     */
    fun bind(testInstructionInfo: TestInstructionInfo) {
        binding.instructionText.text = fromHtml(testInstructionInfo.instruction)
    }

    companion object {
        @LayoutRes
        private val LAYOUT_RES = R.layout.item_test_instructions_info

        /**
         * Passing false inflates without attaching to the parent, because the RecyclerView adds
         * the row itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): InfoViewHolder {
            val binding = DataBindingUtil.inflate<ItemTestInstructionsInfoBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return InfoViewHolder(binding)
        }

        @get:LayoutRes
        val layoutRes: Int
            get() = LAYOUT_RES
    }
}
