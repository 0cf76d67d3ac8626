/*
 * Shows the referral terms and conditions as a full-screen dialog with a transparent window
 * background. onCreateView inflates the layout, onStart stretches the window, and onViewCreated
 * wires the close icon, the list, the observer and the retry buttons before requesting the terms.
 * Views are looked up by id on every call, and the loading, no-network, error and list views are
 * toggled according to each RequestResult from termsAndConditionData. Retry repeats the same
 * request.
 */
package renbetix

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewUtils
import app.utils.setDebouncedClickListener
import app.utils.ToastUtils
import referral.TermsAdapter
import com.dornerio.tbapp.base_question.R as BaseQuestionR
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import ixmezo.viewmodel.ReferralTermsAndConditionViewModel
import app.viewmodel.ViewModelInitializerFactory

class TermsAndConditionsDialogFragment : DialogFragment() {

    /**
     * Assigned anew on every Success, so it only exists after the first successful load.
     */
    private lateinit var adapter: TermsAdapter

    /**
     * Created lazily by the factory on first access, which happens in observeViewModel.
     */
    private val viewModel by viewModels<ReferralTermsAndConditionViewModel> {
        ViewModelInitializerFactory(ReferralTermsAndConditionViewModel::class) {
            ReferralTermsAndConditionViewModel(
                resources = resources,
            )
        }
    }

    /**
     * The observer is tied to the dialog fragment's own lifecycle, not to its view's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.termsAndConditionData.observe(this) {
            dispatchResult(it)
        }
    }

    private fun dispatchResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoadingState()
            }
            is RequestResult.Success -> {
                handleSuccess(result)
            }
            is RequestResult.Error -> {
                handleError(result)
            }
        }
    }

    /**
     * Online at handling time means server error, otherwise network error, whatever the throwable
     * actually is.
     */
    private fun handleError(result: RequestResult.Error<Any>) = with(result.error) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(this)
        } else {
            onNetworkError(this)
        }
    }

    private fun showLoadingState() {
        showLoading()
    }
    /**
     * The list is filled first and then revealed by hiding the overlays.
     */
    private fun handleSuccess(result: RequestResult.Success<Any>) {
        initAdapter(result.data)
        hideLoading()
    }

    /**
     * The overlay lookups are skipped silently when the view or a child is absent, but the `!!` on
     * the RecyclerView throws in that case, so this must only run while the view exists.
     */
    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.terms_and_conditions_rv)!!.visibility = View.VISIBLE
    }

    /**
     * Runs from onViewCreated, where view is non-null, which the `!!` lookups in readArguments and
     * initRV depend on.
     */
    private fun init() {
        readArguments()
        initRV()
        observeViewModel()
        initNetworkContainer()
    }

    private fun initAdapter(result: Any?) {
        adapter = TermsAdapter()
        view?.findViewById<RecyclerView>(R.id.terms_and_conditions_rv)!!.adapter = adapter

        adapter.submitList(result as MutableList<*>)
    }

    /**
     * Both empty-state containers contain a child with the same retry id, so each lookup is scoped
     * to its container; these use plain click listeners, unlike the close icon's debounced one.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
                retry()
            }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
                retry()
            }
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.terms_and_conditions_rv)!!.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The RecyclerView's visibility is not changed here.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * The toast text comes from NetworkUtils.getErrorDetails for this throwable; unlike the
     * network path, the stack trace is not printed.
     */
    private fun onServerError(error: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val errorDetails = NetworkUtils.instance.getErrorDetails(
            requireContext(), error,
        )
        ToastUtils.showToast(
            requireContext(), errorDetails
        )
    }

    private fun retry() {
        loadTerms()
    }

    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.terms_and_conditions_rv)!!.visibility = View.GONE
    }

    private fun loadTerms() {
        viewModel.getTermsAndCondition()
    }

    /**
     * Wires the close icon to dismiss the dialog; it throws if the icon is not in the layout.
     */
    private fun readArguments() {
        view?.findViewById<View>(R.id.cross_icon)!!.setDebouncedClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Removes the window's default dialog background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_terms_and_condition, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applied each time the dialog starts, so the window fills the screen instead of keeping
        // the default dialog size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        loadTerms()
    }

    companion object FACTORY {
        /**
         * A new instance is created on every call under a fixed tag, without checking for an
         * existing dialog with that tag, so each call adds another dialog.
         */
        fun show(fm: FragmentManager) {
            TermsAndConditionsDialogFragment().show(fm, "ReferralTermsAndConditionDialogFragment")
        }
    }
}
