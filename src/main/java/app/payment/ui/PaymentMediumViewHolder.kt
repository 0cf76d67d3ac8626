/*
 * Binds one payment-medium card of the all-payments screen and drives its embedded partner list
 * through the shared AllPaymentsViewModel. bind resets the tracked medium and sets up the
 * add-button row for cards, UPI or other media. For every non-card medium it also builds a fresh
 * PaymentPartnerAdapter, whose list is either capped with a More tile or, for UPI, filled later
 * from the installed-apps result. The partners, UPI-validation, auth and selection observers are
 * each registered once per holder, and later binds reuse them through observedMedium and the
 * flags. A typed UPI ID goes from the proceed button to validateUpiVpa, and a VALID response
 * leaves a processCallback on the view model.
 */
package app.payment.ui

import allpayments.AllPaymentsViewModel
import analytics.payment.PartnersShownAttributes
import analytics.payment.PaymentPartnerSelectedEventAttributes
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import common.EventObserver
import app.common.StateObserver
import app.utils.ToastUtils
import app.payment.databinding.PaymentPartnerMediumItemBinding
import app.payment.helpers.PartnerLimitCalculator
import selectcourse.SelectCourseHelper
import app.utils.KeyboardUtils
import app.utils.ThemeUtils
import app.utils.UiHelper
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.PartnersShownEvent
import com.dornerio.tbapp.analytics.analytics_events.PaymentPartnerSelectedEvent
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.payment.MorePaymentPartnerUI
import com.dornerio.tbapp.models.payment.PaymentMedium
import com.dornerio.tbapp.models.payment.PaymentUI
import com.dornerio.tbapp.models.payment.ValidateUPIResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R

/**
 * Renders one payment-medium row (cards / upi / netbanking / wallet) together
 * with its embedded partner list.
 */
