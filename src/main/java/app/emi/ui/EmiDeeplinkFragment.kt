/*
 * Shows the instalment (EMI) options for a course and lets the user pay for them. The fragment is
 * created with a course id, a plan id and a coupon code. onViewCreated reads those arguments,
 * builds the toolbar and list, and observes the view model's EMI result before requesting one.
 * Each result switches the loading, error and no-network containers, and a successful result fills
 * the adapter and price labels and is kept in emiData. The pay button hands emiData's course
 * response to the host activity and logs an analytics event. Between onResume and onStop the
 * fragment listens on EventBus, and main-thread events replace the list's first GenericModel.
 */
package app.emi.ui

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentTypeSelectedEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.Instalment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.resource_module.R.string
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import analytics.payment.PaymentTypeSelectedAttributes
import databinding.FragmentEmiDeeplinkBinding
import emimodels.EmiDetails
import emicreate.CreateEmisUseCase
import emiprocess.SetupEmiProcessUseCase
import app.utils2.Event2
import app.viewmodel.ViewModelFactory
import app.toast.TextFormatter
import app.utils.SnackbarHelper
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils.ViewUtils
import app.utils.setThrottledClickListener

class EmiDeeplinkFragment : BaseFragment() {

    /**
     * Set in onCreateView, and every use goes through a safe call, so UI updates made before
     * inflation do nothing.
     */
    private var binding: FragmentEmiDeeplinkBinding? = null

    /**
     * Built in setupRecyclerView; getItems checks isInitialized before reading it.
     */
    lateinit var adapter: ProductAdapter
    /**
     * Holds the last successful result that had items, and the pay button reads its course
     * response. While it is null, tapping pay only writes a log line.
     */
    var emiData: EmiDetails? = null
        private set

    private var courseId: String = ""
    /**
     * A null or blank value sends loadEmis to the student-EMI request instead of the first-EMI
     * request.
     */
    var planId: String? = ""
        private set
    private var couponCode: String = ""

