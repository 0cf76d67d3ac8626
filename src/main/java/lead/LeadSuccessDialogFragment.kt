/*
 * Shows a confirmation bottom sheet that fills the screen over a transparent window and closes on
 * the close button or when dragged to hidden. The window background, the sheet parent's background
 * and the window size are set in onCreateView, onActivityCreated and onStart. In init, the
 * behavior of reqCallSuccessDialogCl is looked up before the drag callback is added, because
 * initViews reads the lateinit behavior.
 */
package lead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.select.R
import databinding.LeadSuccessDialogFragmentBinding

class LeadSuccessDialogFragment : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance(): LeadSuccessDialogFragment {
            return LeadSuccessDialogFragment().apply {
                // Empty arguments, since the sheet takes no input.
                arguments = bundleOf()
            }
        }
    }

    lateinit var binding: LeadSuccessDialogFragmentBinding
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            com.dornerio.tbapp.resource_module.R.style.DialogStyleWithEditText
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding =
            DataBindingUtil.inflate(inflater, R.layout.lead_success_dialog_fragment, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog exists, so the window spans the whole screen for the
        // sheet inside it.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun init() {
        setupBottomSheet()
        initViews()
    }

    private fun initViews() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A drag down to hidden dismisses the dialog, so no hidden sheet stays behind on
                // screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        binding.ivClose.setOnClickListener { onCloseClicked(it) }
    }

    private fun setupBottomSheet() {
        // from throws if reqCallSuccessDialogCl does not have a BottomSheetBehavior in its layout
        // params.
        behavior = BottomSheetBehavior.from(binding.reqCallSuccessDialogCl)
        // The height is read once the view has been laid out.
        binding.reqCallSuccessDialogCl.post {
            // Height is 0 before layout, so posting defers the read until after the first layout
            // pass, making peekHeight the full sheet height so that a collapsed sheet still shows
            // all of it.
            behavior.peekHeight = binding.reqCallSuccessDialogCl.height
        }
        // Set at once, before the posted peekHeight update runs.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }


}