class PaymentMediumViewHolder(
    val binding: PaymentPartnerMediumItemBinding,
    val viewModel: AllPaymentsViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created anew in setupPartnerList on every non-card bind. Card media never create it, and
     * filterPartners relies on the UPI path having set it.
     */
    lateinit var adapter: PaymentPartnerAdapter
    /**
     * Limits the error-hiding TextWatcher on upiInput to one per holder, since the holder and its
     * EditText are reused across binds.
     */
    private var textWatcherAttached = false
    /**
     * Remembered so that the next setupPartnerList can remove it first. Without this, each rebind
     * would stack another divider.
     */
    private var partnerDivider: DividerItemDecoration? = null
    /**
     * Set after the first observeMediumEvents registers its three observers. Later calls only
     * replay the current partners value.
     */
    private var mediumObserversAttached = false
    /**
     * The UPI medium that the registered observers render into. While it is null, partner and
     * validation results are ignored.
     */
    private var observedMedium: PaymentMedium? = null
    /**
     * Ensures the emiDetailsLiveData observer is registered only once per holder.
     */
    private var selectionStateObserved = false

    /** Binds a medium; sets the title, wires the add-button and the embedded partner list. */
    fun bind(medium: PaymentMedium) {
        // Cleared first so that observers left from an earlier UPI binding of this holder ignore
        // results until observeMediumEvents sets it again.
        observedMedium = null
        binding.titleText.text = medium.title
        binding.optionsLayer.visibility = View.GONE
        bindAddButton(medium)
        // Cards have no partner list; only the add-button row is shown for them.
        if (medium.paymentUiType != "cards") {
            setupPartnerList(medium)
        } else {
            binding.partnersHeader.visibility = View.GONE
            binding.partnerList.visibility = View.GONE
        }
        observeSelectionState()
    }

    /**
     * Styles the shared add icon, then wires the options row by medium type. Cards select the
     * first card partner, UPI opens an inline VPA input, and any other type only resizes the icon.
     */
    private fun bindAddButton(medium: PaymentMedium) {
        binding.paymentOptions.iconOne.apply {
            setImageResource(R.drawable.ic_add)
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dodger_blue)))
            setBackgroundResource(R.drawable.bg_hollow_round_7_dae7fd)
        }
        // 1-based position of this medium in the payment sequence, reported with the click event
        val position = (viewModel.getPaymentSequence()?.indexOf(medium.paymentUiType) ?: 0) + 1
        // Position example: the sequence [upi, cards, wallet] gives cards index 1, so position 2.
        // A type missing from the sequence gives -1 + 1 = 0, and a null sequence gives 1.
        when (medium.paymentUiType) {
            "cards" -> binding.paymentOptions.apply {
                labelThree.setText(R.string.pay_with_card_text)
                labelTwo.setText(R.string.visa_mastercard_rupay_amp_more)
                iconThree.visibility = View.VISIBLE
                labelOne.visibility = View.GONE
                optionsContainer.visibility = View.VISIBLE
                optionsContainer.setThrottledClickListener {
                    // Uses the first card item's ppid, so a cards medium needs at least one card
                    // item; with an empty list the tap throws.
                    viewModel.errorEventLiveData.value = AllPaymentsViewModel.UpiApp.Selected(medium.cardItems[0].ppid)
                    trackPaymentClick("cards", medium.cardItems[0].ppid, position)
                }
                iconTwo.visibility = View.GONE
            }

            "upi" -> binding.paymentOptions.apply {
                iconThree.visibility = View.VISIBLE
                labelOne.visibility = View.GONE
                optionsContainer.visibility = View.VISIBLE
                iconTwo.visibility = View.GONE
                labelThree.setText(R.string.add_upi_id)
                labelTwo.setText(R.string.pay_with_upi_id)
                iconThree.visibility = View.VISIBLE
                iconTwo.visibility = View.GONE
                // The first tap swaps the options row for the inline UPI input and raises the
                // keyboard.
                optionsContainer.setOnClickListener {
                    optionsContainer.visibility = View.GONE
                    binding.upiInputContainer.visibility = View.VISIBLE
                    KeyboardUtils.showKeyboard(binding.upiInput.context, binding.upiInput)
                }
                binding.upiInput.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    // The keyboard's Done key runs the same path as tapping proceed.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.proceedButton.callOnClick()
                        handled = true
                    }
                    handled
                }
                binding.proceedButton.setThrottledClickListener(1000) {
                    binding.upiErrorText.visibility = View.GONE
                    // A blank entry just returns, and the error stays hidden.
                    if (binding.upiInput.text.isNullOrBlank()) {
                        return@setThrottledClickListener
                    }
                    KeyboardUtils.hideKeyboard(binding.upiInput, binding.upiInput.context)
                    val ppid = RemoteConfigValues.getInstance().upiCollectPpIdValue
                    // The click is tracked before the '@' check, with the remote-config collect
                    // ppid, so an entry rejected locally is still reported.
                    trackPaymentClick("upi-collect", ppid, position)
                    val vpa = binding.upiInput.text.toString()
                    // Only the presence of '@' is checked locally. validateUpiVpa does the full
                    // check, and its result comes back through upiValidateLiveData to
                    // handleValidateResult.
                    if (vpa.contains("@")) {
                        viewModel.validateUpiVpa(vpa)
                    } else {
                        binding.upiErrorText.visibility = View.VISIBLE
                        binding.upiErrorText.requestFocus()
                        // The error stays visible until the user edits the input, through the
                        // watcher added once.
                        addErrorClearingWatcher()
                    }
                }
            }

            else -> binding.paymentOptions.iconOne.apply {
                // Every other medium type only gets a fresh 58 by 58 dp layout params object on
                // the icon.
                layoutParams = ConstraintLayout.LayoutParams(
                    UiHelper.dpToPxSystem(58),
                    UiHelper.dpToPxSystem(58)
                )
            }
        }
    }

    /**
     * Replaces the adapter on each bind, so list contents never carry over between media.
     */
    private fun setupPartnerList(medium: PaymentMedium) {
        adapter = PaymentPartnerAdapter(
            viewModel,
            medium.paymentUiType,
            medium.uiLayout,
            lifecycleOwner
        )
        val layoutManager = SmoothScrollLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        val orientation: Int
        // Removes the previous bind's divider before possibly adding a new one, so dividers never
        // pile up on the reused RecyclerView.
        partnerDivider?.let { binding.partnerList.removeItemDecoration(it) }
        // Thumb layouts scroll horizontally without a divider. Every other layout is vertical with
        // a divider, which uses the themed drawable when it resolves and the default otherwise.
        if (medium.uiLayout == "thumb") {
            orientation = RecyclerView.HORIZONTAL
        } else {
            orientation = RecyclerView.VERTICAL
            val divider = DividerItemDecoration(binding.root.context, orientation)
            val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.drawable_divider_dce9f3)
            if (drawable != null) divider.setDrawable(drawable)
            binding.partnerList.addItemDecoration(divider)
            partnerDivider = divider
        }
        layoutManager.orientation = orientation
        binding.partnerList.layoutManager = layoutManager
        binding.partnerList.adapter = adapter
        binding.partnerList.visibility = View.VISIBLE
        binding.loadingBar.visibility = View.GONE

        // Non-UPI lists are capped. With 7 card items and a limit of 4, the list holds 4 items
        // plus a More tile, so 5 entries. At or under the limit, every item goes in with no More
        // tile.
        val list = ArrayList<Any>()
        val limit = PartnerLimitCalculator.visibleCount(medium)
        if (medium.paymentUiType != "upi") {
            if (medium.cardItems.size > limit) {
                list.addAll(medium.cardItems.take(limit))
                list.add(MorePaymentPartnerUI(binding.root.context.getString(R.string.more)))
            } else {
                list.addAll(medium.cardItems)
            }
        } else {
            // UPI starts with an empty list; filterPartners fills it once the installed-apps
            // result arrives.
            bindAddButton(medium)
            observeMediumEvents(medium)
        }
        // Netbanking and wallet media are also published to the view model's medium LiveData on
        // every bind.
        if (medium.paymentUiType == "netbanking") {
            viewModel.paymentMediumLiveData.value = medium
        }
        if (medium.paymentUiType == "wallet") {
            viewModel.secondaryPaymentMediumLiveData.value = medium
        }
        adapter.submitList(list)
    }

    private fun observeMediumEvents(medium: PaymentMedium) {
        observedMedium = medium
        // An observer that is already registered does not fire again for an unchanged value, so
        // the current partners result is replayed against the new medium by hand.
        if (mediumObserversAttached) {
            viewModel.paymentPartnersLiveData.value?.let { renderMediumResult(it, medium) }
            return
        }
        mediumObserversAttached = true
        // Each observer reads observedMedium when a value arrives, so it follows the UPI medium
        // bound most recently.
        viewModel.paymentPartnersLiveData.observe(lifecycleOwner) { result ->
            val current = observedMedium
            if (result != null && current != null) {
                renderMediumResult(result, current)
            }
        }
        viewModel.upiValidateLiveData.observe(lifecycleOwner) { result ->
            if (result != null && observedMedium != null) {
                handleValidateResult(result)
            }
        }
        // Clears the typed VPA on a WalletBalance.Cleared event. Unlike the other two observers,
        // this one does not check observedMedium.
        viewModel.authEventLiveData.observe(lifecycleOwner, EventObserver { authEvent ->
            if (authEvent is AllPaymentsViewModel.WalletBalance.Cleared) {
                binding.upiInput.setText("")
            }
        })
    }

    /**
     * Loading shows the bar, Success filters the partner list and Error hides the bar. Any other
     * result type changes nothing.
     */
    private fun renderMediumResult(result: RequestResult<*>, medium: PaymentMedium) {
        if (result is RequestResult.Loading) {
            showLoading()
        } else if (result is RequestResult.Success<*>) {
            filterPartners(result, medium)
        } else if (result is RequestResult.Error) {
            showError()
        }
    }

    private fun onLoadingState() {}

    /**
     * Keeps only the card items whose partner app appears as a key in the success data, in their
     * original order. For example, three UPI items with two apps installed leave two rows. Data
     * that is not a HashMap leaves the list and the loading bar untouched.
     */
    private fun filterPartners(success: RequestResult.Success<*>, medium: PaymentMedium) {
        val installedApps = success.data
        if (installedApps is HashMap<*, *>) {
            val filtered = ArrayList<Any>()
            for (item in medium.cardItems) {
                val installed = installedApps as Map<Any?, Any?>
                // An unknown ppid gives a null partner and so a null key, which matches only if
                // the map holds a null key.
                val partner = viewModel.getUpiPartner(item.ppid)
                if (installed.containsKey(partner?.payWithApp)) {
                    filtered.add(item)
                }
            }
            adapter.submitList(filtered)
            binding.loadingBar.visibility = View.GONE
            // An empty result hides the header and sends no PartnersShownEvent.
            if (filtered.isEmpty()) {
                binding.partnersHeader.visibility = View.GONE
            } else {
                binding.partnersHeader.visibility = View.VISIBLE
                val names = ArrayList<String>(filtered.size)
                for (entry in filtered) {
                    // Assumes every kept item is a PaymentUI; any other type would throw
                    // ClassCastException.
                    val paymentUI = entry as PaymentUI
                    names.add(paymentUI.title)
                }
                Analytics.trackEvent(
                    PartnersShownEvent(PartnersShownAttributes(filtered.size, names)),
                    binding.root.context
                )
            }
        }
    }

    private fun showError() {
        binding.loadingBar.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingBar.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard, then shows a server-error toast when online or the network-not-found
     * toast when offline.
     */
    private fun showServerError() {
        binding.root.context?.let { context ->
            KeyboardUtils.hideKeyboard(binding.upiInput, context)
            if (NetworkUtils.isOnline(context)) {
                showToast(context.getString(R.string.server_error_occurred))
            } else {
                showNetworkNotFound()
            }
        }
    }

    private fun showNetworkNotFound() {
        binding.root.context?.let { context ->
            ToastUtils.show(context, context.getString(R.string.network_not_found))
        }
    }

    private fun showToast(message: String) {
        binding.root.context?.let { context -> ToastUtils.show(context, message) }
    }

    /**
     * Loading does nothing here, Success goes to handleValidateSuccess, and Error goes to
     * showServerError.
     */
    private fun handleValidateResult(result: RequestResult<*>) {
        if (result is RequestResult.Loading) {
            onLoadingState()
        } else if (result is RequestResult.Success<*>) {
            handleValidateSuccess(result)
        } else if (result is RequestResult.Error) {
            showServerError()
        }
    }

    /**
     * Only a ValidateUPIResponse is handled; any other data is ignored.
     */
    private fun handleValidateSuccess(success: RequestResult.Success<*>) {
        val response = success.data
        if (response is ValidateUPIResponse) {
            if (response.validateUPIDetails.status == "VALID") {
                binding.upiErrorText.visibility = View.GONE
                val context = binding.root.context ?: return
                // Only stores the callback; nothing here runs it. When it runs, it reads the
                // collect ppid at that moment and uses the VPA from the response rather than the
                // current input text.
                viewModel.processCallback = {
                    val ppid = RemoteConfigValues.getInstance().upiCollectPpIdValue
                    viewModel.startUPICollectProcessAction(
                        ppid,
                        response.validateUPIDetails.vpa,
                        context.getString(R.string.upi_collect)
                    )
                }
            } else {
                // Any status other than exactly VALID shows the inline error until the user edits
                // the input.
                binding.upiErrorText.visibility = View.VISIBLE
                addErrorClearingWatcher()
            }
        }
    }

    /**
     * Added at most once per holder. The watcher then hides the error on every text change,
     * including the programmatic clear on WalletBalance.Cleared.
     */
    private fun addErrorClearingWatcher() {
        if (textWatcherAttached) {
            return
        }
        textWatcherAttached = true
        binding.upiInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.upiErrorText.visibility = View.GONE
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Sends a PaymentPartnerSelectedEvent with product details from the purchase model. When no
     * purchase model is set, nothing is sent.
     */
    fun trackPaymentClick(paymentMedium: String, ppId: String, position: Int) {
        val prePaymentModel = viewModel.toPurchaseModelLiveData.value ?: return
        val selectedResponse = viewModel.emiDetailsLiveData.value?.getContentIfNotHandled()
        // selectCourse (in any letter case) with an EMI response reports the course name from
        // SelectCourseHelper; everything else reports FullPayment.
        val courseType = if (prePaymentModel.productType
                .equals("selectCourse", ignoreCase = true) && selectedResponse != null
        ) {
            SelectCourseHelper.getCourseName(prePaymentModel, selectedResponse)
        } else {
            "FullPayment"
        }
        // A selectCourse skill course reports skillCourse; other products report their productType
        // unchanged.
        val appProductType = if (prePaymentModel.productType
                .equals("selectCourse", ignoreCase = true) && prePaymentModel.isSkillCourse
        ) {
            "skillCourse"
        } else {
            prePaymentModel.productType
        }
        Analytics.trackEvent(
            PaymentPartnerSelectedEvent(
                PaymentPartnerSelectedEventAttributes(
                    paymentMedium,
                    ppId,
                    prePaymentModel.productId,
                    prePaymentModel.title,
                    appProductType,
                    courseType,
                    position.toString()
                )
            ),
            binding.root.context
        )
    }

    /**
     * Dims the card with a translucent themed overlay while the status is Processing or Pending,
     * and removes it for any other status. Only the first call registers the observer.
     */
    fun observeSelectionState() {
        if (selectionStateObserved) {
            return
        }
        selectionStateObserved = true
        viewModel.emiDetailsLiveData.observe(lifecycleOwner, StateObserver { statusResponse ->
            if (statusResponse !is AllPaymentsViewModel.StatusResponse.Processing &&
                statusResponse !is AllPaymentsViewModel.StatusResponse.Pending
            ) {
                binding.cardRoot.foreground = null
            } else {
                binding.cardRoot.foreground = ColorDrawable(
                    ThemeUtils.resolveColor(
                        binding.root.context,
                        R.attr.color_appBackground_90_alpha
                    )
                )
            }
        })
    }

    companion object Factory {
        /**
         * Inflates the medium item with attachToParent false, because RecyclerView attaches item
         * views itself.
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: AllPaymentsViewModel,
            lifecycleOwner: LifecycleOwner
        ): PaymentMediumViewHolder = PaymentMediumViewHolder(
            DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.payment.R.layout.payment_partner_medium_item,
                viewGroup,
                false
            ),
            viewModel,
            lifecycleOwner
        )
    }
}
