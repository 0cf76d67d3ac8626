/*
 * Binds one payment partner row and turns a tap into an analytics event plus a process callback
 * registered on the shared AllPaymentsViewModel. bind fills in the title, description, info popup
 * and image, then for wallet rows calls bindWalletState. For wallets that need linking, that
 * method observes the view model's balance and auth LiveData on lifecycleOwner and drives the
 * spinner, link label, balance and check icon through dispatchResult. On a tap, paymentUIType
 * picks the netbanking, wallet or UPI path; wallets go through handleWalletClick, which may expand
 * a pay-now button instead of acting at once. bindPaymentUi is a second, simpler binding that uses
 * other views and trackPaymentSelection.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import allpayments.AllPaymentsViewModel
import com.dornerio.tbapp.allPayments.ui.PaymentInfoPopUp
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentPartnerSelectedEvent
import com.dornerio.tbapp.models.payment.PaymentUI
import com.dornerio.tbapp.models.payment.wallet.WalletPartner
import com.dornerio.tbapp.models.payment.wallet.WalletStatus
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import app.payment.databinding.PaymentOptionsBindingBase
import analytics.payment.PaymentPartnerSelectedEventAttributes
import common.EventObserver
import app.utils2.Event2
import selectcourse.SelectCourseHelper
import app.utils.ImageUtils
import app.utils.onDebouncedClick
import app.payment.databinding.ExtraPaymentPartnerItemBinding
import app.payment.util.PaymentTypeUtil
import app.utils.setOnSafeClickListener

class PaymentPartnerViewHolder(
    val binding: ExtraPaymentPartnerItemBinding,
    val viewModel: AllPaymentsViewModel,
    private val paymentUIType: String,
    val lifecycleOwner: LifecycleOwner,
) : RecyclerView.ViewHolder(binding.root) {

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

    /**
     * Last status for this row's wallet. It is written both by handleWalletClick and by
     * onWalletSuccess, and it may be null.
     */
    private var walletStatus: WalletStatus? = null

    /**
     * Removes the wallet observers of the last bind, so a recycled row follows only its own partner.
     */
    private var removeWalletObservers: (() -> Unit)? = null

    /**
     * If sdkPresent is null, no callback is registered and the tap does nothing.
     */
    private fun launchSdkPayment(componentPaymentUI: PaymentUI, walletPartner: WalletPartner) {
        walletPartner.sdkPresent?.let { sdkPresent ->
            viewModel.setProcessCallback {
                viewModel.startWalletDirectDebitProcessAction(
                    componentPaymentUI.ppid,
                    walletPartner.paymentMethod,
                    sdkPresent
                )
            }
        }
    }

    /**
     * There are three cases. A wallet that needs no link is tracked and gets a redirect callback.
     * A link-required wallet with pay-now hidden either expands the pay-now button (if already
     * linked) or gets a link-process callback. A tap while pay-now is showing collapses it again,
     * so a linked wallet toggles between these two states on successive taps.
     */
    private fun handleWalletClick(
        componentPaymentUI: PaymentUI,
        walletPartner: WalletPartner,
        position: Int
    ) {
        if (!walletPartner.shouldLink) {
            trackPaymentClick("wallet-${componentPaymentUI.title}", componentPaymentUI.ppid, position)
            viewModel.setProcessCallback {
                viewModel.startWalletRedirectProcessAction(componentPaymentUI.ppid, walletPartner.paymentMethod)
            }
        } else if (binding.payNowBt.isGone) {
            // A null status, or one that is not linked, falls through to startWalletProcessAction
            // below.
            walletStatus = viewModel.getWalletStatus(walletPartner.paymentMethod)

            walletStatus?.let { walletStatus ->
                if (walletStatus.linked) {
                    binding.payNowBt.visibility = View.VISIBLE
                    binding.iconThree.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_check_circle)
                    // For a linked wallet, tracking happens on the pay-now tap, not the row tap,
                    // and repeat taps within 1000 ms are debounced.
                    binding.payNowBt.onDebouncedClick(1000L) {
                        trackPaymentClick("wallet-${componentPaymentUI.title}", componentPaymentUI.ppid, position)
                        launchSdkPayment(componentPaymentUI, walletPartner)
                    }
                    // Returning here keeps the link-process callback below from replacing the
                    // pay-now path.
                    return
                }
            }

            viewModel.setProcessCallback {
                viewModel.startWalletProcessAction(walletPartner.paymentMethod)
            }
        } else {
            resetWalletIcon()
        }
    }

    /**
     * Leaves iconThree and headingText as they were, so after showLoading they stay hidden behind
     * the link prompt.
     */
    private fun showLinkRequired() {
        binding.labelOne.visibility = View.VISIBLE
        binding.loadingBar.visibility = View.GONE
    }

    private fun resetWalletIcon() {
        binding.payNowBt.visibility = View.GONE
        binding.iconThree.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.unchecked)
    }

    /**
     * A null status changes nothing. The unchecked icon is set only while pay-now is collapsed, so
     * an expanded row keeps its check mark when a new balance arrives.
     */
    private fun showWalletBalance(walletStatus: WalletStatus?) {
        walletStatus?.let { walletStatus ->
            if (walletStatus.linked) {
                binding.headingText.visibility = View.VISIBLE
                binding.headingText.text = walletStatus.currentBalance.toString()
                binding.labelOne.visibility = View.GONE
                binding.loadingBar.visibility = View.GONE
                if (binding.payNowBt.isGone) {
                    binding.iconThree.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.unchecked)
                }
                binding.iconThree.visibility = View.VISIBLE
            } else {
                showLinkRequired()
            }
        }
    }

    /**
     * Observers are removed before the partner lookup, so a row whose ppid has no wallet partner
     * ends up with no observers and keeps the icon and label visibility from its previous bind.
     */
    private fun bindWalletState(componentPaymentUI: PaymentUI) {
        removeWalletObservers?.invoke()
        removeWalletObservers = null
        viewModel.getWalletPartner(componentPaymentUI.ppid)?.let { walletPartner ->
            if (walletPartner.shouldLink) {
                binding.iconThree.visibility = View.GONE
                binding.labelOne.visibility = View.VISIBLE
                observeWalletState(walletPartner)
            } else {
                binding.iconThree.visibility = View.VISIBLE
                binding.labelOne.visibility = View.GONE
            }
        }
    }

    /**
     * Both observers are also tied to lifecycleOwner, and the closure stored below lets the next
     * bindWalletState detach them early. A Linked auth event collapses the pay-now button.
     */
    private fun observeWalletState(walletPartner: WalletPartner) {
        val balanceObserver = Observer<RequestResult<Any>> {
            dispatchResult(it, walletPartner)
        }
        viewModel.walletBalancesLiveData.observe(lifecycleOwner, balanceObserver)
        val authObserver = EventObserver<AllPaymentsViewModel.WalletBalance> {
            when (it) {
                is AllPaymentsViewModel.WalletBalance.Linked -> {
                    resetWalletIcon()
                }
                else -> Unit
            }
        }
        viewModel.authEventLiveData.observe(lifecycleOwner, authObserver)
        removeWalletObservers = {
            viewModel.walletBalancesLiveData.removeObserver(balanceObserver)
            viewModel.authEventLiveData.removeObserver(authObserver)
        }
    }

    /**
     * Result types other than these three are ignored.
     */
    private fun dispatchResult(result: RequestResult<Any>, walletPartner: WalletPartner) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading(walletPartner)
            }
            is RequestResult.Success -> {
                onWalletSuccess(result, walletPartner)
            }
            is RequestResult.Error -> {
                onWalletError(result, walletPartner)
            }
        }
    }

    /**
     * Only link-required wallets reach this, since only they are observed, and the row falls back
     * to the link prompt.
     */
    private fun onWalletError(
        result: RequestResult.Error<Any>,
        walletPartner: WalletPartner
    ) {
        if (walletPartner.shouldLink)
            showLinkRequired()
    }

    /**
     * Hides the label, icon and balance while the spinner shows; a later success or error replaces
     * this state.
     */
    private fun showLoading(walletPartner: WalletPartner) {
        if (walletPartner.shouldLink) {
            binding.labelOne.visibility = View.GONE
            binding.iconThree.visibility = View.GONE
            binding.headingText.visibility = View.GONE
            binding.loadingBar.visibility = View.VISIBLE
        }
    }

    /**
     * Expects data to be a HashMap keyed by payment method. For example, an entry mapping this
     * wallet's payment method to a linked WalletStatus shows that balance. Null data, a different
     * type, a missing key or a non-WalletStatus value all show the link prompt instead.
     */
    private fun onWalletSuccess(
        result: RequestResult.Success<Any>,
        walletPartner: WalletPartner
    ) {
        result.data?.let { data ->
            if (data is HashMap<*, *> && data.containsKey(walletPartner.paymentMethod) && data[walletPartner.paymentMethod] is WalletStatus) {
                // The cast is unchecked: only this payment method's entry was verified as a
                // WalletStatus, and it is the only one read.
                val walletStatusHashMap = data as HashMap<String, WalletStatus>

                walletStatus = walletStatusHashMap.get(walletPartner.paymentMethod)
                showWalletBalance(walletStatus)
            } else {
                showLinkRequired()
            }
        } ?: run {
            showLinkRequired()
        }
    }

    /**
     * Sends nothing when no purchase model is loaded. For a selectCourse product (any case) with
     * EMI details, componentType is the course name; otherwise it is "FullPayment". productType
     * becomes "skillCourse" for selectCourse skill courses, so "SELECTCOURSE" with isSkillCourse
     * true is sent as "skillCourse".
     */
    fun trackPaymentClick(paymentMedium: String, ppId: String, position: Int) {
        viewModel.toPurchaseModelLiveData.value?.let { toPurchaseModel ->

            val emiDetailsEvent: Event2<AllPaymentsViewModel.PaymentStatus>? = viewModel.emiDetailsLiveData.value
            val emiDetails = emiDetailsEvent?.content
            val componentType = if (toPurchaseModel.productType.equals(
                    "selectCourse",
                    true
                ) && emiDetails != null
            ) {
                SelectCourseHelper.getCourseName(toPurchaseModel, emiDetails)
            } else "FullPayment"

            val productType = if (
                toPurchaseModel.productType.equals(
                    "selectCourse",
                    true
                ) && toPurchaseModel.isSkillCourse
            ) "skillCourse" else toPurchaseModel.productType
            Analytics.track(
                PaymentPartnerSelectedEvent(
                    PaymentPartnerSelectedEventAttributes(
                        paymentMedium,
                        ppId,
                        toPurchaseModel.productId,
                        toPurchaseModel.title,
                        productType,
                        componentType,
                        position.toString()
                    )
                ),
                binding.root.context
            )
        }
    }

    /**
     * The info icon is shown only when there is a non-blank description and info is non-null,
     * because a blank description hides both.
     */
    fun bind(componentPaymentUI: PaymentUI) {
        binding.labelThree.text = componentPaymentUI.title
        val description = componentPaymentUI.description
        if (description.isNullOrBlank()) {
            binding.labelTwo.visibility = View.GONE
            binding.ivInfo.visibility = View.GONE
        } else {
            binding.labelTwo.visibility = View.VISIBLE
            binding.labelTwo.text = componentPaymentUI.description
            if (componentPaymentUI.info == null) {
                binding.ivInfo.visibility = View.GONE
            } else {
                binding.ivInfo.visibility = View.VISIBLE
                // Safe from the null check above only while info is not changed between bind and
                // tap, since the click reads it again.
                binding.ivInfo.onDebouncedClick {
                    PaymentInfoPopUp(
                        binding.root.context,
                        lifecycleOwner.lifecycle,
                        componentPaymentUI.info!!
                    ).show(binding.ivInfo)
                }
            }
        }

        // Runs for every row type before the wallet-specific state is applied.
        ImageUtils.loadImageWithTransforms(binding.ivImg.context, binding.ivImg, componentPaymentUI.img)

        if (paymentUIType == "wallet") {
            bindWalletState(componentPaymentUI)
        } else {
            binding.labelOne.visibility = View.GONE
            binding.iconThree.visibility = View.VISIBLE
        }

        // The position is the type's index in paymentSequence plus one. With ["upi", "wallet"], a
        // wallet row sends 2, a null sequence gives 1, and a type missing from the sequence gives
        // 0.
        binding.containerCl.onDebouncedClick(1000L) {
            // 1-based position of this payment type within the payment sequence
            val position = (viewModel.paymentSequence?.indexOf(paymentUIType) ?: 0) + 1
            if ("netbanking" == paymentUIType) {
                val trackData = "netbanking-${componentPaymentUI.title}"
                trackPaymentClick(trackData, componentPaymentUI.ppid, position)

                // The tap is tracked even when no netbanking partner matches the ppid; the process
                // callback is registered only when one does.
                viewModel.getNetbankingPartner(componentPaymentUI.ppid)?.let { nbPartner ->
                    viewModel.setProcessCallback {
                        viewModel.startNetbankingProcessAction(
                            componentPaymentUI.ppid,
                            nbPartner.paymentMethod
                        )
                    }
                }
            } else if ("wallet" == paymentUIType) {
                // Tracking for wallets is left to handleWalletClick, which tracks only on the
                // redirect or pay-now paths.
                viewModel.getWalletPartner(componentPaymentUI.ppid)?.let { walletPartner ->
                    handleWalletClick(componentPaymentUI, walletPartner, position)
                }
            } else if ("upi" == paymentUIType) {
                val trackData = "upi-${componentPaymentUI.title}"
                trackPaymentClick(trackData, componentPaymentUI.ppid, position)
                // As with netbanking, tracking precedes the partner lookup, so an unknown ppid is
                // still tracked.
                viewModel.getUpiPartner(componentPaymentUI.ppid)?.let { upiPartner ->
                    viewModel.setProcessCallback {
                        viewModel.startUPIIntentProcessAction(
                            componentPaymentUI.ppid,
                            upiPartner.payWithApp,
                            upiPartner.displayNote
                        )
                    }
                }
            }
        }
    }

    /**
     * A second binding for the same layout that uses the tvTitle, tvDescription and ppContainer
     * views and keeps no wallet link state. Every wallet tap is tracked and registers a redirect
     * callback, and UPI rows get no click action here.
     */
    fun bindPaymentUi(paymentUi: PaymentUI) {
        with(binding) {
            ImageUtils.loadImageWithTransforms(
                context = ivImg.context,
                imageView = ivImg,
                url = paymentUi.img,
                transformations = null
            )
            tvTitle.text = paymentUi.title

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
                        PaymentInfoPopUp(
                            context = binding.root.context,
                            lifecycle = lifecycleOwner.lifecycle,
                            paymentInfo = paymentUi.info!!
                        ).show(view = ivInfo)
                    }
                }
            }

            // Uses the same position rule as bind, but through getPaymentSequence, and clicks are
            // throttled to one per second.
            ppContainer.setOnSafeClickListener(interval = 1_000L) {
                val index =
                    (viewModel.getPaymentSequence()?.indexOf(paymentUIType) ?: 0) + 1
                if ("netbanking" == paymentUIType) {
                    trackPaymentSelection(
                        "netbanking-" + paymentUi.title,
                        paymentUi.ppid, index
                    )
                    val netbankingPartner = viewModel.getNetbankingPartner(paymentUi.ppid)
                    if (netbankingPartner != null) {
                        viewModel.setProcessCallback {
                            viewModel.startNetbankingProcessAction(
                                paymentUi.ppid,
                                netbankingPartner.paymentMethod
                            )
                        }
                    }
                } else if ("wallet" == paymentUIType) {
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

    /**
     * Mirrors trackPaymentClick, but the type comes from PaymentTypeUtil.getPaymentType and the
     * EMI details are read with peekContent. It sends through Analytics.trackEvent and does
     * nothing when no purchase model is loaded.
     */
    fun trackPaymentSelection(
        paymentMedium: String,
        ppId: String,
        i: Int
    ) {
        val toPurchaseModel = viewModel.getToPurchaseModelLiveData().value
        if (toPurchaseModel == null) {
            return
        }
        val emiDetailsEvent =
            viewModel.getEmiDetailsLiveData().value as Event2<AllPaymentsViewModel.PaymentStatus?>?
        val emiDetails = emiDetailsEvent?.peekContent()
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
        // A selectCourse skill course is reported as "skillCourse"; any other product type is sent
        // unchanged.
        var productType: String = toPurchaseModel.productType
        productType =
            if (productType.equals("selectCourse", ignoreCase = true) && toPurchaseModel.isSkillCourse) {
                "skillCourse"
            } else {
                productType
            }
        Analytics.trackEvent(
            PaymentPartnerSelectedEvent(
                attributes = PaymentPartnerSelectedEventAttributes(
                    paymentMedium = paymentMedium,
                    ppId = ppId,
                    productId = toPurchaseModel.productId,
                    productName = toPurchaseModel.title,
                    productType = productType,
                    type = cardType,
                    paymentMediumPosition = i.toString()
                )
            ),
            binding.root.context
        )
    }
}
