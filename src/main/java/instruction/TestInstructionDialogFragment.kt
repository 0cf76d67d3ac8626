/*
 * Shows the test's instructions in a dialog over the attempt screen. It reads them from the view
 * model shared with the hosting activity, joins the list into one HTML string and renders it, and
 * the close icon dismisses the dialog. onCreateView must run before onViewCreated, because
 * onViewCreated uses the binding that onCreateView sets.
 */
package instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentInstructionsDialogFragmentBinding
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.test.R

/** The test's instructions over the attempt screen, one paragraph each. */
class TestInstructionDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentInstructionsDialogFragmentBinding

    companion object {
        fun newInstance(): TestInstructionDialogFragment = TestInstructionDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_instructions_dialog_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        // Two breaks put a blank line between items: ["A", "B"] becomes "A<br/><br/>B". An empty
        // list gives empty text.
        binding.instructionsTv.text = HtmlCompat.fromHtml(
            viewModel.testInstructions.joinToString("<br/><br/>"), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.closeIv.setOnClickListener { dismiss() }
    }
}
