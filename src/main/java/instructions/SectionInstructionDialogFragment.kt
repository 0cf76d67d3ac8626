/*
 * Builds a scrolling dialog for a section's instruction without a layout file: a padded TextView
 * inside a ScrollView. The text travels in the arguments from newInstance to onCreateView, where
 * it is rendered as HTML. onResume then sizes the window from two dimension resources.
 */
package instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

/**
 * The instructions of the current section of a test, shown over the test. The text may carry
 * HTML markup.
 */
class SectionInstructionDialogFragment : DialogFragment() {

    companion object {
        private const val INSTRUCTION = "instruction"

        fun newInstance(instruction: String): SectionInstructionDialogFragment {
            val fragment = SectionInstructionDialogFragment()
            fragment.arguments = Bundle().apply { putString(INSTRUCTION, instruction) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // This is 16dp in pixels for the current screen. At a density of 2.0 it is 32px, and
        // fractions are truncated toward zero.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            // A missing argument renders as empty text.
            text = HtmlCompat.fromHtml(arguments?.getString(INSTRUCTION).orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        return ScrollView(context).apply { addView(text) }
    }

    /**
     * Sized like the test's other instruction popup, once its window exists.
     */
    override fun onResume() {
        super.onResume()
        val popupWidth = resources.getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.instruction_popup_width)
        val popupHeight = resources.getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.instruction_popup_height)
        // The size is applied on every resume. If there is no dialog or no window yet, nothing is
        // sized.
        dialog?.window?.setLayout(popupWidth, popupHeight)
    }
}