    /**
     * Created lazily on first access, which is initViewModelObservers. The factory builds the
     * use-case chain with this fragment's resources.
     */
    val viewModel: EmiViewModel by viewModels {
        ViewModelFactory(EmiViewModel::class) {
            EmiViewModel(SetupEmiProcessUseCase(CreateEmisUseCase(resources)))
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones readArguments looks up, or the values arrive as
         * empty strings.
         */
        fun newInstance(courseId: String, planId: String, couponCode: String): EmiDeeplinkFragment {
            val fragment = EmiDeeplinkFragment()
            val bundle = Bundle().apply {
                putString("course_id", courseId)
                putString("plan_id", planId)
                putString("coupon_code", couponCode)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentEmiDeeplinkBinding>(
            inflater, R.layout.fragment_emi_deeplink, container, false
        )
        return binding?.root
    }

    private fun updatePricing(emi: EmiDetails) {
        binding?.let {
            // The price is truncated, so a price of 1499.9 shows as "₹ 1499", while the original
            // price is printed as returned.
            it.priceTv.text = "₹ ${emi.price().toInt()}"
            it.originalPriceTv.text = "₹ ${emi.originalPrice()}"
            // OR-ing keeps the view's existing paint flags and adds the strike-through.
            it.originalPriceTv.paintFlags = it.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The placeholder is substituted by hand; a discountPercent of 20 turns "{perc}" into
            // "20".
            it.offTv.text = getString(string.perc_off).replace(
                oldValue = "{perc}",
                newValue = emi.discountPercent().toString()
            )
            // The discount label is only shown when a plan was passed in
            it.offTv.isVisible = emi.discountPercent() > 0 && !planId.isNullOrBlank()
            val freq = TextFormatter.formatFrequency(emi.frequency())
            it.emiTv.text = getString(string.emi).replace(
                oldValue = "{frequency}",
                newValue = freq
            )
        }
    }

    // Items held by the first GenericModel in the adapter's list
    private fun getItems(): List<Any?>? {
        // Before setupRecyclerView runs, this gives an empty list, so the item count is 0 and the
        // instalment number falls back to 1.
        if (!this::adapter.isInitialized) {
            return arrayListOf()
        }

        // Yields null when the list holds no GenericModel, and getItemCount then returns null as
        // well.
        return (adapter.currentList.find {
            it is GenericModel
        } as GenericModel?)?.mutableList
    }

    /**
     * Takes the first Instalment whose stroke direction is TOP or ALONE. For items [BOTTOM #3, TOP
     * #2] it returns 2, and it returns 1 when no such item exists.
     */
    private fun getCurrentInstallmentNumber(): Int {
        val item = getItems()?.find {
            (it as? Instalment)?.strokeDirection == Instalment.StrokeEnum.TOP ||
                (it as? Instalment)?.strokeDirection == Instalment.StrokeEnum.ALONE
        }
        return (item as? Instalment)?.installmentNumber ?: 1
    }

    private fun getItemCount(): Int? {
        return getItems()?.count()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // readArguments must run before loadEmis because loadEmis branches on planId. Observers
        // are attached before the request starts.
        readArguments()
        setupToolbar()
        setupRecyclerView()
        initViewModelObservers()
        loadEmis()
        registerListeners()
        initNetworkContainer()
    }

    private fun readArguments() {
        val args = arguments
        courseId = args?.getString("course_id") ?: ""
        planId = args?.getString("plan_id") ?: ""
        couponCode = args?.getString("coupon_code") ?: ""
    }

    private fun loadEmis() {
        if (planId.isNullOrBlank()) {
            viewModel.getStudentEmi(courseId = courseId)
            return
        }
        // planId is a mutable property, so Kotlin cannot smart-cast it after the blank check; the
        // elvis supplies a non-null value.
        viewModel.getFirstEmi(courseId = courseId, planId = planId ?: "", couponCode = couponCode)
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    private fun setupRecyclerView() {
        adapter = ProductAdapter()
        binding?.let {
            with(it.recyclerView) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(ItemOffsetDecoration())
                itemAnimator = null
                adapter = this@EmiDeeplinkFragment.adapter
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding?.toolbarLayout?.findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        // The click listener is attached to the value that configureToolbar returns. The toolbar
        // becomes the support action bar only when the host is a BaseActivity.
        UiHelper.configureToolbar(toolbar, getString(string.emi_options), "").setOnClickListener(::onBackClick)
        (activity as? BaseActivity)?.setSupportActionBar(toolbar)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun handleResult(result: RequestResult<EmiDetails>) {
        // Any state other than Loading hides all four state views first, and the Error branch then
        // shows exactly one container again.
        if (result is RequestResult.Loading) {
            showLoading()
        } else {
            hideLoading()
        }

        when (result) {
            is RequestResult.Error -> {
                showError(result)
            }

            is RequestResult.Success -> {
                showEmis(result.data)
            }

            else -> {}
        }
    }

    private fun showError(error: RequestResult.Error<*>) {
        val exception = error.exception

        // Connectivity is checked when the error arrives. The server message falls back from
        // message to localizedMessage to a generic string.
        if (NetworkUtils.isOnline(context)) {
            onServerError(exception.message ?: exception.localizedMessage ?: getString(string.something_went_wrong))
        } else {
            onNetworkError()
        }
    }

    private fun showEmis(emi: EmiDetails) {
        // An empty result only shows a toast, leaving the previous emiData, list and prices in
        // place.
        if (emi.items().isNotEmpty()) {
            emiData = emi
            adapter.submitList(emi.items())
            updatePricing(emi)
        } else {
            ToastUtils.show(context, "EMIs Not available at the moment")
        }
    }

    private fun sendPaymentAnalytics(
        courseResponse: CourseResponse?,
        paymentFrequency: String,
        payableAmount: Double,
        paymentValue: String,
        paymentAmount: Double
    ) {
        // Without a course response no event is sent.
        val checkoutData = courseResponse ?: return

        val productTitle = checkoutData.data.product.titles
        val productId = checkoutData.data.product.id
        // The literal prefix is joined to the titles with no separator.
        val productType = "EMI Standalone UI" + checkoutData.data.product.titles
        val couponCode = checkoutData.couponCode

        val props = PaymentTypeSelectedAttributes(
            productTitle,
            productId,
            productType,
            paymentFrequency,
            couponCode,
            paymentAmount,
            payableAmount,
            paymentValue
        )

        Analytics.trackEvent(PaymentTypeSelectedEvent(props), context)
    }

    private fun hideLoading() {
        binding?.loadingView?.visibility = View.GONE
        // Hides the loading backdrop, the progress bar and both empty-state containers.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun initNetworkContainer() {
        // Both retry buttons call loadEmis again with the same arguments, so the same branch is
        // taken.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.run {
            findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener(::onNoNetworkRetryClick)
        }

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.run {
            findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener(::onErrorRetryClick)
        }
    }

    private fun initViewModelObservers() {
        viewModel.getEmiResult().observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun onNetworkError() {
        // The loading backdrop is shown again so it sits behind the no-network container.
        binding?.loadingView?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.hideView(view?.findViewById(UiR.id.progress_bar_container))
        SnackbarHelper.show(requireActivity(), getString(string.network_not_found))
    }

    private fun onServerError(error: String) {
        // The loading backdrop is shown again so it sits behind the error container.
        binding?.loadingView?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.hideView(view?.findViewById(UiR.id.progress_bar_container))
        SnackbarHelper.show(requireActivity(), error)
    }

    private fun registerListeners() {
        binding?.payButton?.setThrottledClickListener {
            val checkoutData = emiData?.courseResponse()
            if (checkoutData != null) {
                (activity as BasePaymentActivity).startPayment(checkoutData)
                sendPaymentAnalytics(
                    checkoutData,
                    "Installments-${getItemCount()}",
                    emiData?.price() ?: 0.toDouble(),
                    "Installment-${getCurrentInstallmentNumber()}",
                    (checkoutData.data.product.oldCost - checkoutData.data.product.cost.toInt()).toDouble()
                )
            } else {
                Log.d("Error", "EmiDeeplinkFragment:- Data not available to proceed (courseResponse model is null)")
            }
        }
    }

    private fun retry() {
        loadEmis()
    }

    private fun showLoading() {
        binding?.loadingView?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The check prevents double registration when the fragment resumes repeatedly, and onStop
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread
     * for posted Event2 values.
     */
    fun onEventMainThread(hideShowListModel: Event2<List<Any>>) {
        // The changes are made on a copy, and the new list instance is then submitted.
        val items = adapter.currentList.toMutableList()
        val heading = items.find {
            it is GenericModel
        }

        // Replace the first GenericModel with one holding the event's items
        val newHeading = GenericModel("second", hideShowListModel.content?.toMutableList())
        // Only the heading's slot changes, so every other item keeps its position.
        items[items.indexOf(heading)] = newHeading
        if (this::adapter.isInitialized) {
            adapter.submitList(items)
        }
    }
}
