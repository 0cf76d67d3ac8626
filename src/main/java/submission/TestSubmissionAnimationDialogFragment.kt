package submission

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.resource_module.R

/**
 * Shown while a test's answers go to the server: a spinner and "Submitting". It cannot be
 * dismissed by the student; it goes away with the screen once the result opens.
 */
class TestSubmissionAnimationDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): TestSubmissionAnimationDialogFragment = TestSubmissionAnimationDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = getString(R.string.submitting)
                gravity = Gravity.CENTER
                setPadding(0, padding / 2, 0, 0)
            })
        }
    }
}
