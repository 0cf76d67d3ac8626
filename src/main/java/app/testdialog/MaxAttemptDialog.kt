/*
 * Full-screen dialog shown when the question limit of a test section is reached, reporting the
 * user's choice back through an ExceededListener. Its MaxAttemptableTestDetails arrive as a
 * parcelable argument, read in init once the view exists; updateButtons then compares the section
 * position with the section total to label the main button "Submit Test" or "Next Section" and
 * fills the limit message. Cancel and the main button call the listener and dismiss, while close
 * only dismisses.
 */
package app.testdialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.test.ExceededDialogBinding
import app.utils.setDebouncedClickListener
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.dialogFragment.MaxAttemptableTestDetails

/**
 * Recreated by the system (the phone turned, the app restored), the dialog has lost its listener,
 * and closes.
 */
class MaxAttemptDialog(val listener: ExceededListener? = null) : DialogFragment() {
    companion object {

        /**
         * The listener goes through the constructor while the details go into arguments under
         * "dialog_bundle", the key readArguments reads.
         */
        fun newInstance(data: MaxAttemptableTestDetails, listener: ExceededListener): MaxAttemptDialog {

            val dialog = MaxAttemptDialog(listener)
            val bundle = Bundle()
            bundle.putParcelable("dialog_bundle", data)
            dialog.arguments = bundle

            return dialog
        }
    }

    private lateinit var binding: ExceededDialogBinding
    /**
     * Stays null when arguments lack "dialog_bundle"; updateButtons then leaves the button label
     * and message unchanged.
     */
    var data: MaxAttemptableTestDetails? = null


    private fun updateButtons() {
        // currSection is compared as one-based: with currSection 2 and totalSection 3, 3 <= 3
        // selects "Submit Test"; with currSection 0 the button reads "Next Section".
        val currSection = (data?.currSection ?: 0) + 1
        val totalSection = data?.totalSection
        if (totalSection != null) {
            // On the last section the button submits the whole test
            if (totalSection <= currSection) {
                binding.submitBtn.text = "Submit Test"
                // Set after initClickListeners has attached onNextSectionClick, so on the last
                // section this debounced handler calling onSubmit is assigned last.
                binding.submitBtn.setDebouncedClickListener { listener!!.onSubmit() }
            } else {
                binding.submitBtn.text = "Next Section"
            }
        }

        data?.let {
            val text = "You can not attempt more than ${it.TAQ} questions in this section."
            binding.messageTv.text = text
        }
    }

    private fun removeDialogBackground() {
        // Clearing the window's themed background lets only the layout's own drawing show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * readArguments must run before updateButtons, which reads data; every step here needs binding
     * or the dialog window, so init runs from onViewCreated.
     */
    private fun init() {
        readArguments()
        removeDialogBackground()
        initClickListeners()
        updateButtons()
    }

    private fun initClickListeners() {
        binding.closeBtn.setOnClickListener(::onDismissClick)
        binding.submitBtn.setOnClickListener(::onNextSectionClick)
        binding.cancelBtn.setOnClickListener(::onCancelClick)
    }

    private fun readArguments() {
        arguments?.let {
            data = it.getParcelable("dialog_bundle")
        }
    }

    private fun onCancelClick(view: View) {
        listener!!.onCancel()
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onNextSectionClick(view: View) {
        // Passes the current section index unchanged, or 0 without data; choosing the next section
        // is left to the listener.
        listener!!.onNextSection(data?.currSection ?: 0)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.max_attemptable_questions_exceeded_dialog, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, after the dialog's window has been set up, to stretch it over the
        // whole screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
