/*
 * Presents a bottom sheet where the user pays for a course in full or in instalments, using a
 * CourseResponse and an optional preselected emiId from the arguments bundle. After the view is
 * created, the arguments are read, the EMI list is marked (the matching EMI, or the first when no
 * id was given) and handed to PayInPartsAdapter. The sheet observes EmiAccessViewModel's selected
 * product id, which the adapter also receives, and re-marks the flags whenever it changes. Either
 * pay button edits the EMI flags on the shared CourseResponse, passes it to whichever parent can
 * start payment, dismisses the sheet and logs a PaymentTypeSelectedEvent. Stopping resets the
 * shared selection to "-1" and detaches the layout listener.
 */
package app.velvira

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentTypeSelectedEvent
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.payment.BasePaymentActivity
import databinding.EmiOptionsBottomsheetBinding
import app.payment.ui.PayInPartsAdapter
import analytics.payment.PaymentTypeSelectedAttributes
import app.viewmodel.ViewModelFactory
import app.livedata.toObservable
import app.utils.setClickListener
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.payment.R

class EmiOptionsBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: EmiOptionsBottomsheetBinding
    /**
     * Scoped to the activity, so the selected id lives beyond this sheet and is shared with
     * anything else using the activity's store. ResourcesLazy builds it from this sheet's
     * resources only when the store has no instance yet. Because it is lazy and calls
     * requireActivity, first access must come after the sheet is attached.
     */
    val viewModel: EmiAccessViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(EmiAccessViewModel::class, ResourcesLazy(this))
        ).get(
            EmiAccessViewModel::class.java
        )
    }

    private lateinit var adapter: PayInPartsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Runs on every global layout pass while it is registered (onStart to onStop), so the peek
     * height follows the sheet's latest height. For example, a sheet laid out at 900 px gets a 900
     * px peek height.
     */
    private val sheetLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Show the sheet fully expanded once it has been laid out
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        // The !! throws if the dialog has no view with that id.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = bottomSheet.height
    }

    /**
     * Id of the EMI to preselect, from the "emiId" argument; null or blank makes the first EMI the
     * default.
     */
    var emiId: String? = null

    var courseResponse: CourseResponse? = null

    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey("courseResponse")) {
                // The !! throws when the key is present but no CourseResponse can be read from it.
                courseResponse = bundle.getParcelable<CourseResponse>("courseResponse")!!
            }
            if (bundle.containsKey("emiId")) {
                emiId = bundle.getString("emiId")
            }
        }
    }

    private fun setupClickListeners() = with(binding) {
        closeIv.setClickListener {
            dismiss()
        }

        // Copies each EMI with isSelected false and replaces the list, so the parent receives the
        // response with no instalment plan chosen. The event reports cost as the amount, or 0.0
        // when cost is missing.
        payInFullCl.setClickListener {
            // Paying in full clears any EMI selection
            val emis = mutableListOf<Emi>()
            courseResponse?.data?.product?.emis?.let {
                it.forEach { emi ->
                    emis.add(emi.copy(isSelected = false))
                }
            }
            courseResponse?.data?.product?.emis = emis
            notifyParent(courseResponse)
            trackPayment(
                courseResponse, "FullPayment",
                courseResponse?.data?.product?.cost?.toDouble() ?: 0.0,
                "FullPayment"
            )
        }

        // If the view model has no selection, the first EMI is marked before the hand-off. The
        // event reports the selected EMI's count of payment structures and its totalAmount; a plan
        // with 3 structures totalling 4500.0 logs "Installments-3" and 4500.0. If several are
        // selected the last one wins; if none is, the defaults "1" and 0.0 are logged.
        payInEmiCl.setClickListener {
            var emiOptions = "1"
            var amount = 0.0
            if (viewModel.getSelectedProductId().value == null) {
                courseResponse?.data?.product?.emis?.firstOrNull()?.isSelected = true
            }
            notifyParent(courseResponse)
            courseResponse?.data?.product?.emis?.forEach {
                if (it.isSelected) {
                    emiOptions =
                        it.emiPaymentStructures.size.toString()
                    amount = it.totalAmount
                }
            }

            trackPayment(
                courseResponse,
                "Installments-$emiOptions",
                amount,
                "Installment-1"
            )
        }

    }

    private fun setupLayoutManager() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvEmi.layoutManager = linearLayoutManager
    }

    /**
     * Each new id rewrites the flags on every EMI and redraws the whole list, because several
     * rows' flags can change at once.
     */
    private fun observeSelectedEmi() {
        viewModel.getSelectedProductId().toObservable().observe(viewLifecycleOwner) { emiId ->
            markSelectedEmi(emiId)
            adapter.notifyDataSetChanged()
        }
    }

    private fun markSelectedEmi(emiId: String?) {
        courseResponse?.data?.product?.emis?.forEach {
            // Selects exactly the EMIs whose emiId equals the given id; an id matching no EMI
            // clears every flag.
            it.isSelected = it.emiId == emiId
        }
    }

    private fun trackPayment(
        courseResponse: CourseResponse?,
        paymentType: String,
        amount: Double,
        installment: String
    ) {
        // Nothing is logged without a course response. The discount attribute is oldCost minus
        // cost, so 5000 and 4000 give 1000.0. The screen attribute substitutes the product titles
        // into the template.
        if (courseResponse == null) return
        val attributes = PaymentTypeSelectedAttributes(
            courseResponse.data.product.titles,
            courseResponse.data.product.id,
            "Specific Select Course - {courseName}".replace(
                "{courseName}",
                courseResponse.data.product.titles
            ),
            paymentType,
            courseResponse.couponCode,
            (courseResponse.data.product.oldCost - courseResponse.data.product.cost).toDouble(),
            amount,
            installment
        )
        Analytics.trackEvent(PaymentTypeSelectedEvent(attributes), context)
    }

    /**
     * Tries an enclosing VelviRaEnrollDialogFragment first, then VelviRaFragment, and uses the
     * host BasePaymentActivity only when there is no parent fragment. The sheet is dismissed
     * whenever a response exists, even if no receiver matched. A null response does nothing and
     * leaves the sheet open.
     */
    private fun notifyParent(courseResponse: CourseResponse?) {
        if (courseResponse != null) {
            if (parentFragment is VelviRaEnrollDialogFragment) {
                (parentFragment as VelviRaEnrollDialogFragment).startPayment3(courseResponse)
            } else if (parentFragment is VelviRaFragment) {
                (parentFragment as VelviRaFragment).startPayment(courseResponse)
            } else if (parentFragment == null && context is BasePaymentActivity) {
                (context as BasePaymentActivity).startPayment(courseResponse)
            }
            dismiss()
        }
    }

    /**
     * The EMI matching emiId is selected and its id is pushed to the view model. Every other EMI
     * is selected only if it is at index 0 and emiId is null or blank. With list [a, b]: emiId "b"
     * selects b, null selects a, and "z" selects nothing.
     */
    private fun initAdapter() {
        adapter = PayInPartsAdapter(requireContext(), viewModel)
        binding.rvEmi.adapter = adapter
        courseResponse?.data?.product?.emis?.forEachIndexed { index, emi ->
            if (emiId == emi.emiId) {
                emi.isSelected = true
                viewModel.setSelectedProductId(emiId)
            } else emi.isSelected = index == 0 && emiId.isNullOrBlank()
        }
        courseResponse?.data?.product?.emis?.let {
            courseResponse?.data?.product?.emis = it
        }
        adapter.submitList(courseResponse?.data?.product?.emis)
    }

    fun init() {
        setupClickListeners()
    }

    /**
     * Clears the background of the view's parent so the sheet container does not paint over the
     * layout's own background.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.emi_options_bottomsheet, container, false
        )
        return binding.root
    }

    /**
     * Registered here so it pairs with the removal in onStop.
     */
    override fun onStart() {
        super.onStart()
        view?.let {
            val vto = it.viewTreeObserver
            vto?.addOnGlobalLayoutListener(sheetLayoutListener)
        }
    }

    override fun onStop() {
        // Resets the activity-scoped selection so the shared view model holds "-1" rather than
        // this sheet's choice after it stops.
        viewModel.setSelectedProductId("-1")
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(sheetLayoutListener)
        super.onStop()
    }

    /**
     * initAdapter must run after readArguments and setupLayoutManager, because it reads
     * courseResponse and emiId and binds to rvEmi.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        observeSelectedEmi()
        readArguments()
        setupLayoutManager()
        initAdapter()
    }


    companion object EmiOptionsBottomSheetFactory {

        /**
         * The bundle should carry "courseResponse" and may carry "emiId".
         */
        fun createInstance(bundle: Bundle): EmiOptionsBottomSheet {
            val bottomSheet = EmiOptionsBottomSheet()
            bottomSheet.arguments = bundle
            return bottomSheet
        }

    }
}
