/*
 * Shows a bottom sheet of passes that the view model fills with one mixed list of items: a page
 * title, a coupon, referral info, a buy button and the passes themselves. Each item type is sent
 * to its own bind method, and the passes go to a RecyclerView adapter. Setup runs in a fixed order
 * in onViewCreated: read arguments, build views, get the view model, attach observers, request the
 * list, log the open event, then open the coupon sheet if the arguments ask for it. The coupon
 * sheet opens and closes through the view model's loading LiveData. A selected pass is handed to
 * the host payment activity, and a global layout listener keeps the sheet expanded while it is
 * started.
 */
package app.passes.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.GlobalPassViewEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInPassesEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemListEvent
import com.dornerio.tbapp.customviews.StudentsImgsCircleView
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.passes.PassesEventAttributes
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResR
import com.intercom.input.gallery.R as IntercomR
import app.payment.sheet.PassPromotionBottomSheet
import coupon.sheet.DynamicCouponSheet
import analytics.payment.GlobalPassEventBuilder
import analytics.payment.EventTimingState
import analytics.payment.ItemListState
import app.utils.ThemeUtils
import app.utils2.HtmlText
import app.utils.ToastUtils

import java.util.Date

class PassBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set from viewModel.isPassSelected() each time the pass list LiveData fires, so other
     * components can observe whether a pass is chosen.
     */
    val passSelectionLiveData = MutableLiveData<Boolean>()
    /**
     * Refreshed from viewModel.getCouponCode() on every display-list update, before that list is
     * bound.
     */
    val couponCodeLiveData = MutableLiveData<String>()

    companion object {
        // The only setup this factory does is store the bundle as arguments; the bundle should
        // hold a TBPassBottomSheetBundle under bundleKey() and may hold the open_dialog and
        // fromPyp flags.
        fun newInstance(bundle: Bundle) =
            PassBottomSheetFragment().apply { arguments = bundle }
        private val BUNDLE_KEY = "bundle"
        private val OPEN_DIALOG_KEY = "open_dialog"
        private val FROM_PYP_KEY = "fromPyp"
        fun fromPypKey() = FROM_PYP_KEY
        fun openDialogKey() = OPEN_DIALOG_KEY
        fun bundleKey() = BUNDLE_KEY
        fun tagName() = "TestPassBottomSheet"
    }

    /**
     * The coupon sheet most recently created by toggleDialog, kept so a later hide request can
     * dismiss it.
     */
    private var dialogFragment: DynamicCouponSheet? = null
    /**
     * Set by bindReferralInfo; bindCoupon reads it to decide whether the referral strip comes back
     * when no coupon is applied.
     */
    private var referInformation: ReferInformationItem? = null
    lateinit var viewModel: TestPassCouponViewModel
    /**
     * Null until the first list is bound, and then created only once; both bind paths test it for
     * null before creating one.
     */
    var adapter: PassAdapter? = null
        private set
    /**
     * Assigned only when the arguments carry a TBPassBottomSheetBundle; onPassSelected reads it,
     * so starting a payment needs that bundle to be present.
     */
    private lateinit var itemId: String
    private lateinit var itemType: String
    private var openDialog = false
    private var fromPyp = false

    init {
        MySharedPreferences.getTestPasses()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tb_pass_bottomsheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Attached in onStart and removed in onStop, so the sheet is only forced open while the
        // fragment is started.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Runs expandBottomSheet on every global layout pass, so any size change in the content
     * expands the sheet again and resets its peek height.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandBottomSheet() }

    override fun onStop() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read first: initViews uses fromPyp, and openCouponIfRequested uses
        // openDialog.
        readBundleArguments()
        initViews()
        initViewModel()
        // Observers go on before requestPasses and openCouponIfRequested, so the first list and
        // the first loading change are both received.
        initViewModelObservers()
        requestPasses()
        trackOpenEvent()
        openCouponIfRequested()
    }

    private fun readBundleArguments() {
        // If the key or the typed bundle is missing, nothing is set: openDialog and fromPyp stay
        // false, and itemId and itemType stay uninitialized.
        if (requireArguments().containsKey(BUNDLE_KEY)) {
            requireArguments().getParcelable<Parcelable>(BUNDLE_KEY)?.let {
                val bundle = requireArguments().getParcelable<TBPassBottomSheetBundle>(BUNDLE_KEY)
                    ?: return@let
                itemId = bundle.itemId
                itemType = bundle.itemType
                // Without an explicit open_dialog entry this is false, not the default of
                // getBoolean.
                openDialog = arguments?.takeIf { it.containsKey(OPEN_DIALOG_KEY) }?.run {
                    getBoolean(OPEN_DIALOG_KEY)
                } ?: false

                fromPyp = arguments?.takeIf { it.containsKey(FROM_PYP_KEY) }?.run {
                    getBoolean(FROM_PYP_KEY)
                } ?: false
            }
        }
    }

    private fun trackOpenEvent() {
        val attrs = PassesEventAttributes()
        // When the bundle is absent, module and click text are logged as empty strings and onOffer
        // as false.
        if (requireArguments().containsKey(BUNDLE_KEY) &&
            requireArguments().getParcelable<Parcelable>(BUNDLE_KEY) != null
        ) {
            val bundle = requireArguments().getParcelable<Parcelable>(BUNDLE_KEY) as TBPassBottomSheetBundle
            attrs.module = bundle.module
            attrs.clickText = bundle.clickText
            attrs.onOffer = bundle.onOffer
        } else {
            attrs.module = ""
            attrs.clickText = ""
            attrs.onOffer = false
        }

        attrs.productCategory = PassesEventAttributes.GLOBAL_PASS
        // Both flags come from the stored global pass checked against the current time; with no
        // stored pass both are false.
        attrs.hasExpiredCoursePass = MySharedPreferences.globalPass?.expired(Date()) ?: false
        attrs.hasActiveCoursePass = MySharedPreferences.globalPass?.expired(Date())?.not() ?: false

        Analytics.trackEvent(InterestedInPassesEvent(false, attrs), context)
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener { onBackClick(it) }

        if (fromPyp) {
            val limitInclude = requireView().findViewById<View>(R.id.limit_include)
            limitInclude.visibility = View.VISIBLE
        }

        // The flag is set once per fragment instance, so the item decoration is added only on the
        // first initViews call.
        if (!decorationAdded) {
            decorationAdded = true
            requireView().findViewById<RecyclerView>(R.id.tb_pass_container_rv)
                .addItemDecoration(PassItemDecoration(requireContext()))
        }

        // Kept in a field so scrollToSelectedPass can move to the selected pass once the adapter
        // is first filled.
        layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)

        requireView().findViewById<RecyclerView>(R.id.tb_pass_container_rv)
            .layoutManager = layoutManager
    }

    private fun initViewModel() {
        val factory = PassViewModelFactory(requireContext().resources)
        // Scoped to this fragment, so the same view model instance survives view recreation while
        // the fragment lives.
        viewModel = ViewModelProvider(this, factory).get(TestPassCouponViewModel::class.java)
    }

    private fun initViewModelObservers() {
        viewModel.passPageItems.observe(viewLifecycleOwner) { data -> onPassDataChanged(data) }
        viewModel.getDisplayList().observe(viewLifecycleOwner) { items -> onPassListUpdated(items) }
        viewModel.getPassList().observe(viewLifecycleOwner) { items -> onPassesLoaded(items) }
        // These three observers use the fragment's own lifecycle, not the view's, and the flag
        // makes sure they are added only once per fragment instance. Coupon sheet toggling, error
        // toasts and starting a payment therefore keep working across view recreation without
        // being registered twice.
        if (!fragmentObserversAdded) {
            fragmentObserversAdded = true
            viewModel.getLoading().observe(this) { loading -> onOpenDialogChanged(loading) }
            viewModel.getErrorMessage().observe(this) { errorMessage -> onCouponMessage(errorMessage) }
            viewModel.getSelectedPassLiveData().observe(this) { selectedPass -> onPassSelected(selectedPass) }
        }
        viewModel.getPassSelectedEvent().observe(viewLifecycleOwner) { pass -> onShowPassDetail(pass) }
    }

    private var fragmentObserversAdded = false

    private fun requestPasses() {
        viewModel.subscribeToPassList()
    }

    private fun onPassDataChanged(data: Any?) {
        // A null value is ignored; a Throwable counts as a load failure, and anything else is
        // treated as the item list.
        data ?: return
        if (data is Throwable) onLoadError(data)
        else onItemsReceived(data)
    }

    private fun onLoadError(throwable: Throwable) {
    }

    private fun onItemsReceived(items: Any?) {
        if (items is MutableList<*>) bindAllItems(items)
    }

    private fun onPassListUpdated(items: Any?) {
        // The coupon code is published even when the value is not a list and nothing gets bound.
        couponCodeLiveData.value = viewModel.getCouponCode()
        if (items is MutableList<*>)
            bindItems(items)
    }

    /**
     * Handles the full page list: a single pass over the items binds each non-pass item as it is
     * met and collects the TBPass entries in order. Other item types are dropped. Then it logs one
     * list event plus one view event and one global-pass view event per pass on each call.
     */
    private fun bindAllItems(items: Any?) {
        val validPasses = ArrayList<Any>()
        (items as MutableList<*>).forEach {
            if (it is PassPageTitle)
                bindPageTitle(it)
            else if (it is TBPassBottomSheetCoupon)
                bindCoupon(it)
            else if (it is ReferInformationItem)
                bindReferralInfo(it)
            else if (it is TBPassBottomSheetCTA)
                bindBuyCta(it, viewModel.getSelectedPass())
            else if (it is TBPass)
                validPasses.add(it)
        }
        // Scrolling to the selected pass happens only when the adapter is first created; later
        // lists are just submitted.
        if (adapter == null) {
            adapter = PassAdapter(viewModel)
            requireView().findViewById<RecyclerView>(R.id.tb_pass_container_rv).adapter = adapter
            adapter!!.submitList(validPasses)
            scrollToSelectedPass(validPasses)
        } else adapter!!.submitList(validPasses)
        trackPassListEvent(validPasses)
        trackPassViewEvents(validPasses)
        trackGlobalPassViews(validPasses)
    }

    // Passes the index of the selected pass to the layout manager
    private fun scrollToSelectedPass(list: List<Any>) {
        // Every selected pass triggers a scroll, so if more than one is marked selected, the last
        // one in the list decides the final position.
        list.forEachIndexed { index, item ->
            if (item is TBPass) {
                val isSelected = item.isSelected
                if (isSelected) {
                    layoutManager.scrollToPosition(index)
                }
            }
        }
    }

    private fun trackGlobalPassViews(validPasses: ArrayList<Any>) {
        // Sends one event per pass: the old cost goes in as amount, the current cost as discount,
        // and the currency and category are fixed strings. The duration is a constant 1.
        validPasses.forEachIndexed { index, item ->
            if (item is TBPass) {
                val globalPassEventBuilder = GlobalPassEventBuilder()
                globalPassEventBuilder.eventId = item._id
                globalPassEventBuilder.action = item.title
                globalPassEventBuilder.category = "GlobalPass"
                globalPassEventBuilder.screen = Analytics.getCurrentScreenName()
                globalPassEventBuilder.durationMillis = 1 * 1L
                globalPassEventBuilder.amount = item.oldCost
                globalPassEventBuilder.discount = item.cost
                globalPassEventBuilder.currency = "INR"
                Analytics.trackEvent(GlobalPassViewEvent(globalPassEventBuilder), context)
            }
        }
    }

    private fun trackPassViewEvents(validPasses: ArrayList<Any>) {

        validPasses.forEachIndexed { index, item ->
            if (item is TBPass) {
                val eventTimingState = EventTimingState()
                eventTimingState.eventId = item._id
                eventTimingState.action = item.title
                eventTimingState.category = "GlobalPass"
                eventTimingState.screen = Analytics.getCurrentScreenName()
                eventTimingState.durationMillis = 1 * 1L
                // The same fields as the global-pass event, but amounts are converted to Double
                // for this event type.
                eventTimingState.amount = item.oldCost.toDouble()
                eventTimingState.discount = item.cost.toDouble()
                eventTimingState.currency = "INR"
                Analytics.trackEvent(ViewItemEvent(eventTimingState), context)
            }
        }
    }

    private fun trackPassListEvent(validPasses: ArrayList<Any>) {
        val itemState = ItemListState()
        // The whole collected pass list goes into a single list event, named after the current
        // screen.
        itemState.items = validPasses
        itemState.sectionTitle = Analytics.getCurrentScreenName()
        Analytics.trackEvent(ViewItemListEvent(itemState), context)
    }

    private var decorationAdded = false
    lateinit var layoutManager: LinearLayoutManager

    private fun bindPageTitle(pageTitle: PassPageTitle) {
        // The heading text is fixed, whatever the page title item holds.
        HtmlText.setHtmlText(
            requireView().findViewById<View>(R.id.header_include)
                .findViewById(R.id.titleHeadingTv), "<b>One Pass</b> to ace <b>All Exams</b>"
        )
        pageTitle.examCount?.let {
            // Only the first space-separated word of examCount is used, so "25 Exams" becomes "•
            // 25</b> Exams".
            HtmlText.setHtmlText(
                requireView().findViewById<View>(R.id.header_include)
                    .findViewById(R.id.exam_counts),
                "• " + it.split(" ")[0] + "</b> Exams"
            )
        }

        // The count is formatted by formatCount, so 500 gives "<b>500+</b> " followed by the
        // title, and a null count leaves only a leading space before the title.
        pageTitle.activeGlobalPasses?.let {
            HtmlText.setHtmlText(
                requireView().findViewById<View>(R.id.header_include)
                    .findViewById<View>(R.id.active_pass_user)
                    .findViewById(R.id.pass_text), "${formatCount(it.countInt)} ${it.title}"
            )
        }

        pageTitle.mockTests?.let {
            HtmlText.setHtmlText(
                requireView().findViewById<View>(R.id.header_include)
                    .findViewById(R.id.mock_test_count),
                "• ${it.count} ${it.title}"
            )
        }

        pageTitle.pypCount?.let {
            HtmlText.setHtmlText(
                requireView().findViewById<View>(R.id.header_include)
                    .findViewById(R.id.pyp_count),
                "• ${it.count} ${it.title}"
            )
        }

        // The student images are set on every bind, with no null check like the optional sections
        // above have.
        requireView().findViewById<View>(R.id.header_include)
            .findViewById<View>(R.id.active_pass_user)
            .findViewById<StudentsImgsCircleView>(R.id.studens_circle)
            .setImages(pageTitle.students)
    }

    /**
     * Example: 1200 gives "<b>1200+</b>" and null gives an empty string.
     */
    private fun formatCount(integer: Int?) = if (integer != null) "<b>$integer+</b>" else ""

    /**
     * Shows one of three states in the offer area. In the first, a coupon is applied to the
     * selected pass: green tick, remove link and an applied message. In the second, a coupon is
     * applied but not to this pass: flag icon, no remove link and a not-applicable message. In the
     * third, no coupon is applied: a themed offer icon, text from remote config and the
     * view-offers label.
     */
    private fun bindCoupon(coupon: TBPassBottomSheetCoupon) {
        requireView().findViewById<View>(R.id.offer_include).findViewById<TextView>(R.id.coupon_code_remove_tv)
            .text = context?.getString(ResR.string.remove_with_underline)

        if (coupon.isApplied) {
            // When a coupon is applied the referral strip is hidden, so the two offers are not
            // shown together.
            if(requireView().findViewById<View>(R.id.referralStripLayout).visibility == View.VISIBLE)
                requireView().findViewById<View>(R.id.referralStripLayout).visibility = View.GONE

            if (coupon.isCouponAppliedOnSelectedPass) {
                requireView().findViewById<View>(R.id.offer_include).findViewById<View>(R.id.tick_iv).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<View>(R.id.coupon_code_tv).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<View>(R.id.coupon_code_remove_tv).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<ImageView>(R.id.tick_iv)
                    .setImageResource(ResR.drawable.ic_green_tick)
                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<TextView>(R.id.coupon_code_tv).apply {
                        text = getString(ResR.string.offer_applied)
                    }
            } else {
                requireView().findViewById<View>(R.id.offer_include).findViewById<View>(R.id.tick_iv).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<View>(R.id.coupon_code_tv).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<View>(R.id.coupon_code_remove_tv).visibility = View.GONE
                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<ImageView>(R.id.tick_iv).setImageResource(ResR.drawable.flag_option_selected)

                requireView().findViewById<View>(R.id.offer_include)
                    .findViewById<TextView>(R.id.coupon_code_tv).apply {
                        text = getString(ResR.string.coupon_not_applicable_on_selected_pass)
                    }
            }
            requireView().findViewById<View>(R.id.offer_include).findViewById<TextView>(R.id.more_offer_tv).text = RemoteConfigValues.getInstance().dynamicCouponMoreOffersCta
        } else {
            // The strip returns only if referral info was bound earlier; it is never hidden on
            // this branch.
            if (referInformation != null){
                // Show the referral strip
                requireView().findViewById<View>(R.id.referralStripLayout).visibility = View.VISIBLE
            }

            requireView().findViewById<View>(R.id.offer_include).findViewById<View>(R.id.tick_iv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.offer_include)
                .findViewById<View>(R.id.coupon_code_tv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.offer_include)
                .findViewById<View>(R.id.coupon_code_remove_tv).visibility = View.GONE
            // The icon is resolved from a theme attribute, so it follows the current theme and is
            // not a fixed drawable.
            requireView().findViewById<View>(R.id.offer_include)
                .findViewById<ImageView>(R.id.tick_iv)
                .setImageResource(
                    ThemeUtils.getResIdFromAttr(
                        requireView().findViewById<View>(R.id.offer_include).findViewById<ImageView>(R.id.tick_iv).context,
                        ResR.attr.ic_offer_tag_circular
                    )
                )
            requireView().findViewById<View>(R.id.offer_include)
                .findViewById<TextView>(R.id.coupon_code_tv).apply {
                    text = RemoteConfigValues.getInstance().dynamicCouponText
                }

            requireView().findViewById<View>(R.id.offer_include).findViewById<TextView>(R.id.more_offer_tv).text = RemoteConfigValues.getInstance().dynamicCouponViewOffersCta
        }

        // Click listeners are set again on every bind; each call replaces the last, so they never
        // stack.
        requireView().findViewById<View>(R.id.offer_include).findViewById<TextView>(R.id.more_offer_tv).setOnClickListener { onMoreOfferClick(it) }

        requireView().findViewById<View>(R.id.offer_include).findViewById<TextView>(R.id.coupon_code_remove_tv).setOnClickListener { onCouponRemoveClick(it) }
    }

    private fun bindReferralInfo(b: ReferInformationItem) {
        // Stored before the text is built, so the not-applied coupon branch can restore this strip
        // later.
        referInformation = b

        requireView().findViewById<View>(R.id.buy_cta_include).findViewById<View>(R.id.referralStripLayout).visibility = View.VISIBLE

        val message = resources.getString(ResR.string.hurray_referral_message)
        // Fills the {name} and {discount} placeholders, for example a discount of 20 fills in
        // "20". A null value becomes the text "null" through toString.
        val finalReplaceString = message.replace(
            "{name}",
            referInformation?.name.toString(),
            false
        )
        val finalCheckoutString = finalReplaceString.replace(
            "{discount}",
            referInformation?.discount.toString(),
            false
        )

        requireView().findViewById<View>(R.id.buy_cta_include).findViewById<View>(R.id.referralStripLayout)
            .findViewById<TextView>(R.id.information_tv).text = finalCheckoutString
    }

    private fun onMoreOfferClick(view: View) {
        // Opening more offers goes through the view model's loading state; the loading observer
        // then calls toggleDialog, which shows the coupon sheet.
        viewModel.showLoading()
    }

    private fun onCouponRemoveClick(view: View) {
        viewModel.resetCoupon()
        // Resets the coupon in the view model, then signals listeners of removeCouponEvent.
        removeCouponLiveData.value = true
    }

    private fun bindBuyCta(buyCta: TBPassBottomSheetCTA, selectedPass: TBPass) {
        val passName = selectedPass.title
        // The label uses the selected pass title when it is non-null, for example "Buy Gold Pass",
        // and otherwise plain "Buy Pass".
        requireView().findViewById<View>(R.id.buy_cta_include).findViewById<Button>(R.id.buy_pass_tv).text = if (passName != null) "Buy $passName Pass" else "Buy Pass"
        requireView().findViewById<View>(R.id.buy_cta_include).findViewById<Button>(R.id.buy_pass_tv).setOnClickListener { onBuyClick(it) }
    }

    private fun onBuyClick(view: View) {
        // Only the click is reported, with the current button label; the payment itself starts
        // once the selected-pass LiveData fires.
        viewModel.trackPassClick(
            requireView().findViewById<View>(R.id.buy_cta_include).findViewById<Button>(R.id.buy_pass_tv).text.toString()
        )
    }

    private fun onPassesLoaded(items: Any?) {
        // Binding waits until the first full list has created the adapter; the selection flag is
        // published on every update either way.
        if (items is MutableList<*> && adapter != null) {
            bindItems(items)
        }
        passSelectionLiveData.value = viewModel.isPassSelected()
    }

    /**
     * A lighter version of bindAllItems: it skips referral items, scrolling and all analytics, and
     * only rebinds the title, coupon, button and pass list.
     */
    private fun bindItems(items: List<*>) {
        val validPasses = mutableListOf<Any>()
        items.forEach {
            if (it is PassPageTitle)
                bindPageTitle(it)
            else if (it is TBPassBottomSheetCoupon)
                bindCoupon(it)
            else if (it is TBPassBottomSheetCTA)
                bindBuyCta(it, viewModel.getSelectedPass())
            else if (it is TBPass) {
                validPasses.add(it)
            }
        }
        if (adapter == null) {
            adapter = PassAdapter(viewModel)
            requireView().findViewById<RecyclerView>(R.id.tb_pass_container_rv).adapter = adapter
            adapter!!.submitList(validPasses)
        } else adapter!!.submitList(validPasses)
    }

    private fun onCouponMessage(message: String?) {
        if (message != null) {
            showCouponMessage(message)
        }
    }

    private fun showCouponMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            // The view model's invalid-coupon marker is replaced by a localized message; any other
            // non-empty text is shown as it is.
            if (message == viewModel.getInvalidCouponCode()) {
                ToastUtils.showToast(
                    context,
                    getString(ResR.string.invalid_coupon_code)
                )
            } else ToastUtils.showToast(context, message)
        }
    }

    private fun onPassSelected(pass: TBPass?) {
        // Only a host that is a BasePaymentActivity can take the pass; with any other host the
        // selection is ignored.
        if (pass != null && context != null && context is BasePaymentActivity) {
            pass.itemId = itemId
            pass.itemType = itemType
            // The pass gets the item id, type and coupon bundle from this sheet's arguments before
            // payment starts.
            pass.dynamicCouponBundle = buildCouponBundle()
            (context as BasePaymentActivity).startPayment(pass)
        }
    }

    private fun getSheetHeight(): Int? {
        // The library defines PEEK_HEIGHT_AUTO as -1, and as a layout height -1 means
        // MATCH_PARENT, so onDialogShown makes the sheet container fill its parent.
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The container and its behavior exist only once the dialog is shown, so resizing has to
        // wait for the show listener.
        dialog.setOnShowListener {
            onDialogShown(dialog)
        }
        return dialog
    }

    // Resizes the sheet container and opens the sheet once the dialog is shown
    private fun onDialogShown(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(IntercomR.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            val sheetHeight = getSheetHeight()
            // The layout params are written back even when unchanged, and the sheet is expanded
            // whenever the container is found.
            if (layoutParams != null && sheetHeight != null) {
                layoutParams.height = sheetHeight
            }
            bottomSheet.layoutParams = layoutParams
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun onShowPassDetail(data: Any?) =
        showPassDetail(data)

    private fun onOpenDialogChanged(loading: Boolean?) =
        loading?.let { toggleDialog(it) }

    private fun onBackClick(view: View) {
        if (dialog != null) dialog?.dismiss()
    }

    private fun toggleDialog(show: Boolean) {
        // Each show builds a new coupon sheet that shares this fragment's view model; because it
        // is fresh, isAdded is false and it is shown at once.
        if (show && context != null) {
            dialogFragment = DynamicCouponSheet.newInstance(
                Bundle().apply { putParcelable("bundle", buildCouponBundle()) },
                viewModel
            )
            if (dialogFragment?.isAdded == false)
                dialogFragment?.show(parentFragmentManager, "")
        } else if (context != null && dialogFragment?.isAdded == true) {
            dialogFragment?.dismiss()
        }
    }

    private fun showPassDetail(data: Any?) {
        // The data must be a TBPass; it is cast without a check and shown through the child
        // fragment manager.
        PassPromotionBottomSheet.newInstance(data as TBPass)
            .show(childFragmentManager, "")
    }

    private fun expandBottomSheet() {
        // Requires the dialog to be a BottomSheetDialog that contains design_bottom_sheet;
        // otherwise the cast or the non-null assertion throws.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: FrameLayout =
            bottomSheetDialog.findViewById(IntercomR.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Setting the peek height to the current height means a drag down from expanded stops at
        // full height and does not collapse the sheet.
        bottomSheetBehavior.setPeekHeight(bottomSheet.height)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    private fun openCouponIfRequested() {
        // Uses the same loading path as the more-offers click, so the coupon sheet opens once the
        // loading observer fires.
        if (openDialog) viewModel.showLoading()
    }

    /**
     * The three keys are always put by buildBundleMap, so these non-null assertions hold; with no
     * bundle argument all three values are empty strings.
     */
    fun buildCouponBundle(): DynamicCouponBundle {
        val bundle = buildBundleMap()
        return DynamicCouponBundle(
            bundle["_for"]!!, bundle["itemType"]!!, bundle["itemId"]!!
        )
    }

    private fun buildBundleMap(): Map<String, String> {
        return hashMapOf<String, String>().apply {
            // If the key is present but its value is null, or not a TBPassBottomSheetBundle, this
            // assertion throws.
            if (requireArguments().containsKey(BUNDLE_KEY)) {
                val bundle = requireArguments().getParcelable<TBPassBottomSheetBundle>(
                    BUNDLE_KEY
                )!!
                put("_for", bundle.`_for`)
                put("itemType", bundle.itemType)
                put("itemId", bundle.itemId)
            } else {
                put("_for", "")
                put("itemType", "")
                put("itemId", "")
            }
        }
    }

    /**
     * Written only by onCouponRemoveClick and read only through removeCouponEvent.
     */
    private val removeCouponLiveData = MutableLiveData<Boolean>()

    /** True each time the student removes the applied coupon in this sheet. */
    fun removeCouponEvent(): LiveData<Boolean> = removeCouponLiveData
}
