/*
 * Shows a full-screen confirmation dialog before deleting the doubt, answer or comment that a
 * DeleteDoubtBundle describes. newInstance stores the bundle in the arguments, and once the view
 * exists init fills in the texts, reads the bundle back and obtains a DeleteDoubtViewModel.
 * Tapping the delete button hands the bundle to that view model, which reports the outcome on the
 * event bus; this fragment observes nothing.
 */
package seltelix

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.dornerio.tbapp.base_doubt.R
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import kotlinx.android.synthetic.main.report_doubt_dialog_fragment.*

class DeleteDoubtFragment: DialogFragment() {

    private lateinit var deleteDoubtBundle: DeleteDoubtBundle
    private lateinit var viewModel: DeleteDoubtViewModel

    // The delete handler uses deleteDoubtBundle and viewModel, which readArguments and
    // initViewModels set after initViews has attached it; this works because a tap can only come
    // later.
    private fun init() {
        initViews()
        readArguments()
        initViewModels()
        initViewModelObservers()
    }

    private fun initViewModelObservers() {

    }


    private fun initClickListeners() {
        cancelBtn.setOnClickListener {
            dismiss()
        }
        // reportBtn is relabelled as the delete action in initViews; the dialog closes first, then
        // the request starts in the view model.
        reportBtn.setOnClickListener {
            dialog?.dismiss()
            viewModel.deleteDoubt(deleteDoubtBundle)
        }
    }

    private fun initViewModels() {
        this.viewModel = ViewModelProviders.of(this, DeleteDoubtViewModelFactory())[DeleteDoubtViewModel::class.java]
    }

    private fun initViews() {

        textView.text = getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_want_to_delete)
        reportBtn.text = getString(com.dornerio.tbapp.resource_module.R.string.delete_caps)
        initClickListeners()
    }

    private fun readArguments() {
        // The key matches the one newInstance writes.
        val bundle = this.arguments?.getParcelable<DeleteDoubtBundle>("delete_doubt_bundle")
        if (bundle != null) {
            deleteDoubtBundle = bundle
        }
    }

    companion object Factory {
        fun newInstance(deleteDoubtBundle: DeleteDoubtBundle): DeleteDoubtFragment {
            val args = Bundle()
            val fragment = DeleteDoubtFragment()
            args.putParcelable("delete_doubt_bundle", deleteDoubtBundle)
            fragment.arguments = args
            return fragment
        }
    }

    private fun configureDialogWindow() {
        if (this.getDialog() != null) {
            if (this.getDialog()?.getWindow() != null) {
                // requestFeature has to run before the dialog's content is set, which is why the
                // window is configured before the layout is inflated.
                this.getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                this.getDialog()?.getWindow()?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.configureDialogWindow()
        return inflater.inflate(R.layout.report_doubt_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full screen; this runs after super.onStart, once the dialog has
        // been shown.
        dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
