/*
 * Shows a full-screen, transparent, untitled dialog that confirms a report was submitted. It
 * closes when the close icon or the root layout is tapped, or by itself after a delay. The setup
 * is split across the lifecycle: the style is set in onCreate, the window is made transparent in
 * onCreateView, it is stretched to full size in onStart, and the listeners and timer are set in
 * onViewCreated. show adds the dialog under a fixed tag.
 */
package ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dornerio.tbapp.R
import kotlinx.coroutines.delay

class ReportSubmittedDialogFragment : DialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            ReportSubmittedDialogFragment().show(fm, "ReportSubmittedDialogFragment")
        }
    }

    /**
     * view is non-null here only because this runs from onViewCreated. A tap on the root forwards
     * to the close icon's click, so both close the dialog through the same dismiss.
     */
    private fun initClickListeners() {
        (view?.findViewById<View>(R.id.close_iv) as ImageView).setOnClickListener {
            dismiss()
        }
        (view?.findViewById<View>(R.id.reportSuccessRoot) as ConstraintLayout).setOnClickListener {
            (view?.findViewById<View>(R.id.close_iv) as ImageView).performClick()
        }
    }

    private fun scheduleAutoDismiss() {
        // The dialog closes by itself 1600 ms after it is shown, even without a tap; in the
        // background it waits until the app is back, and with its view gone it does nothing.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(1600)
            dismiss()
        }
    }

    private fun makeDialogTransparent() {
        // requestFeature works only before the window's content is set, and in onCreateView the
        // dialog exists but has no content yet.
        if (dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.report_video_success_dialog_fragment, container, false)
        makeDialogTransparent()
        return view
    }

    /**
     * The window exists and is laid out by onStart, so setting MATCH_PARENT in both directions
     * here lets the transparent window and its root layout cover the whole screen.
     */
    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        scheduleAutoDismiss()
    }

}
