/*
 * Shows the referral list after a payment: it reads course details from its arguments, asks the
 * view model for referral page data, and renders each result the view model emits. onCreateView
 * inflates the data binding, and onViewCreated then runs init() and loadData(), so the observer
 * exists before the first request. Each RequestResult switches the screen between four states:
 * loading, content, no-network and server error. The retry buttons in both error states call
 * loadData() again with the same stored arguments.
 */
package renbetix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.databinding.ReferralPostPaymentBinding
import app.utils.ViewUtils
import app.utils.setDebouncedClickListener
import app.utils.ToastUtils
import renbetix.ReferralPostPaymentAdapter
import app.dailyplan.SpacingItemDecoration
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.resource_module.R as ResourceR
import kotlinx.android.synthetic.main.refer_fragment_and_earn_post_payment.*
import ixmezo.viewmodel.RenbeTixInfoFragmentViewModel
import app.viewmodel.ViewModelInitializerFactory

class ReferralPostPaymentFragment : BaseFragment() {

    /**
     * These defaults stay in place when the argument bundle or a key is missing, and the same
     * values are passed to the view model on every load, including retries.
     */
    private var selectPurchase: Boolean = false
    private lateinit var adapter: ReferralPostPaymentAdapter
    /**
     * initAdapter runs on every Success, including after a retry, so without this flag each
     * success would add another SpacingItemDecoration and the spacing would grow.
     */
    private var decorationAdded = false
    private var courseId = ""
    private var courseTitle = ""
    private var courseIcon = ""
    lateinit var binding: ReferralPostPaymentBinding

    /**
     * The view model is scoped to this fragment through viewModels and built by the factory
     * lambda, which only runs on first access; that first access is in observeViewModel, after the
     * view exists.
     */
    private val viewModel by viewModels<RenbeTixInfoFragmentViewModel> {
        ViewModelInitializerFactory(RenbeTixInfoFragmentViewModel::class) {
            RenbeTixInfoFragmentViewModel(
                resources = resources,
            )
        }
    }

    private val remoteConfig = RemoteConfigValues.getInstance()

    /**
     * Turns each value emitted by referralPageData into one screen state.
     */
    private fun dispatchResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result.data)
            is RequestResult.Error -> handleError(result)
        }
    }

    /**
     * The error is classified by current connectivity, not by the throwable's type: while the
     * device is online, any failure, even a network timeout, is shown as a server error.
     */
    private fun handleError(result: RequestResult.Error<Any>) = with(result.error) {
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(this)
        else
            onNetworkError(this)
    }

    private fun handleSuccess(result: Any) {
        hideLoading()
        initAdapter(result)
    }

    /**
     * Hides all three overlays and reveals the content; this is the reverse of showLoading.
     */
    private fun hideLoading() {
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE

        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * readArguments must run before loadData in onViewCreated, otherwise the request would be sent
     * with the empty defaults.
     */
    private fun init() {
        readArguments()
        initRV()
        observeViewModel()
        initNetworkContainer()
    }

    /**
     * A new adapter is created on each success, so a retry's result replaces the old list entirely
     * rather than being diffed against it.
     */
    private fun initAdapter(result: Any) {
        adapter = ReferralPostPaymentAdapter(childFragmentManager)
        post_enrollment_referral_rv.adapter = adapter
        adapter.submitList(result as MutableList<*>)
        if (!decorationAdded) {
            decorationAdded = true
            post_enrollment_referral_rv.addItemDecoration(
                SpacingItemDecoration(requireContext())
            )
        }
    }

    private fun initNetworkContainer() {
        binding.noNetworkState.retry.setDebouncedClickListener {
            retry()
        }
        binding.errorState.retry.setDebouncedClickListener {
            retry()
        }
    }

    private fun initRV() {
        post_enrollment_referral_rv.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * contentLayout keeps whatever visibility it already had; only the overlays are switched.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE

        ViewUtils.animateView(binding.noNetworkState.container)
        ToastUtils.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    private fun onServerError(error: Throwable) {
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        ViewUtils.animateView(binding.errorState.container)
        val errorDetails = NetworkUtils.instance.getErrorDetails(
            requireContext(), error,
        )
        ToastUtils.showToast(
            requireContext(), errorDetails
        )
    }

    private fun retry() {
        loadData()
    }

    private fun showLoading() {
        binding.loadingState.root.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Absent string keys keep the current field values, and Bundle.getBoolean returns false for an
     * absent key; a null bundle leaves every field at its default.
     */
    private fun readArguments() {
        arguments?.let { args ->
            args.getString("course_title")?.let {
                courseTitle = it
            }
            args.getString("course_icon")?.let {
                courseIcon = it
            }
            args.getString("course_id")?.let {
                courseId = it
            }
            selectPurchase = args.getBoolean("is_select_purchase")
        }
    }

    private fun loadData() {
        viewModel.getReferralPageData(selectPurchase, courseId, courseTitle, courseIcon)
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
     * LiveData delivers the latest value again when a new view observes.
     */
    private fun observeViewModel() {
        viewModel.referralPageData.observe(viewLifecycleOwner) {
            dispatchResult(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.refer_fragment_and_earn_post_payment,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        loadData()
    }

    companion object {
        /**
         * The bundle is read in readArguments using the keys course_title, course_icon, course_id
         * and is_select_purchase.
         */
        fun newInstance(bundle: Bundle): ReferralPostPaymentFragment {
            val instance = ReferralPostPaymentFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
