/*
 * Shows a full-screen, title-less dialog that submits the current test section when it first
 * appears and then watches the shared view model's submit result. The section number comes from
 * the arguments bundle built by newInstance. The view model is scoped to the host activity, so the
 * result LiveData and the animation-completed flag are shared with that activity. On success the
 * dialog waits, raises the flag and closes itself; on error it shows a toast and stays open.
 */
package app.test.submission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.test.BaseSubmissionBinding
import app.utils.ToastUtils
import app.utils.UiHelper
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AsmSubmissionAnimationDialog : DialogFragment() {
    private var sectionNumber: Int = 0
    private lateinit var binding: BaseSubmissionBinding
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    private fun setupDialogWindow() {
        if (dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(
                Window.FEATURE_NO_TITLE
            )
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            binding.root.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            // Whatever visibility change is reported, the flags are reset to immersive-sticky full
            // screen, so system bars that reappear are hidden again.
            dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->

                dialog?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
    }

    /**
     * Order matters: the section number must be read before submitTest builds the body, and the
     * view model must exist before observeResult subscribes.
     */
    private fun init() {
        readSectionArgument()
        initViewModel()
        observeResult()
    }

    private fun initViewModel() {
        sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
    }

    private fun readSectionArgument() {
        arguments?.let { setSectionNumber(it.getInt("current_section_number")) }
    }

    private fun submitTest() {
        val body = sharedViewModel.prepareBody(sectionNumber, "submit")
        sharedViewModel.submitTest(body)
    }

    private fun observeResult() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; LiveData also
        // delivers an already stored result right after subscribing.
        sharedViewModel.getSubmitTestResult().observe(viewLifecycleOwner, Observer {
            handleResult(it)
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_asm_test_submission_animation_dialog,
            container,
            false
        )

        setupDialogWindow()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is fixed at 400 dp converted to pixels and height fills the screen; this is set in
        // onStart, once the dialog window exists.
        dialog?.window?.setLayout(UiHelper.dpToPxSystem(400), ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // Submits only on first creation; after a configuration change the request is not sent
        // again, and the observer picks up the result held by the activity-scoped view model
        // instead.
        if (savedInstanceState == null) {
            submitTest()
        }
    }


    fun setSectionNumber(sectionNumber: Int) {
        this.sectionNumber = sectionNumber
    }


    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> {

            }
            is RequestResult.Success<*> -> {
                lifecycleScope.launch {
                    // Waits 2500 ms before signalling completion; lifecycleScope cancels this if
                    // the fragment is destroyed first, and then the flag is never set.
                    delay(2500L)
                    sharedViewModel.getSubmissionAnimationCompleted().value = true
                    // Allowing state loss avoids an exception if the fragment's state was saved
                    // during the delay.
                    dismissAllowingStateLoss()
                }
            }
            is RequestResult.Error<*> -> {
                ToastUtils.showErrorToast(
                    requireContext(),
                    requireContext().getString(
                        com.dornerio.tbapp.resource_module.R.string.error_unable_to_connect
                    )
                )
            }
        }
    }


    companion object {
        fun newInstance(sectionNumber: Int): AsmSubmissionAnimationDialog {
            val imageDialog = AsmSubmissionAnimationDialog()
            val bundle = Bundle()
            bundle.putInt("current_section_number", sectionNumber)
            imageDialog.arguments = bundle
            return imageDialog
        }
    }
}
