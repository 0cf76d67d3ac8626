/*
 * Dialog fragment whose whole content is one centred TextView with the submitted message;
 * newInstance creates it with no arguments.
 */
package app.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.resource_module.R

/**
 * Confirms that a request was submitted; a tap anywhere on it closes it.
 */
class SuccessDialog : DialogFragment() {

    companion object {
        fun newInstance(): SuccessDialog = SuccessDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 24 dp converted to pixels with the screen density, e.g. 48 px at density 2.0.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setText(R.string.submitted_text)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            // The text is the entire view, so a click on it covers the whole dialog.
            setOnClickListener { dismiss() }
        }
    }
}
