/*
 * Shows a bottom sheet for buying or enrolling in a course. The sheet is built from a course
 * response passed in the arguments, or fetched by course id through VelviRaViewModel, and it lists
 * the response's items in a RecyclerView above a buy bar. Load results arrive as RequestResult
 * values and switch the sheet between its loading, error and content states; each success rebinds
 * the price, discount, offer timer, EMI label and referral strip. A validated coupon overwrites
 * the product's cost and EMIs, while the view model keeps the pre-coupon values so that removing
 * the coupon restores them. The buy button fires several analytics events and then hands the
 * course response to the host BasePaymentActivity, and EventBus handlers run only between onStart
 * and onStop.
 */
package app.velvira

import analytics.payment.AnalyticsEvent
import analyticsdata.CourseBuyNowAttributes
import analyticsdata.CourseSellingState
import analyticsdata.EmiOptionsClickedAttributes
import analytics.payment.InterestedInSkillCourseAttributes as InterestedInSkillCourseAttributes
import analytics.payment.ProductListAttributes
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.AddToWishlistEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseBuyNowClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.VelviRaFeatureImagesEvent
import com.dornerio.tbapp.analytics.analytics_events.EmiOptionsClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInSelectCourseEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInSkillCourseEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.VelviRaFeatureImagesAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.InterestedInSelectCourseAttributes
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.velviRa.BuyCourseEvent
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.models.velviRa.PricingDetailsData
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.CouponAppliedSuccessfulDialog
import com.dornerio.tbapp.ui.R
import com.dornerio.tbapp.base_question.R as QuestionR
import com.dornerio.tbapp.payment.R as PaymentR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.select.R as SelectR
import app.download.DateFormatter
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import coupon.sheet.DynamicCouponSheet
import de.greenrobot.event.EventBus
import livedata.toSingleEvent
import messages.MessageToast
import app.courses.ui.BatchMobileDialog
import retrofit2.HttpException
import app.utils.AnalyticsTracker
import app.utils.ToastUtils
import app.utils.ViewUtils
import utils.clicks
import app.viewmodel.ViewModelInitializerFactory
import java.util.Date

/**
 * The host activity must be a BasePaymentActivity for the buy flow to work, because startPayment3
 * casts the activity to that type.
 */
class VelviRaEnrollDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Wraps the given arguments unchanged. readArguments looks for the keys courseResponse,
         * courseId, pre_filled_coupon_code, isSkilledCourse and from_screen, and any of them may
         * be absent.
         */
        fun newInstance(args: Bundle?): VelviRaEnrollDialogFragment {
            val dialog = VelviRaEnrollDialogFragment()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Set only from the courseResponse argument. When it is present, loadCourseData builds the
     * sheet from it instead of fetching by id.
     */
    private var courseResponse: CourseResponse? = null
    /**
     * Empty until readArguments fills it. When it is empty and no courseResponse was passed,
     * loadCourseData requests nothing.
     */
    private var courseId = ""
    /**
     * Assigned on each successful load in handleCourseSuccess. Reading it before the first load
     * throws, which is why toggleCouponSheet and hideAppliedCouponViews check isInitialized first.
     */
    private lateinit var velviRaResponse: VelviRaResponse
    private var curriculum: Curriculum? = null
    private var couponDialogFragment: DynamicCouponSheet? = null
    /**
     * Applied once by bindCourseDetails and then set to null, so later rebinds do not apply it
     * again.
     */
    private var preFilledCouponCode: String? = null
    private var isSkilledCourse = false
    private var fromScreen = ""
    /**
     * Guards the offer countdown so it starts at most once per loaded response;
     * handleCourseSuccess resets it.
     */
    private var offerTimerStarted = false
    /**
     * Rebuilt from every successful load by buildCourseAnalyticsData.
     */
    private var courseAnalyticsData: CourseSellingState? = null
    /**
     * Kept so that onStop can remove the same listener instance that onStart added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Filled from the product title on load and overwritten by curriculum download events.
     * downloadFile uses the current value.
     */
    var courseName = ""

    /**
     * Scoped to this fragment, unlike the two coupon view models, which initViewModel takes from
     * the host activity's store.
     */
    val viewModel: VelviRaViewModel by viewModels()

    lateinit var couponCodeApplyViewModel: CouponViewModel
    private lateinit var couponSharedViewModel: CouponSelectionViewModel
    private lateinit var adapter: VelviRaEnrollAdapter

    /**
     * Holds the full item list from the last loaded response. The adapter is always given filtered
     * or edited copies, while markAppliedCoupons edits coupon entries inside this list in place.
     */
    val itemList = ArrayList<Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.course_selling_enroll_dialog_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The show listener runs once the dialog's sheet container exists, so expandBottomSheet
        // can find it and set it to full height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            expandBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearCouponState()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every global layout pass while the sheet is started. Each pass re-expands the
        // sheet and sets the peek height to the sheet's current height. The non-null assertion
        // requires the design bottom sheet container to be present in the dialog.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout?>(com.intercom.input.gallery.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setPeekHeight(bottomSheet.height)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        layoutListener = listener
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        // Registering here and unregistering in onStop limit the onEventMainThread handlers to the
        // period while the sheet is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Removes the exact listener added in onStart, so layout passes after onStop no longer
        // force the expanded state.
        layoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The order matters. Arguments are read before the coupon view models and the adapter are set
     * up, because those use courseId. The lateinit coupon view models must exist before the
     * observers and the adapter read them.
     */
    private fun init() {
        updateBuyButtonText()
        readArguments()
        initViewModel()
        registerListeners()
        initViewModelObservers()
        setupTitleAndBack()
        initRV()
        initAdapter()
        initNetworkContainer()
        loadCourseData()
        setupNewBatchButton()
    }

    private fun setupTitleAndBack() {
        // Picks the header title from isSkilledCourse, which readArguments has already set.
        if (isSkilledCourse) {
            view?.findViewById<TextView>(R.id.testbook_select_title_tv)?.text = getString(ResourceR.string.skill_academy_title)
        } else {
            view?.findViewById<TextView>(R.id.testbook_select_title_tv)?.text = "Northwind Premium"
        }

        view?.findViewById<ImageView>(R.id.back_iv)?.setOnClickListener {
            // Dismissing the sheet triggers onDismiss, which clears any applied coupon.
            dialog?.dismiss()
        }
    }

    private fun updateBuyButtonText() {
        // Sets the label from remote config before any data arrives. setBuyButtonLabel and
        // bindCouponPricing later write their own labels to the buy button inside
        // buy_course_include.
        view?.findViewById<MaterialButton>(R.id.buy_course_tv)?.text = RemoteConfigValues.getInstance().buyCourseOrEnrollNow
    }

    private fun loadCourseData() {
        // A passed response takes priority over the id. With neither, no request is made.
        if (courseResponse != null) {
            viewModel.fetchEnrollDialogData(courseId, courseResponse!!)
        } else if (!TextUtils.isEmpty(courseId)) {
            viewModel.fetchVelviRaResponse(courseId, true)
        }
    }

    private fun initAdapter() {
        // The adapter receives courseId, courseName and the analytics data as they stand when init
        // runs, together with both coupon view models.
        adapter = VelviRaEnrollAdapter(
            requireContext(), parentFragmentManager, courseId, courseName,
            couponCodeApplyViewModel, courseAnalyticsData, couponSharedViewModel
        )
        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)?.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)
            ?.addItemDecoration(CourseItemOffsetDecoration())
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)
            ?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    private fun initViewModel() {
        // Both coupon view models come from the activity's store, so every fragment of that
        // activity sees the same instances and their state outlives this sheet. This is why
        // onDismiss clears the coupon.
        couponSharedViewModel = ViewModelProvider(requireActivity()).get(CouponSelectionViewModel::class.java)
        // When the activity store has no CouponViewModel yet, the factory builds one with its
        // no-argument constructor.
        val factory = ViewModelInitializerFactory(CouponViewModel::class) { CouponViewModel() }
        couponCodeApplyViewModel = ViewModelProvider(requireActivity(), factory)
            .get(CouponViewModel::class.java)
    }

    private fun initNetworkContainer() {
        // Both empty states share one retry action, which repeats loadCourseData with the same
        // inputs.
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(QuestionR.id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(R.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(QuestionR.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey("courseResponse")) {
                // The product id from the passed response seeds courseId. An explicit courseId
                // argument read next overrides it; for example, response product p1 plus courseId
                // p2 gives p2.
                courseResponse = bundle.getParcelable("courseResponse")
                courseResponse?.data?.product?.id?.let { courseId = it }
            }
            if (bundle.containsKey("courseId")) {
                courseId = bundle.getString("courseId", "")
            }
            if (bundle.containsKey("pre_filled_coupon_code")) {
                preFilledCouponCode = bundle.getString("pre_filled_coupon_code", "")
            }
            if (bundle.containsKey("isSkilledCourse")) {
                isSkilledCourse = bundle.getBoolean("isSkilledCourse")
            }
            if (bundle.containsKey("from_screen")) {
                fromScreen = bundle.getString("from_screen", "")
            }
        }
    }

    private fun retry() { loadCourseData() }

    private fun setupNewBatchButton() {
        // Does nothing until a response with a product id is loaded. Otherwise it opens the
        // new-batch dialog on the parent fragment manager and then dismisses this sheet, so the
        // dialog is not tied to this sheet's child fragments.
        view?.findViewById<MaterialButton>(R.id.new_batch_mb)?.clicks {
            val response = viewModel.velviRaResponse
            val productIdPack = response?.courseResponse?.data?.product?.id
            if (productIdPack != null) {
                BatchMobileDialog.newInstance(productIdPack)
                    .show(parentFragmentManager, "NewBatchRequest")
                dismiss()
            }
        }
    }

    // Rebinds the buy section from the latest course selling response
    fun updateCourseState() {
        // Called after each load and after a coupon is removed. It returns early until the view
        // model holds a response.
        val response = viewModel.velviRaResponse ?: return

        // When enrollment is over, the closed message replaces the buy bar and no pricing is
        // bound.
        if (response.isEnrollmentOver()) {
            val lastEnrollmentDate = response.courseResponse.data.product.classProperties.classType.lastEnrollmentDate
            showEnrollmentClosed(lastEnrollmentDate)
        } else {
            response.courseResponse.data?.product?.let { product ->
                if (!TextUtils.isEmpty(couponSharedViewModel.couponCode)) {
                    response.courseResponse.couponCode = ""
                    couponSharedViewModel.couponCode = ""
                }

                // Restores the pre-coupon cost and EMI list that onGetCheckCouponValidityResponse
                // saved; for example, a cost of 1000 lowered to 800 by a coupon goes back to 1000.
                // When nothing was saved, the product keeps its own values.
                viewModel.getSelectedIndex()?.let { product.cost = it }
                viewModel.getEmiOptions()?.let { product.emis = it }

                bindCourseDetails(product, response.courseResponse.data?.referInformationItem)
            }
        }
    }

    private fun showEnrollmentClosed(s1: String) {
        view?.findViewById<View>(R.id.buy_course_include)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.expired_course_layout)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.expired_course_tv)?.let { tv ->
            val strCloseByDate = requireContext().getString(ResourceR.string.enrollment_closed_on)
            // The resource text has a {date} placeholder that is filled with the formatted last
            // enrollment date. formatDate must return non-null, or the assertion throws.
            val expiredMessage = strCloseByDate.replace("{date}",
                DateUtils2.formatDate(s1)!!, false)
            tv.text = expiredMessage
        }

        view?.findViewById<MaterialButton>(R.id.go_to_course_btn)?.isEnabled = false
        view?.findViewById<MaterialButton>(R.id.go_to_course_btn)?.visibility = View.GONE
        // Posts the plain string ExploreScreen on EventBus to any subscriber of String events,
        // then finishes the host activity.
        view?.findViewById<TextView>(R.id.explore_courses_tv)?.clicks {
            EventBus.getDefault().post("ExploreScreen")
            activity?.finish()
        }
    }

    private fun bindCourseDetails(product: Product, item: ReferInformationItem?) {
        // Shows the buy bar and hides the coupon-applied hat, which only showCouponAppliedHat
        // reveals again.
        view?.findViewById<View>(R.id.buy_course_include)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.buy_course_include)
            ?.findViewById<View>(R.id.coupon_applied_hat_include)?.visibility = View.GONE

        bindPricing(product)
        // setOnClickListener replaces the previous listener, so repeated rebinds leave a single
        // buy click handler.
        setupBuyCourseClick()
        setBuyButtonLabel(product)

        item?.let { bindReferralStrip(it) }

        if (!preFilledCouponCode.isNullOrEmpty()) {
            // The pre-filled code is applied through CouponViewModel with item type course.
            // Clearing it afterwards keeps later rebinds from applying it again.
            couponCodeApplyViewModel.applyCoupon(preFilledCouponCode.orEmpty(), courseId, "course")
            preFilledCouponCode = null
        }
    }

    private fun bindPricing(product: Product) {
        // Each step reads the product as it is now, so a coupon cost already written into
        // product.cost shows up in the discount and cost views.
        bindDiscountPercent(product)
        bindOfferTimer(product)
        bindDaysLeft(product)
        bindCostViews(product)
    }

    private fun bindDiscountPercent(product: Product) {
        // The subtraction is integer; the result is then divided as a double and truncated. For
        // example, oldCost 1000 and cost 750 give 25. A cost at or above oldCost gives zero or
        // less and hides the label.
        val discountPercent = (((product.oldCost - product.cost) / product.oldCost.toDouble()) * 100).toInt()
        val percentOfTv = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.percent_of_tv)
        if (discountPercent > 0) {
            percentOfTv.visibility = View.VISIBLE
            percentOfTv.text = "$discountPercent% OFF"
        } else {
            percentOfTv.visibility = View.GONE
        }
    }

    private fun bindOfferTimer(product: Product) {
        val clockIcon = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<ImageView>(PaymentR.id.watch_iv)
        val offerTimeTv = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.offer_time_tv)
        val offers = viewModel.velviRaResponse?.courseResponse?.data?.offers
        val currentTime = viewModel.velviRaResponse?.courseResponse?.curTime

        // If the current time, the offer start or the offer end is missing, the clock, the timer
        // text and the info hat are all hidden.
        if (currentTime.isNullOrEmpty() || offers?.offerStartTime.isNullOrEmpty() || offers?.offerEndTime.isNullOrEmpty()) {
            clockIcon.visibility = View.GONE
            offerTimeTv.visibility = View.GONE
            view?.findViewById<View>(R.id.buy_course_include)
                ?.findViewById<View>(R.id.buy_course_info_hat_include)?.visibility = View.GONE
            return
        }

        val dateCurrentTime = DateUtils3.parseServerTime(currentTime)
        val dateOfferStart = DateUtils3.parseServerTime(offers?.offerStartTime)

        // The offer shows only when it has a non-empty id, both times parse, and the current time
        // is strictly after the start. Equal times compare as 0 and stay hidden.
        if (offers == null || TextUtils.isEmpty(offers._id) || dateCurrentTime == null || dateOfferStart == null || dateCurrentTime.compareTo(dateOfferStart) <= 0) {
            clockIcon.visibility = View.GONE
            offerTimeTv.visibility = View.GONE
            view?.findViewById<View>(R.id.buy_course_include)
                ?.findViewById<View>(R.id.buy_course_info_hat_include)?.visibility = View.GONE
        } else {
            clockIcon.visibility = View.VISIBLE
            offerTimeTv.visibility = View.VISIBLE
            val dateOfferEnd = DateUtils3.parseServerTime(offers.offerEndTime)
            view?.findViewById<View>(R.id.buy_course_include)
                ?.findViewById<View>(R.id.buy_course_info_hat_include)?.visibility = View.VISIBLE
            // The countdown runs from the response's curTime rather than the device clock. It
            // starts only once until the next load resets offerTimerStarted. If the end date does
            // not parse, the views show without a countdown.
            if (!offerTimerStarted && dateOfferEnd != null) {
                offerTimerStarted = true
                DateFormatter.startOfferCountdown(offerTimeTv, dateOfferEnd, dateCurrentTime)
            }
        }
    }

    private fun bindDaysLeft(product: Product) {
        val daysLeftTvParent = view?.findViewById<View>(R.id.buy_course_include)!!
        val daysLeftTv = daysLeftTvParent.findViewById<TextView>(R.id.days_left_tv)
        // product.availTill must parse, because the non-null assertion throws otherwise. The text
        // shown is the response's label field.
        val availTillDate = DateUtils3.parseServerTime(product.availTill)
        val daysLeft = DateUtils2.getDaysLeft(Date(), availTillDate!!).toString()

        val marqueeLabel = viewModel.velviRaResponse?.label
        daysLeftTv.text = marqueeLabel
        daysLeftTv.visibility = View.VISIBLE
    }

    private fun bindCostViews(product: Product) {
        val newCostTv = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.new_cost_tv)
        val oldCostTv = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.old_cost_tv)
        // The new cost has no space after the rupee sign, while the old cost has one. The old cost
        // is written and struck through only when it is higher than the new cost.
        newCostTv.text = "\u20B9" + product.cost

        if (product.oldCost > product.cost) {
            oldCostTv.text = "\u20B9 ${product.oldCost}"
            oldCostTv.paintFlags = oldCostTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The EMI line appears for a non-empty EMI list unless the cost is exactly zero; a null
        // cost still counts as paid.
        if (!product.emis.isNullOrEmpty() && (product.cost == null || product.cost != 0)) {
            val emiAvailable = view?.findViewById<View>(R.id.buy_course_include)?.findViewById<TextView>(R.id.emi_available_status_tv)
            if (emiAvailable != null) {
                emiAvailable.visibility = View.VISIBLE
                var hasZeroPercent = false
                // Any EMI with raisePercentage at or below zero switches the label to the no-cost
                // text; for example, raises of 5 and 0 give the no-cost label.
                for (emi in product.emis) {
                    if (emi.raisePercentage <= 0) {
                        hasZeroPercent = true
                    }
                }
                emiAvailable.text = if (hasZeroPercent) getString(ResourceR.string.no_cost_emi_available) else getString(ResourceR.string.emi_available)

                // Opens the EMI options sheet in the child fragment manager with the view model's
                // current course response. The tap is reported twice: as a screen click labelled
                // with the current EMI text, and as an EMI options event.
                emiAvailable.setOnClickListener {
                    val args = Bundle()
                    val response = viewModel.velviRaResponse
                    args.putParcelable("courseResponse", response?.courseResponse)
                    EmiOptionsBottomSheet.createInstance(args)
                        .show(childFragmentManager, "EmiOptions")
                    trackPaymentClick(product, "SelectVelviRaPaymentGateway", emiAvailable.text.toString())
                    trackEmiClick(product)
                }
            }
        } else {
            view?.findViewById<View>(R.id.buy_course_include)?.findViewById<TextView>(R.id.emi_available_status_tv)?.visibility = View.GONE
        }
    }

    private fun setBuyButtonLabel(product: Product) {
        val buyButton = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.buy_course_tv)
        // Only an exact cost of zero counts as free, and a free course also hides the EMI line.
        if (product.cost == null || product.cost != 0) {
            buyButton.text = getString(ResourceR.string.buy_course)
        } else {
            buyButton.text = getString(ResourceR.string.enroll_for_free)
            view?.findViewById<View>(R.id.buy_course_include)?.findViewById<TextView>(R.id.emi_available_status_tv)?.visibility = View.GONE
        }
    }

    private fun bindReferralStrip(item: ReferInformationItem?) {
        view?.findViewById<View>(R.id.referralStripLayout)?.visibility = View.VISIBLE
        val informationTv = view?.findViewById<View>(R.id.referralStripLayout)
            ?.findViewById<TextView>(PaymentR.id.information_tv)
        // Fills {name} and {discount} in the resource text. A null field would be written as the
        // word null by toString, though the only caller passes a non-null item.
        val referralMessage = resources.getString(ResourceR.string.hurray_referral_message)
            .replace("{name}", item?.name.toString())
            .replace("{discount}", item?.discount.toString())
        informationTv?.text = referralMessage
    }

    private fun setupBuyCourseClick() {
        val buyCourseButtonView = view?.findViewById<View>(R.id.buy_course_include)!!
        val buyCourseButton = buyCourseButtonView.findViewById<TextView>(R.id.buy_course_tv)
        // Reads the lateinit response, which handleCourseSuccess assigns before it calls
        // bindCourseDetails. A tap sends the interested event for the course kind, the internal
        // screen and buy-now events, the wishlist event and the payment click, and then starts
        // payment through refreshEmis.
        buyCourseButton.setOnClickListener {
            val response = velviRaResponse
            if (isSkilledCourse) trackSkillCourseClick(response) else trackInterestedClick(response)
            trackInternalView(response)
            trackCartEvent(response.courseResponse)
            val product = response.courseResponse.data.product
            val text = buyCourseButton.text.toString()
            trackPaymentClick(product, "SelectVelviRaPaymentGateway", text)
            refreshEmis()
        }
    }

    private fun refreshEmis() {
        // Without a loaded response in the view model, nothing starts. Each EMI is copied with
        // isSelected set to false, and the copies replace the product's list, so no EMI reaches
        // payment marked as selected.
        val courseResponse = viewModel.velviRaResponse?.courseResponse ?: return
        val emiList = ArrayList<Emi>()
        val emis = courseResponse.data?.product?.emis
        emis?.let {
            for (emi in it) {
                emiList.add(emi.copy(isSelected = false))
            }
        }
        courseResponse.data?.product?.emis = emiList
        startPayment3(courseResponse)
    }

    /**
     * A null response does nothing. The host activity must be a BasePaymentActivity, because the
     * cast further down throws otherwise.
     */
    fun startPayment3(courseResponse: CourseResponse?) {
        courseResponse?.let {
            // The response is tagged with the product id and the selectCourse item type before it
            // goes to payment.
            it.itemId = it.data.product.id
            it.itemType = "selectCourse"

            // The EMI list and price are taken from getEmiOptions and getSelectedIndex, which
            // onGetCheckCouponValidityResponse fills with the pre-coupon values. When those are
            // null, the list is empty and the price is null.
            val emisWithoutCouponApplied = ArrayList<Emi>()
            val emiOpts = viewModel.getEmiOptions()
            emiOpts?.let { emis ->
                for (emi in emis) emisWithoutCouponApplied.add(emi.copy(isSelected = false))
            }
            it.emisWithoutCoupon = emisWithoutCouponApplied
            it.priceWithoutCoupon = viewModel.getSelectedIndex()

            (activity as BasePaymentActivity).startPayment(it)
        }
    }

    /**
     * These product type strings differ from the "CalveDex" and "SelectCourse" values sent by
     * the buy-now events.
     */
    private fun getProductType(): String = if (isSkilledCourse) "SelectSkillCourse" else "SelectCourse"

    /**
     * Each target, target group and super group pair is read only when its list is non-null;
     * otherwise it is left empty. The screen is fixed to SelectVelviRa.
     */
    private fun buildCourseAnalyticsData(response: VelviRaResponse): CourseSellingState {
        val velviRaState = CourseSellingState()
        val product = response.courseResponse.data.product
        val productName = product.titles
        val productID = product.id

        var targetIDString = ""
        var targetTitleString = ""
        if (product.targets != null) {
            targetIDString = product.targetIDString
            targetTitleString = product.targetTitleString
        }

        var targetGroupIDString = ""
        var targetGroupTitleString = ""
        if (product.targetGroups != null) {
            targetGroupIDString = product.targetGroupIDString
            targetGroupTitleString = product.targetGroupTitleString
        }

        var superGroupIDString = ""
        var superGroupTitleString = ""
        if (product.superGroups != null) {
            superGroupIDString = product.superGroupIDString
            superGroupTitleString = product.superGroupTitleString
        }

        velviRaState.productId = productID
        velviRaState.productName = productName
        velviRaState.screen = "SelectVelviRa"
        velviRaState.target = targetTitleString
        velviRaState.targetId = targetIDString
        velviRaState.targetGroup = targetGroupTitleString
        velviRaState.targetGroupId = targetGroupIDString
        velviRaState.superGroup = superGroupTitleString
        velviRaState.superGroupId = superGroupIDString
        return velviRaState
    }

    /**
     * Runs on every toggleCouponSheet call, whether showing or hiding. It sends its event under
     * the apply_coupon_clicked name, with the course title placed in the screen string.
     */
    private fun trackFeatureImages() {
        val response = velviRaResponse
        val product = response.courseResponse.data.product

        Analytics.trackEvent(
            VelviRaFeatureImagesEvent(
                VelviRaFeatureImagesAttributes().apply {
                    screen = "Specific Select Course - {courseName}".replace("{courseName}", product.titles, false)
                    productID = product.id
                    productName = product.titles
                    target = product.targetTitleString
                    targetId = product.targetIDString
                    targetGroup = product.targetGroupTitleString
                    targetGroupID = product.targetGroupIDString
                    superGroup = product.superGroupTitleString
                    superGroupID = product.superGroupIDString
                    productType = this@VelviRaEnrollDialogFragment.getProductType()
                    productCost = product.cost.toString()
                }, "apply_coupon_clicked"
            ), context
        )
    }

    /**
     * With product id "p1" and action "SelectVelviRaPaymentGateway", actionWithProductId
     * becomes "SelectVelviRaPaymentGateway~p1" and screenWithProductId becomes
     * "SelectVelviRa~p1".
     */
    private fun trackPaymentClick(product: Product, clickText: String?, screenName: String?) {
        // The second argument goes into action and the third, such as the button or EMI text, into
        // label.
        val analyticsEvent = AnalyticsEvent().apply {
            screen = "SelectVelviRa"
            screenWithProductId = "SelectVelviRa~" + product.id
            label = screenName
            action = clickText
            actionWithProductId = "$clickText~${product.id}"
        }

        Analytics.trackEvent(SelectScreenClickEvent(analyticsEvent), context)
    }

    private fun trackInternalView(response: VelviRaResponse) {
        val product = response.courseResponse.data.product
        val screenName = "Specific Select Course Internal- {courseName}".replace("{courseName}", product.titles)
        Analytics.trackScreen(ScreenEvent(screenName), context)
        Analytics.trackEvent(CourseBuyNowClickedEvent(CourseBuyNowAttributes().apply {
            productName = product.titles
            productId = product.id
            productCost = product.cost
            productType = if (isSkilledCourse) "CalveDex" else "SelectCourse"
            oldCost = product.oldCost
            // Free only when the cost is exactly zero, matching setBuyButtonLabel.
            isFree = product.cost != null && product.cost == 0
            startDate = DateUtils3.parseServerTime(product.classProperties.classType.classFrom)
            endDate = DateUtils3.parseServerTime(product.classProperties.classType.classTill)

            // Skill courses use a fixed template and other courses use the current analytics
            // screen name, each with {courseName} filled in.
            val defaultScreenName = if (isSkilledCourse) "Specific Skill Course - {courseName}".replace("{courseName}", product.titles)
            else Analytics.getCurrentScreenName().replace("{courseName}", product.titles)
            screen = defaultScreenName

            val duration = response.courseResponse.data.product.classProperties.classType.courseDuration
            var calDuration = 0
            // The stored duration is divided by 1000000000 and then by 86400, with integer
            // truncation; for example, 864000000000000 gives 10. A null or too small value falls
            // back to DateUtils2.getDaysBetween on the parsed start and end dates.
            if (duration != null) calDuration = (duration / 1000000000 / 86400).toInt()
            courseDuration = if (calDuration <= 0) DateUtils2.getDaysBetween(startDate, endDate) else calDuration
            clickText = "Buy Now"
            ctaType = "CourseCTA"
            isCourseCta = true

            // A missing target, group or super-group list sends empty strings rather than leaving
            // the attributes unset.
            if (product.targets != null) {
                targetId = product.targetIDString
                target = product.targetTitleString
            } else {
                targetId = ""
                target = ""
            }

            if (product.targetGroups != null) {
                targetGroupId = product.targetGroupIDString
                targetGroup = product.targetGroupTitleString
            } else {
                targetGroupId = ""
                targetGroup = ""
            }

            if (product.superGroups != null) {
                superGroupId = product.superGroupIDString
                superGroup = product.superGroupTitleString
            } else {
                superGroupId = ""
                superGroup = ""
            }
        }), context)
    }

    private fun trackCartEvent(courseResponse: CourseResponse) {
        val product = courseResponse.data.product
        val items = ArrayList<Any>()
        items.add(courseResponse)

        // The product is carried in generic list attributes: title holds the id, itemCount the old
        // cost, imageUrl the title, pageNumber the cost and sortOrder the currency code INR, while
        // items holds the course response itself.
        val productListAttributes = ProductListAttributes().apply {
            title = product.id
            itemCount = product.oldCost
            imageUrl = product.titles
            pageNumber = product.cost
            sortOrder = "INR"
            filter = "product"

            if (product.superGroups != null) {
                subtitle = product.superGroupIDString
                label = product.superGroupTitleString
            } else {
                subtitle = ""
                label = ""
            }

            this.items = items
        }

        Analytics.trackEvent(AddToWishlistEvent(productListAttributes), context)
    }

    /**
     * Sent for non-skill courses. category carries the from_screen argument, and costAvailable is
     * 1 when costUpfront is set and 0 otherwise.
     */
    private fun trackInterestedClick(response: VelviRaResponse) {
        val product = response.courseResponse.data.product
        val productName = product.titles
        val productId = product.id
        val productCost = product.cost
        val productType = if (isSkilledCourse) "CalveDex" else "SelectCourse"
        val screenName = Analytics.getCurrentScreenName().replace("{courseName}", product.titles)

        var target = ""
        if (product.targets != null) {
            target = product.targetTitleString
        }

        var superGroupId = ""
        if (product.superGroups != null) {
            superGroupId = product.superGroupIDString
        }

        val attributes = InterestedInSelectCourseAttributes().apply {
            productID = productId
            this.productName = productName
            this.target = target
            this.superGroupId = superGroupId
            this.productType = productType
            value = productCost.toString()
            screen = screenName
            if (product.costUpfront) costAvailable = "1" else costAvailable = "0"
            category = fromScreen
            clickText = "Buy Now"
        }

        Analytics.trackEvent(InterestedInSelectCourseEvent(attributes), context)
    }

    /**
     * Only called when isSkilledCourse is true, so productType always takes the skill branch. The
     * screen uses the fixed skill template rather than the current screen name.
     */
    private fun trackSkillCourseClick(response: VelviRaResponse) {
        val product = response.courseResponse.data.product
        val productName = product.titles
        val productId = product.id
        val productCost = product.cost
        val productType = if (isSkilledCourse) "CalveDex" else "SelectCourse"
        val screenName = "Specific Skill Course - {courseName}".replace("{courseName}", product.titles)

        var target = ""
        if (product.targets != null) {
            target = product.targetTitleString
        }

        var superGroupId = ""
        if (product.superGroups != null) {
            superGroupId = product.superGroupIDString
        }

        val skillAttributes = InterestedInSkillCourseAttributes().apply {
            this.productID = productId
            this.productName = productName
            this.target = target
            this.superGroupID = superGroupId
            this.productType = productType
            value = productCost.toString()
            screen = screenName
            if (product.costUpfront) isCostAvailable = "1" else isCostAvailable = "0"
            category = fromScreen
            clickText = "Buy Now"
        }

        Analytics.trackEvent(InterestedInSkillCourseEvent(skillAttributes), context)
    }

    private fun initViewModelObservers() {
        // Course load results go to handleRequestState. Delivery follows the view lifecycle, so it
        // stops when the sheet's view is destroyed.
        viewModel.velviRaLiveData.observe(viewLifecycleOwner) { requestResult ->
            handleRequestState(requestResult)
        }

        // When a coupon is removed, the buy bar returns to its no-coupon look and
        // updateCourseState restores the prices. Coupon rows are then re-marked against the
        // current code, and the adapter gets a copy with any unapplied pricing row removed.
        couponSharedViewModel.removedCouponResult.observe(viewLifecycleOwner) { couponRemovedMessage ->
            hideAppliedCouponViews()
            updateCourseState()
            markAppliedCoupons(itemList)
            val updatedItemList = removeUnappliedPricing(itemList.toMutableList())
            adapter.submitList(updatedItemList)
        }

        // A coupon response arriving from the shared view model is passed to selectCouponForCourse
        // along with this course's id.
        couponSharedViewModel.couponResponseResult.toSingleEvent()
            .observe(viewLifecycleOwner) { response ->
                onGetCouponCodeResponse(response)
            }

        // This observer is tied to the sheet's view lifecycle, so it ends with the sheet's view.
        // getContentIfNotHandled ensures each coupon result is handled once. The posted
        // CouponDetailsEvent carries 1 when the coupon was applied and 0 when it was not.
        couponSharedViewModel.couponDataResult.observe(viewLifecycleOwner) { couponDataEvent ->
            val couponData = couponDataEvent.getContentIfNotHandled()
            // The first value of the pair chooses the applied branch. The second value carries the
            // coupon data and is used only when it is non-null.
            couponData?.let {
                val isApplied = it.first
                if (isApplied) {
                    val data = it.second
                    data?.let { couponData1 -> onGetCheckCouponValidityResponse(couponData1) }
                    val event = CouponDetailsEvent(couponSharedViewModel.couponCode, 1)
                    EventBus.getDefault().post(event)
                } else {
                    Toast.makeText(context?.applicationContext, "Not valid", Toast.LENGTH_SHORT).show()
                    val event = CouponDetailsEvent(couponSharedViewModel.couponCode, 0)
                    EventBus.getDefault().post(event)
                }
            }
        }

        // Results of couponCodeApplyViewModel's apply calls go to handleCouponResult, including
        // the pre-filled code applied in bindCourseDetails.
        couponCodeApplyViewModel.couponResult.toSingleEvent().observe(viewLifecycleOwner) { requestResult ->
            handleCouponResult(requestResult)
        }
    }

    private fun handleRequestState(requestResult: RequestResult<out Any?>) {
        when (requestResult) {
            is RequestResult.Loading -> showLoadingState()
            is RequestResult.Success -> handleCourseSuccess(requestResult)
            is RequestResult.Error -> handleRequestError(requestResult)
        }
    }

    private fun showLoadingState() {
        showLoading()
    }

    private fun handleCourseSuccess(requestResult: RequestResult.Success<out Any?>) {
        hideLoading()
        // Only a VelviRaResponse payload rebinds the sheet; any other success payload just hides
        // the loading state.
        when (val data = requestResult.data) {
            is VelviRaResponse -> {
                velviRaResponse = data
                // Reset so that bindOfferTimer can start a countdown for the new response.
                offerTimerStarted = false

                // The sheet is bound here and bound again by updateCourseState below, which also
                // restores any saved pre-coupon price.
                bindCourseDetails(data.courseResponse.data.product, data.courseResponse.data?.referInformationItem)

                // The list object is cleared and refilled in place rather than replaced.
                itemList.clear()
                itemList.addAll(data.itemList)

                // The adapter gets a copy with the unapplied pricing row removed, while itemList
                // keeps that row so updatePricingList can swap it later.
                val updatedItemList = removeUnappliedPricing(itemList.toMutableList())
                adapter.submitList(updatedItemList as ArrayList<Any>)

                courseAnalyticsData = buildCourseAnalyticsData(velviRaResponse)
                velviRaResponse.courseResponse?.data?.product?.titles?.let { courseName = it }
            }
        }
        // This runs for every success, even when data is not a VelviRaResponse. It returns
        // early while the view model holds no response.
        updateCourseState()
    }

    private fun handleRequestError(requestResult: RequestResult.Error<out Any?>) {
        val exception = requestResult.error
        // If the device is online when the error arrives, the sheet shows the server-error state
        // and sends an analytics report. Offline, it shows the no-network state with no report.
        if (NetworkUtils.isOnline(requireContext())) onServerError(exception)
        else onNetworkError(exception)
    }

    private fun markAppliedCoupons(itemList: ArrayList<Any>) {
        // Sets the applied flag only on coupons whose code equals the shared view model's current
        // code and clears it on all others; for example, codes A and B with current code B leave
        // only B applied. The objects are edited in place, so copies of itemList see the change.
        for (data in itemList) {
            if (data is DynamicCouponList) {
                for (couponListItem in data.couponList) {
                    couponListItem.applied =
                        couponListItem.code == couponSharedViewModel.couponCode
                }
            }
        }
    }

    private fun removeUnappliedPricing(originalItemList: MutableList<Any>): MutableList<Any> {
        // Mutates and returns the list it is given, removing at most one entry. That entry sits at
        // the position indexOf reports for the last PricingDetailsData without an applied coupon;
        // for example, [A, unapplied pricing, B] becomes [A, B]. A list with no such row comes
        // back unchanged.
        var index = -1
        for (data in originalItemList) {
            if (data is PricingDetailsData && !data.isCouponApplied) {
                index = originalItemList.indexOf(data)
            }
        }
        if (index != -1) {
            originalItemList.removeAt(index)
        }
        return originalItemList
    }

    private fun onGetCouponCodeResponse(response: CouponCodeResponse?) {
        // A null response is ignored.
        response?.let { couponSharedViewModel.selectCouponForCourse(courseId, it) }
    }

    private fun onGetCheckCouponValidityResponse(couponResponse: CouponData) {

        // Update coupon applied text in subscribe cta
        showCouponApplied(couponResponse)

        val mVelviRaResponse = viewModel.velviRaResponse
        val product = mVelviRaResponse?.courseResponse?.data?.product
        val sellingCouponCode = couponSharedViewModel.couponCode
        // The response records the code now in use; updateCourseState clears it when a coupon is
        // still held at rebind time.
        viewModel.velviRaResponse?.courseResponse?.couponCode = sellingCouponCode

        // The pre-coupon cost and EMI list are saved only when nothing is saved yet, so a second
        // coupon keeps the original values. For example, cost 1000 with a first coupon at 800
        // saves 1000; a second coupon at 700 still leaves 1000 saved while the product shows 700.
        product?.let {
            if (viewModel.getSelectedIndex() == null) {
                viewModel.setSelectedIndex(product.cost)
            }
            if (viewModel.getEmiOptions() == null) {
                viewModel.setEmiOptions(product.emis)
            }
            it.cost = couponResponse.cost
            it.emis = couponResponse.emis
            bindDiscountPercent(it)
        }

        // The coupon cost fills {amount} in the rupee resource. This lookup searches the whole
        // sheet and asserts that the view exists.
        view?.findViewById<TextView>(R.id.new_cost_tv)!!.text =
            getString(ResourceR.string.rupee_amount_nospace).replace("{amount}", "${couponResponse.cost}")

        val emiAvailable = view?.findViewById<View>(R.id.buy_course_include)?.findViewById<TextView>(R.id.emi_available_status_tv)

        if (couponResponse.emis.isNullOrEmpty()) {
            emiAvailable?.visibility = View.GONE
        } else {
            emiAvailable?.visibility = View.VISIBLE
        }

        val data = PricingDetailsData(true, product?.oldCost, couponResponse.cost)

        // Runs after product.cost holds the coupon cost, so the hat's saved amount is the old cost
        // minus the coupon cost.
        product?.let { showCouponAppliedHat(it) }

        viewModel.velviRaResponse?.courseResponse?.data?.product?.emis = couponResponse.emis
        updatePricingList(data)
    }

    private fun updatePricingList(data: PricingDetailsData) {
        // Works on a copy of itemList and swaps the last PricingDetailsData for the new row at the
        // same position. With no pricing row, the copy is submitted unchanged. The list then
        // scrolls to its last item.
        val updatedItemList = itemList.toMutableList()
        var position = -1
        for (datum in updatedItemList) {
            if (datum is PricingDetailsData) {
                position = updatedItemList.indexOf(datum)
            }
        }

        if (position != -1) {
            updatedItemList.removeAt(position)
            updatedItemList.add(position, data)

        }
        // The coupon flags are set on item objects shared with the copy, so the submitted list
        // shows them too.
        markAppliedCoupons(itemList)
        adapter.submitList(updatedItemList)

        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)?.let {
            it.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     *  Shows the coupon applied hat and the saved amount above the buy button
     */
    private fun showCouponAppliedHat(product: Product) {
        // Aligns the buy button block to the bottom of the coupon hat; hideAppliedCouponViews does
        // the reverse by aligning it to the info hat.
        val bottomInformationHat = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<View>(R.id.coupon_applied_hat_include)
        view?.findViewById<View>(R.id.buy_course_include)?.findViewById<View>(R.id.coupon_applied_hat_include)?.visibility = View.VISIBLE

        val subscribeButton = view?.findViewById<View>(R.id.buy_course_include)!!
        val subscribeButtonLayoutParam = subscribeButton.findViewById<View>(SelectR.id.include16).layoutParams
                as RelativeLayout.LayoutParams
        subscribeButtonLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, bottomInformationHat.id)

        val successTv = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.success_tv)
        successTv.visibility = View.VISIBLE

        // The saved amount is oldCost minus the current cost; for example, 1000 and 800 give 200.
        // The text must contain a rupee sign, because the bold span starts at its index and runs
        // to the end.
        val instructorDetailsText = getString(ResourceR.string.claim_coupon_success)
            .replace("{amount}", "${product.oldCost - product.cost}")

        val ss1 = SpannableString(instructorDetailsText)
        val positionOfRupee = instructorDetailsText.indexOf("\u20B9")
        val boldSpanRupee = StyleSpan(Typeface.BOLD)

        ss1.setSpan(boldSpanRupee, positionOfRupee, ss1.length, 0)
        successTv.text = ss1
    }

    private fun getSheetHeight() = ViewGroup.LayoutParams.MATCH_PARENT


    private fun registerListeners() {
        // Tapping the applied-coupon label clears the coupon state in both view models. The label
        // must exist, because its lookup is asserted.
        view?.findViewById<TextView>(R.id.coupon_applied_tv)!!.setOnClickListener {
             clearCouponState()
        }

        view?.findViewById<TextView>(R.id.apply_coupon_tv)?.setOnClickListener { toggleCouponSheet(true) }
        view?.findViewById<TextView>(R.id.apply_coupon_tv)?.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Each show builds a fresh coupon sheet, whose isAdded is false, so that sheet is always
     * shown. Hiding dismisses the last sheet only if it is still added.
     */
    private fun toggleCouponSheet(isShow: Boolean) {
        // Coupons cannot be opened before the first successful load, because the bundle and the
        // analytics below need velviRaResponse.
        if (!::velviRaResponse.isInitialized) return

        if (isShow && context != null) {

            val bundle = Bundle()
            val params = buildAnalyticsParams()
            // The coupon sheet's bundle carries _for select, item type Select and this courseId,
            // and courseId is also set as its predefined product id.
            val bundle1 = DynamicCouponBundle(
                params["_for"]!!,
                params["itemType"]!!,
                params["itemId"]!!,
                isSkilledCourse
            )
            bundle1.setPredefinedProductIds(courseId)
            bundle.putParcelable("bundle", bundle1)

            couponDialogFragment =
                DynamicCouponSheet.newInstance(bundle, couponCodeApplyViewModel)

            if (couponDialogFragment?.isAdded == false) {
                couponDialogFragment?.show(parentFragmentManager, "")
            }

        } else {
            context?.let {
                if (couponDialogFragment != null && couponDialogFragment?.isAdded == true) {
                    couponDialogFragment?.dismiss()
                }
            }
        }
        trackFeatureImages()
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet fills its parent. Assigning the params back makes the view request a new
        // layout with that height.
        bottomSheet.layoutParams?.height = getSheetHeight()
        bottomSheet.layoutParams = bottomSheet.layoutParams

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * EventBus delivers this on the main thread while the sheet is started. It overwrites
     * courseName and downloads only when both the url and the file name are present.
     */
    fun onEventMainThread(curriculumDownloadClickEvent: CurriculumDownloadClickEvent) {
        curriculum = curriculumDownloadClickEvent.curriculum
        courseName = curriculumDownloadClickEvent.courseName

        val fileName = curriculum?.downloadFileName
        val url = curriculum?.url

        if (url != null && fileName != null) {
            downloadWithPermission(url, fileName)
        }
    }

    /**
     * Downloads into the tracker's download folder and tags the file with courseId and the current
     * courseName.
     */
    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.downloadFile(
            url, name, requireContext(),
            AnalyticsTracker.getDownloadFolder(), courseId, courseName
        )
    }

    fun onStoragePermissionDenied() {
        AnalyticsTracker.showPermissionDeniedMessage(requireContext())
    }

    fun onStoragePermissionNeverAskAgain() {
        AnalyticsTracker.showNeverAskAgainMessage(requireContext())
    }

    /**
     * While a coupon is shown, the referral strip is hidden, and the coupon row switches to the
     * applied state with a green tick and the remote-config more-offers text. The pricing is then
     * rebound.
     */
    private fun showCouponApplied(couponResponse: CouponData) {
        if (view?.findViewById<View>(R.id.referralStripLayout) != null &&
            view?.findViewById<View>(R.id.referralStripLayout)?.visibility == View.VISIBLE
        ) {
            view?.findViewById<View>(R.id.referralStripLayout)?.visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.more_offer_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.more_offer_tv)?.text = RemoteConfigValues.getInstance().dynamicCouponMoreOffersCta
        view?.findViewById<TextView>(R.id.coupon_code_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.coupon_code_tv)?.text = getString(ResourceR.string.offer_applied)

        view?.findViewById<TextView>(R.id.coupon_applied_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.apply_coupon_tv)?.visibility = View.GONE

        view?.findViewById<ImageView>(R.id.tick_iv)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.tick_iv)?.setImageResource(ResourceR.drawable.ic_green_tick)

        bindCouponPricing(couponResponse)
    }

    private fun bindCouponPricing(couponData: CouponData) {
        // Reads the lateinit response, so this runs only after a load. The dialog shows oldCost
        // minus the coupon cost; for example, 1000 and 800 give 200.
        val actualPrice = velviRaResponse.courseResponse.data.product.oldCost

        val couponSave = couponData.cost
        view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<TextView>(R.id.buy_course_tv)
            .apply {
                // A coupon that brings the cost to exactly zero turns the button into enroll for
                // free and hides the EMI line.
                if (couponSave == null || couponSave != 0) {
                    text = getString(ResourceR.string.buy_course)
                } else {
                    text = getString(ResourceR.string.enroll_for_free)
                    view?.findViewById<View>(R.id.buy_course_include)?.findViewById<TextView>(R.id.emi_available_status_tv)?.visibility = View.GONE
                }
            }

        if (context != null) {
            CouponAppliedSuccessfulDialog.showDialog(requireContext(), (actualPrice - couponSave), lifecycleScope)
        }
    }

    private fun hideAppliedCouponViews() {
        // Undoes the layout from showCouponAppliedHat by aligning the buy button block to the info
        // hat instead.
        val bottomInformationHat = view?.findViewById<View>(R.id.buy_course_include)!!.findViewById<View>(R.id.buy_course_info_hat_include)
        val subscribeButton = view?.findViewById<View>(R.id.buy_course_include)!!
        val subscribeButtonLayoutParam = subscribeButton.findViewById<View>(SelectR.id.include16).layoutParams
                as RelativeLayout.LayoutParams
        subscribeButtonLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, bottomInformationHat.id)

        // The referral strip comes back only when a loaded response has a referral item.
        if (::velviRaResponse.isInitialized && velviRaResponse.courseResponse.data.referInformationItem != null) {
            view?.findViewById<View>(R.id.referralStripLayout)?.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.more_offer_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.more_offer_tv)?.text = RemoteConfigValues.getInstance().dynamicCouponViewOffersCta
        view?.findViewById<TextView>(R.id.coupon_code_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.coupon_applied_tv)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.apply_coupon_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.coupon_code_tv)?.text = RemoteConfigValues.getInstance().dynamicCouponText

        view?.findViewById<ImageView>(R.id.tick_iv)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.tick_iv)?.setImageResource(ResourceR.drawable.ic_offer_tag)

        view?.findViewById<View>(R.id.buy_course_include)?.findViewById<View>(R.id.coupon_applied_hat_include)?.visibility = View.GONE
    }
    /**
     * Runs on dismiss and when the applied label is tapped. Because the shared coupon view model
     * is activity-scoped, clearing it here keeps a coupon from carrying into the next opening.
     */
    fun clearCouponState() {
        viewModel.clearCouponCode()
        couponSharedViewModel.clearCoupon()
    }

    /**
     * A BuyCourseEvent on EventBus starts the same payment path as the buy button, but without its
     * analytics.
     */
    fun onEventMainThread(buyCourseEvent: BuyCourseEvent) {
        refreshEmis()
    }

    private fun showLoading() {
        // While loading, both empty states and the list are hidden.
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)?.visibility = View.GONE
    }

    private fun hideLoading() {
        // Success shows the list and hides the progress view and both empty states.
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.course_selling_enroll_dialog_rv)?.visibility = View.VISIBLE
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        // Shows the animated no-network state and a toast, with no analytics report.
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateIn(view?.findViewById(R.id.empty_state_no_network_container))
        MessageToast.show(requireContext(), getString(ResourceR.string.network_not_found))

    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateIn(view?.findViewById(R.id.empty_state_error_container))
        // The toast text comes from NetworkUtils.getErrorDetails for the same error that
        // postServerError then reports.
        MessageToast.show(
            requireContext(), NetworkUtils.getErrorDetails(requireContext(), e)
        )
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        // Builds an error-state record holding the current screen name, the error text, the caller
        // location and the constant attributes.
        val errorAnalyticsInstance = ErrorStateEventAttributes()
        val currentScreenName = Analytics.getCurrentScreenName()
        errorAnalyticsInstance.screen = currentScreenName
        errorAnalyticsInstance.errorMsg = NetworkUtils.getErrorDetails(context, e)
        errorAnalyticsInstance.fileLineNo = getFileLineNo()
        errorAnalyticsInstance.setConstantAttributes(requireContext())
        if (e is HttpException) {
            // HTTP errors add the status code, or -1 when no raw response exists, plus the request
            // URL. A missing URL is written as the text null by the string template.
            errorAnalyticsInstance.errorCode = e.response()?.raw()?.code ?: -1
            errorAnalyticsInstance.api = "${e.response()?.raw()?.request?.url?.toUrl()}"
        }

        // The error is forwarded only when this sheet sits inside a VelviRaFragment.
        // Otherwise it is shown but not reported.
        if (parentFragment is VelviRaFragment) {
            (parentFragment as VelviRaFragment).postErrorEvent(errorAnalyticsInstance, e)
        }
    }

    /**
     * This reports stack frame 1 as "Class.method():line", with the package removed from the class
     * name.
     */
    private fun getFileLineNo(): String {
        // Frame 0 is getFileLineNo itself, so frame 1 is its caller, postServerError, giving for
        // example VelviRaEnrollDialogFragment.postServerError():N. All three Throwables are
        // created in this method, so each reads the same caller frame.
        val fullClassName = Throwable().stackTrace[1].className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    private fun handleCouponResult(requestResult: RequestResult<out Any?>) {
        // Loading is ignored. A success payload must be a CouponCodeResponse, because the cast
        // throws otherwise.
        when (requestResult) {
            is RequestResult.Loading -> {
            }

            is RequestResult.Success -> {
                val response = requestResult.data as CouponCodeResponse
                applyCouponResponse(response)
            }

            is RequestResult.Error -> {
                onCouponError(requestResult.error)
            }
        }
    }

    private fun onCouponError(e: Throwable) {
        // Shows the error message and then redraws all rows, but only once the adapter has been
        // created.
        ToastUtils.showError(requireContext(), e.localizedMessage)
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun applyCouponResponse(response: CouponCodeResponse) {
        // Hands the apply result to the activity-scoped CouponSelectionViewModel, so this sheet's
        // observers and any other users of that view model read it from there.
        couponSharedViewModel.setCouponResponse(response)
    }

    private fun buildAnalyticsParams(): MutableMap<String, String> {
        // toggleCouponSheet reads these three keys with non-null assertions, so all of them must
        // be present.
        return mutableMapOf<String, String>().apply {
            put("_for", "select")
            put("itemType", "Select")
            put("itemId", courseId)
        }
    }

    private fun trackEmiClick(product: Product) {
        val emiTitle = product.titles
        val masterEntityId = product.id
        // The flag is true whenever a pre-coupon price is saved, which
        // onGetCheckCouponValidityResponse does when a coupon validates.
        val paymentSuccessful = viewModel.getSelectedIndex() != null
        val emiClickEvent = EmiOptionsClickedAttributes(emiTitle, masterEntityId, "SelectVelviRaPaymentGateway", paymentSuccessful)
        Analytics.trackEvent(EmiOptionsClickedEvent(emiClickEvent), context)
    }

}
