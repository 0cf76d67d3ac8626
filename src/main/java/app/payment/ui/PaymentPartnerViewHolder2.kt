package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.event.SingleEvent
import app.payment.databinding.ExtraPaymentPartnerItemBinding
import app.payment.util.PaymentTypeUtil
import app.utils.ImageUtils
import app.utils.setOnSafeClickListener
import allpayments.AllPaymentsViewModel
import com.dornerio.tbapp.allPayments.ui.PaymentInfoPopUp
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentPartnerSelectedEvent
import com.dornerio.tbapp.models.payment.PaymentUI
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import analytics.payment.PaymentPartnerSelectedEventAttributes

class PaymentPartnerViewHolder(
    val binding: ExtraPaymentPartnerItemBinding,
    val viewModel: AllPaymentsViewModel,
    private val paymentUiType: String,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    fun bindPaymentUi(paymentUi: PaymentUI) {
        with(binding) {
            ImageUtils.loadImageWithTransforms(
                context = ivImg.context,
                view = ivImg,
                imageUrl = paymentUi.img,
                transforms = null
            )
            tvTitle.text = paymentUi.title

            // A blank description also hides the info icon, even when info is present.
            if (paymentUi.description.isNullOrBlank()) {
                tvDescription.visibility = View.GONE
                ivInfo.visibility = View.GONE
            } else {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = paymentUi.description

                if (paymentUi.info == null) {
                    ivInfo.visibility = View.GONE
                } else {
                    ivInfo.visibility = View.VISIBLE

                    ivInfo.setOnSafeClickListener {
                        // info was null-checked in this same bind, and the lambda captures this
                        // paymentUi.
                        PaymentInfoPopUp(
                            context = binding.root.context,
                            lifecycle = lifecycleOwner.lifecycle,
                            paymentInfo = paymentUi.info!!
                        ).show(view = ivInfo)
                    }
                }
            }

            ppContainer.setOnSafeClickListener(interval = 1_000L) {
                // Position is 1-based. For a sequence of ["card", "netbanking"] and type
                // "netbanking" it gives 2. A null sequence gives 1, and a type missing from the
                // sequence gives 0 because indexOf returns -1.
                val index =
                    (viewModel.getPaymentSequence()?.indexOf(paymentUiType) ?: 0) + 1
                // A click only tracks the choice and stores a process callback. It does not start
                // the payment. Types other than netbanking and wallet do nothing.
                if ("netbanking" == paymentUiType) {
                    trackPaymentSelection(
                        "netbanking-" + paymentUi.title,
                        paymentUi.ppid, index
                    )
                    val netbankingPartner = viewModel.getNetbankingPartner(paymentUi.ppid)
                    // If no partner matches the ppid, no callback is set, so any previously stored
                    // one stays in place.
                    if (netbankingPartner != null) {
                        viewModel.setProcessCallback {
                            viewModel.startNetbankingProcessAction(
                                paymentUi.ppid,
                                netbankingPartner.paymentMethod
                            )
                        }
                    }
                } else if ("wallet" == paymentUiType) {
                    trackPaymentSelection("wallet-" + paymentUi.title, paymentUi.ppid, index)
                    val wallet = viewModel.getWalletPartner(paymentUi.ppid)
                    if (wallet != null) {
                        viewModel.setProcessCallback {
                            viewModel.startWalletRedirectProcessAction(
                                paymentUi.ppid,
                                wallet.paymentMethod
                            )
                        }
                    }
                }
            }
        }
    }

    fun trackPaymentSelection(
        paymentMedium: String,
        ppId: String,
        i: Int
    ) {
        // Nothing is tracked until a purchase model is available.
        val toPurchaseModel = viewModel.getToPurchaseModelLiveData().value as ToPurchaseModel?
        if (toPurchaseModel == null) {
            return
        }
        val emiDetailsEvent =
            viewModel.getEmiDetailsLiveData().value as SingleEvent<AllPaymentsViewModel.PaymentStatus?>?
        val emiDetails = emiDetailsEvent?.peekContent()
        // The EMI-based payment type applies only to selectCourse products with EMI details
        // present. Everything else is reported as FullPayment.
        val cardType: String =
            if (toPurchaseModel.productType.equals(
                    "selectCourse",
                    ignoreCase = true
                ) && emiDetails != null
            ) {
                PaymentTypeUtil.getPaymentType(
                    toPurchaseModel = toPurchaseModel,
                    emiDetails = emiDetails
                )
            } else {
                "FullPayment"
            }
        var productType: String = toPurchaseModel.productType
        // Skill courses are a flavour of selectCourse and are reported under their own product
        // type.
        productType =
            if (productType.equals("selectCourse", ignoreCase = true) && toPurchaseModel.isSkillCourse) {
                "skillCourse"
            } else {
                productType
            }
        Analytics.trackEvent(
            event = PaymentPartnerSelectedEvent(
                attributes = PaymentPartnerSelectedEventAttributes(
                    paymentMedium = paymentMedium,
                    paymentPartner = ppId,
                    productId = toPurchaseModel.productId,
                    productTitle = toPurchaseModel.title,
                    productType = productType,
                    paymentType = cardType,
                    paymentMethodPosition = i.toString()
                )
            ),
            context = binding.root.context
        )
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: AllPaymentsViewModel,
            paymentUiType: String,
            lifecycleOwner: LifecycleOwner
        ): PaymentPartnerViewHolder {
            val binding =
                DataBindingUtil.inflate<ExtraPaymentPartnerItemBinding>(
                    inflater,
                    com.dornerio.tbapp.payment.R.layout.extra_payment_partner_item,
                    viewGroup,
                    false
                )
            return PaymentPartnerViewHolder(
                binding,
                viewModel,
                paymentUiType,
                lifecycleOwner
            )
        }
    }
}
