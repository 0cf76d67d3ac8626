package examrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.onboarding.OnboardingSharedViewModel
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.resource_module.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet where the user names an exam that the search did not find. The name goes out
 * through the activity's OnboardingSharedViewModel, whose newExamResult carries the answer.
 */
class SheetLauncher : BottomSheetDialogFragment() {

    object Launcher {
        const val TAG = "request_exam_sheet"

        fun show(fragmentManager: FragmentManager) {
            // One sheet at a time: a second tap while it is showing opens nothing.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                SheetLauncher().show(fragmentManager, TAG)
            }
        }
    }

    private lateinit var examName: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        examName = EditText(context)
        val requestButton = Button(context)
        requestButton.text = getString(R.string.request_exam)
        requestButton.setOnClickListener { submitRequest() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(examName)
            addView(requestButton)
        }
    }

    private fun submitRequest() {
        val name = examName.text.toString().trim()
        // An empty name sends nothing and keeps the sheet open.
        if (name.isEmpty()) return
        val onboardingSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(OnboardingSharedViewModel::class) {
                OnboardingSharedViewModel(resources)
            }
        ).get(OnboardingSharedViewModel::class.java)
        onboardingSharedViewModel.postRequestNewExam(name)
        dismiss()
    }
}
