package examrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.onboarding.OnboardingSharedViewModel
import app.utils.ToastUtils
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.versionC.requestexam.models.RequestNewExamResponse
import com.dornerio.tbapp.resource_module.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet where the user names an exam that the search did not find. The name goes out
 * through the activity's OnboardingSharedViewModel, whose newExamResult carries the answer: the
 * sheet says the request was sent and closes, or says it failed and stays open.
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

    /** The name this sheet sent, until its answer comes; the result of an earlier sheet is not this one's. */
    private var requested: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val title = TextView(context)
        title.text = getString(R.string.exam_request_title)
        examName = EditText(context)
        examName.hint = getString(R.string.exam_request_name_hint)
        val requestButton = Button(context)
        requestButton.text = getString(R.string.request_exam)
        requestButton.setOnClickListener { submitRequest() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(examName)
            addView(requestButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingSharedViewModel().newExamResult.observe(viewLifecycleOwner) { result ->
            requested?.let { showResult(it, result) }
        }
    }

    private fun onboardingSharedViewModel() = ViewModelProvider(
        requireActivity(),
        ViewModelInitializerFactory(OnboardingSharedViewModel::class) {
            OnboardingSharedViewModel(resources)
        }
    ).get(OnboardingSharedViewModel::class.java)

    private fun submitRequest() {
        val name = examName.text.toString().trim()
        // An empty name sends nothing and keeps the sheet open, saying why.
        if (name.isEmpty()) {
            examName.error = getString(R.string.profile_name_cant_be_empty)
            return
        }
        requested = name
        onboardingSharedViewModel().postRequestNewExam(name)
    }

    private fun showResult(name: String, result: RequestResult<Any>) {
        val answer = (result as? RequestResult.Success)?.data as? RequestNewExamResponse
        when {
            result is RequestResult.Loading -> Unit
            answer != null && answer.success != false -> {
                requested = null
                ToastUtils.showToast(requireContext(), getString(R.string.exam_request_sent, name))
                dismiss()
            }
            else -> {
                requested = null
                ToastUtils.showError(requireContext(), answer?.message ?: getString(R.string.something_went_wrong))
            }
        }
    }
}
