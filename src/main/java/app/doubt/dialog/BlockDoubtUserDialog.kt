/*
 * Shows a full-screen confirmation dialog for blocking the user named in a DeleteDoubtBundle, and
 * sends the block request through TelleVelViewModel. newInstance stores the entity id and the
 * bundle in the fragment arguments. onCreateView inflates the layout and prepares the window.
 * onViewCreated then reads the bundle, fills in the texts and click handlers, creates the view
 * model and observes its loadingState. A successful response whose success flag is true posts a
 * DeleteDoubtEvent, dismisses the dialog and shows a toast; an Error result shows a generic error
 * toast.
 */
package app.doubt.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.telleVel.BlockDoubtUserBody
import com.dornerio.tbapp.models.telleVel.TelleVelResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import seltelix.DeleteDoubtEvent
import app.tellevel.TelleVelViewModel
import app.tellevel.TelleVelViewModelFactory
import app.utils.ToastUtils

class BlockDoubtUserDialog : DialogFragment() {

    private lateinit var rootView: View
    /**
     * Set only by readBundle, and only when the "block_doubt_user" argument is present; initViews
     * reads userName from it, so it must be set before initViews runs.
     */
    private lateinit var doubtBundle: DeleteDoubtBundle
    private lateinit var viewModel: TelleVelViewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The report dialog layout is reused; initViews relabels its title and main button for
        // blocking.
        rootView = inflater.inflate(com.dornerio.tbapp.base_doubt.R.layout.report_doubt_dialog_fragment, container, false)
        // requestFeature must run before the window's content is set, so the window is configured
        // while the view is being created.
        configureDialogWindow()
        return rootView
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart, once the dialog window exists, so the MATCH_PARENT size replaces the
        // default dialog size and the transparent window covers the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun configureDialogWindow() {
        if (dialog != null) {
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    /**
     * The order matters: initViews needs doubtBundle from readBundle, and observeResult needs the
     * viewModel created by initViewModels.
     */
    private fun setupView() {
        readBundle()
        initViews()
        initViewModels()
        observeResult()
    }

    private fun readBundle() {
        (arguments?.getParcelable<DeleteDoubtBundle>("block_doubt_user"))?.let {
            doubtBundle = it
        }
    }


    private fun initViews() {
        // The "{name}" placeholder in the confirmation title is replaced with the bundle's
        // userName.
        view?.findViewById<TextView>(com.dornerio.tbapp.base_doubt.R.id.textView)!!.text = getString(R.string.block_user_confirmation_title).replace("{name}", doubtBundle.userName)
        view?.findViewById<Button>(com.dornerio.tbapp.base_doubt.R.id.reportBtn)!!.text = getString(R.string.block_user)
        initClickListeners()
    }

    private fun initClickListeners() {
        view?.findViewById<Button>(com.dornerio.tbapp.base_doubt.R.id.cancelBtn)!!.setOnClickListener { dismiss() }
        view?.findViewById<Button>(com.dornerio.tbapp.base_doubt.R.id.reportBtn)!!.setOnClickListener { onReportClicked() }
    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this, TelleVelViewModelFactory()).get(TelleVelViewModel::class.java)
    }

    private fun observeResult() {
        // The fragment itself is the lifecycle owner, so results arrive only while it is active.
        viewModel.loadingState.observe(this) { handleRequestResult(it) }
    }

    private fun handleRequestResult(result: RequestResult<*>?) {
        // Loading, Success and Error each have a handler; any other value, null included, is
        // ignored.
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> showError()
            else -> {
            }
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        // The Success data is cast to TelleVelResponse; when its success flag is false, nothing
        // happens and the dialog stays open.
        if ((success.data as TelleVelResponse).success) {
            // The bundle is read again from the arguments; if it is missing, no DeleteDoubtEvent
            // tagged "doubt_user_blocked" is posted, but the dialog still dismisses.
            arguments?.getParcelable<DeleteDoubtBundle>("block_doubt_user")?.let {
                de.greenrobot.event.EventBus.getDefault().post(DeleteDoubtEvent("doubt_user_blocked", it))
            }
            dismiss()
            ToastUtils.showToast(activity, "User Blocked")
        }
    }

    private fun showError() {
        ToastUtils.showToast(activity,getString(R.string.something_went_wrong))
    }

    private fun showLoading() {

    }

    private fun onReportClicked() {
        // The doubt type falls back to an empty string when the bundle argument is absent.
        val doubtType = arguments?.getParcelable<DeleteDoubtBundle>("block_doubt_user")?.type ?: ""
        // No request is sent when the entity id argument is missing; the third body field is
        // passed as an empty string.
        getEntityId()?.let { viewModel.blockDoubtUser(BlockDoubtUserBody(it, doubtType, "")) }
    }

    private fun getEntityId(): String? {
        // The key must match the one newInstance writes.
        return arguments?.getString("ENTITY_IT")
    }

    companion object Factory {
        /**
         * Both values go into the arguments Bundle, so they survive the fragment being recreated
         * and are read back under the same keys.
         */
        fun newInstance(entityId: String, doubtBundle: DeleteDoubtBundle): BlockDoubtUserDialog {
            return BlockDoubtUserDialog().apply {
                arguments = Bundle().apply {
                    putString("ENTITY_IT", entityId)
                    putParcelable("block_doubt_user", doubtBundle)
                }
            }
        }
    }
}
