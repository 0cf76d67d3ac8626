/*
 * Bottom sheet that explains a failed payment and offers a next step, chosen by an error type
 * string passed in its arguments. It shares AllPaymentsViewModel with its AllPaymentsActivity. It
 * reports the user's choice through that model's live data or, on timeout, through the activity,
 * and it closes itself after each action. Three types are handled: an invalid coupon, an
 * authorisation timeout and a Juspay failure. Back presses and outside taps do not close it.
 */
package app.payment.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.resource_module.R
import app.utils2.Event2
import allpayments.AllPaymentsViewModel
import allpayments.AllPaymentsViewModelFactory
import app.payment.databinding.TestInstructionsFragmentBinding
import app.utils.KeyboardUtils
import app.utils.setOnSafeClickListener

class PaymentErrorBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: TestInstructionsFragmentBinding
    private lateinit var paymentErrorType: String
    /**
     * The view model is created on first use and scoped to the host activity; the cast throws if
     * the host is not an AllPaymentsActivity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
                requireActivity(), AllPaymentsViewModelFactory(requireActivity() as AllPaymentsActivity)
        ).get(AllPaymentsViewModel::class.java)
    }

    companion object {
        fun newInstance(errorType: String): PaymentErrorBottomSheet {
            val instance = PaymentErrorBottomSheet()
            val bundle = Bundle()
            // onCreate reads the type back under this same key.
            bundle.putString("payment_error_type", errorType)
            instance.arguments = bundle
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AllPaymentSheetDialog)
        // Without arguments the type stays unset, and setupErrorView throws when it reads it, so
        // the sheet must be built through newInstance. A missing string throws right here.
        arguments?.let {
            paymentErrorType = it.getString("payment_error_type") ?: throw IllegalArgumentException("Payment error type missing, either juspay error or coupon required")
        }
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.payment.R.layout.payment_error_bottom_sheet, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupErrorView()
    }

    private fun setupErrorView() {
        // Hides the keyboard as soon as the sheet's view is created.
        KeyboardUtils.hideKeyboard(this)
        // Retry is wired for every type, but of the three handled types only Juspay leaves the
        // button visible; a tap runs the stored process callback and closes the sheet.
        binding.paymentRetryBtn.setOnSafeClickListener {
            viewModel.invokeProcessCallback()
            dismiss()
        }

        // the sheet's texts and actions depend on the kind of payment error
        when (paymentErrorType) {
            "payment_invalid_coupon_order_error" -> {
                // Invalid coupon: retry is hidden, and the user can either continue without the
                // coupon or enter other card details.
                binding.secondaryActionTv.visibility = View.VISIBLE
                binding.paymentRetryBtn.visibility = View.GONE
                binding.errorTitle.text = getString(R.string.coupon_alert)
                // The coupon code comes from the purchase model; with no model or no code,
                // "{coupon}" in the subtitle is replaced by nothing.
                val coupon = viewModel.getToPurchaseModelLiveData().value?.couponCode ?: ""
                binding.errorSubtitle.text = getString(R.string.other_payment_subtitle_with_coupon).replace("{coupon}", coupon)
                binding.paymentErrorActionBtn.text = getString(R.string.continue_without_coupon)
                binding.paymentErrorActionBtn.setOnSafeClickListener {
                    // This choice goes out as a bare value on errorEventLiveData, while the card
                    // choice below is wrapped in Event2 on authEventLiveData.
                    viewModel.errorEventLiveData.value = AllPaymentsViewModel.UpiApp.ContinueWithoutCoupon
                    dismiss()
                }
                binding.secondaryActionTv.text = getString(R.string.enter_different_card_details)
                binding.secondaryActionTv.setOnSafeClickListener {
                    viewModel.authEventLiveData.value = Event2(
                            AllPaymentsViewModel.WalletBalance.NewCard
                    )
                    dismiss()
                }
                binding.errorImage.setImageResource(R.drawable.ic_coupon_error)
            }
            "payment_auth_time_out_error" -> {
                // Timeout: only the start-over button remains, and it calls finishWithAuthTimeOut;
                // because of as?, a different host activity just sees the sheet close.
                binding.paymentRetryBtn.visibility = View.GONE
                binding.secondaryActionTv.visibility = View.GONE
                binding.errorTitle.text = getString(R.string.time_out_title)
                binding.errorSubtitle.text = getString(R.string.time_out_subtitle)
                binding.paymentErrorActionBtn.visibility = View.VISIBLE
                binding.paymentErrorActionBtn.text = getString(R.string.start_over_again)
                binding.paymentErrorActionBtn.setOnSafeClickListener {
                    (activity as? AllPaymentsActivity)?.finishWithAuthTimeOut()
                    dismiss()
                }
            }
            "payment_juspay_error" -> {
                // Juspay failure: both retry and try-another-method are shown; the latter closes
                // the sheet before posting Retry, the reverse of the order used by the other
                // handlers.
                binding.secondaryActionTv.visibility = View.GONE
                binding.paymentRetryBtn.visibility = View.VISIBLE
                binding.paymentErrorActionBtn.visibility = View.VISIBLE
                binding.errorImage.setImageResource(R.drawable.ic_payment_error)
                binding.errorTitle.setText(R.string.transaction_failed)
                binding.errorSubtitle.setText(R.string.transaction_failed_subtitle)
                binding.paymentErrorActionBtn.text = getString(R.string.try_diff_method)
                binding.paymentErrorActionBtn.setOnSafeClickListener {
                    dismiss()
                    viewModel.authEventLiveData.value = Event2(
                            AllPaymentsViewModel.WalletBalance.Retry
                    )
                }
            }
        }
    }


}
