/*
 * Renders one instruction page of the ASM test pager. newInstance stores the page index in the
 * arguments, so the index survives the fragment being recreated. onViewCreated reads the index
 * back, looks up that page in the view model shared with the activity, and shows the page's
 * instruction as HTML.
 */
package instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentAsmTestInstructionsBinding
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/** An instruction page of the ASM test pager: the instructions of the page at the given index. */
class InstructionFragment : BaseFragment() {

    private lateinit var binding: FragmentAsmTestInstructionsBinding

    companion object {
        private const val PAGE_INDEX = "page_index"

        fun newInstance(pageIndex: Int): InstructionFragment {
            val fragment = InstructionFragment()
            fragment.arguments = Bundle().apply { putInt(PAGE_INDEX, pageIndex) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asm_test_instructions, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        // Missing arguments fall back to page 0.
        val pageIndex = arguments?.getInt(PAGE_INDEX) ?: 0
        // An out-of-range index or a null instruction gives empty text rather than an exception.
        // For example, with 3 pages, index 5 shows nothing.
        val instruction = sharedViewModel.pages.getOrNull(pageIndex)?.instruction.orEmpty()
        binding.instructionsTv.text = HtmlCompat.fromHtml(instruction, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
