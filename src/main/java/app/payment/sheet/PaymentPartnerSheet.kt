/*
 * Shows a bottom sheet that lists payment card items of one kind, chosen by a "netbanking" or
 * "wallet" argument, and lets the user filter them by typed text. The argument set through
 * newInstance is read in onCreate, before onViewCreated sets up the list, the touch and text
 * listeners and the live data observers. A netbanking sheet reads the view model's primary payment
 * medium, and a wallet sheet reads its secondary one. The view model is shared with the hosting
 * activity. When that medium or the search text changes, the items from the medium's offset onward
 * are filtered and handed to the adapter.
 */
package app.payment.sheet

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.databinding.SearchSheetBindingBase
import app.payment.ui.PaymentUiAdapter
import app.payment.util.PaymentCardOffsets
import allpayments.AllPaymentsViewModel
import allpayments.AllPaymentsViewModelFactory
import app.utils.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.models.payment.PaymentMedium
import com.dornerio.tbapp.models.payment.PaymentUI

class PaymentPartnerSheet : BottomSheetDialogFragment(), DialogInterface.OnShowListener {

    /**
     * Holds NETBANKING or WALLET and is read by every later step; when no arguments bundle is set,
     * it stays uninitialized and the first read throws.
     */
    private lateinit var paymentUiType: String
    /**
     * Scoped to the activity, so the sheet shares the activity's instance; the factory argument
     * casts the activity, which throws ClassCastException for any other host.
     */
    private val viewModel: AllPaymentsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AllPaymentsViewModelFactory(requireActivity() as AllPaymentsActivity)
        )[AllPaymentsViewModel::class.java]
    }
    lateinit var binding: SearchSheetBindingBase
    /**
     * Created in setUpViews; the isInitialized checks below guard the calls that could run before
     * that.
     */
    lateinit var extraPPAdapter: PaymentUiAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.AllPaymentSheetDialog)
        // A bundle without the type key throws IllegalArgumentException; a null bundle skips the
        // block entirely.
        arguments?.let {
            paymentUiType =
                it.getString(PAYMENT_UI_TYPE)
                    ?: throw IllegalArgumentException("More Payment partner payment UI type missing, either netbanking or wallet required")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.payment.R.layout.more_payment_partner_sheet,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews must run first, because it creates extraPPAdapter, which the observers'
        // submitCardItems uses.
        setUpViews()
        observePaymentMedium()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpViews() {
        KeyboardUtils.hideKeyboard(this)
        with(binding.moreRecycler) {
            layoutManager = LinearLayoutManager(context)
            extraPPAdapter = PaymentUiAdapter(viewModel, paymentUiType, viewLifecycleOwner)
            setHasFixedSize(true)
            adapter = extraPPAdapter
        }

        // Expand the sheet fully when the search field is touched
        binding.searchEdit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val dialog: BottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
                // The non-null assertion throws if the dialog has no view with that id.
                val bottomSheetBehavior: BottomSheetBehavior<*> =
                    BottomSheetBehavior.from(bottomSheet!!)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                binding.searchEdit.requestFocus()
            }
            // Returning false leaves the touch unconsumed, so the edit text still handles it as
            // usual.
            false
        }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A cleared field resubmits the full list from the current live data value; if
                // that value is still null, nothing is submitted here.
                if (editable.isNullOrEmpty()) {
                    if (paymentUiType == NETBANKING) viewModel.getPaymentMediumLiveData().value?.let { medium ->
                        with(medium.cardItems.toMutableList()) {
                            // Copies the items and keeps those from the offset to the end; for
                            // example, an offset of 2 on 5 items submits indices 2, 3 and 4.
                            extraPPAdapter.submitList(subList(PaymentCardOffsets.offsetFor(medium), medium.cardItems.size) as List<Any>)
                        }
                    }

                    if (paymentUiType == WALLET) viewModel.getSecondaryPaymentMediumLiveData().value?.let { medium ->
                        with(medium.cardItems.toMutableList()) {
                            extraPPAdapter.submitList(subList(PaymentCardOffsets.offsetFor(medium), medium.cardItems.size) as List<Any>)
                        }
                    }
                }

                // The query is applied even when empty; since every title contains the empty
                // string, an empty query keeps all items from the offset and hides the no-item
                // text when any exist.
                if (this@PaymentPartnerSheet::extraPPAdapter.isInitialized)
                    this@PaymentPartnerSheet.onSearchQueryChanged(editable.toString())
            }
        })

        binding.crossIcon.setOnClickListener {
            dismiss()
            KeyboardUtils.hideKeyboard(this)
        }
    }

    /**
     * Observes with the fragment as owner, so updates stop when it is destroyed; a null value is
     * ignored and leaves the last list shown.
     */
    private fun observePaymentMedium() {
        if (paymentUiType == NETBANKING)
            viewModel.getPaymentMediumLiveData().observe(this) { medium ->
                if (medium != null) submitCardItems(medium)
            }
        if (paymentUiType == WALLET)
            viewModel.getSecondaryPaymentMediumLiveData().observe(this) { medium ->
                if (medium != null) submitCardItems(medium)
            }
    }

    private fun submitCardItems(medium: PaymentMedium) {
        // An empty item list leaves the adapter untouched, so the previous list stays on screen.
        if (medium.cardItems.size > 0)
            extraPPAdapter.submitList(medium.cardItems.toMutableList().subList(PaymentCardOffsets.offsetFor(medium), medium.cardItems.size) as List<Any>)
    }

    /**
     * Reads the current value instead of observing it, so a query typed before the live data has a
     * value is dropped.
     */
    fun onSearchQueryChanged(query: String) {
        if (paymentUiType == NETBANKING)
            viewModel.getPaymentMediumLiveData().value?.let { filterCardItems(query, it) }

        if (paymentUiType == WALLET)
            viewModel.getSecondaryPaymentMediumLiveData().value?.let { filterCardItems(query, it) }
    }

    fun filterCardItems(query: String, medium: PaymentMedium) {
        val filteredList = mutableListOf<PaymentUI>()

        // Matching ignores case on title or shortTitle; for example, the query "pay" keeps an item
        // titled "UPay".
        with(medium.cardItems.subList(PaymentCardOffsets.offsetFor(medium), medium.cardItems.size)) {
            this.forEach {
                if (it.title.contains(
                        query,
                        true
                    ) || it.shortTitle.contains(query, true)
                ) {
                    filteredList.add(it)
                }
            }
        }

        // The empty-state text follows the filter result alone and is shown whenever no item
        // matches.
        binding.noItemText.visibility = if (filteredList.isEmpty()) View.VISIBLE else View.GONE

        if (this::extraPPAdapter.isInitialized) extraPPAdapter.submitList(filteredList as List<Any>)
    }

    override fun onShow(dialog: DialogInterface?) {
    }

    /**
     * newInstance is how the type gets passed; a sheet made with the plain constructor has no
     * arguments, so paymentUiType is never set.
     */
    companion object Factory {
        private const val PAYMENT_UI_TYPE = "payment_ui_type"
        private const val NETBANKING = "netbanking"
        private const val WALLET = "wallet"
        fun newInstance(paymentUiType: String): PaymentPartnerSheet {
            return PaymentPartnerSheet().apply {
                arguments = Bundle().apply {
                    putString(PAYMENT_UI_TYPE, paymentUiType)
                }
            }
        }
    }
}
