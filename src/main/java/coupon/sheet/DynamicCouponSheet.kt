/*
 * Shows a bottom sheet that lists coupon offers and applies a coupon code, then reports the
 * outcome to whichever receiver it was built with: a TestPassCouponViewModel, a CouponViewModel or
 * a CouponVerificationCallback. onViewCreated reads the arguments, builds the view models,
 * attaches observers and sets up views. It then either applies a directly supplied code, fetches
 * offers for predefined product ids, or loads the pass list first and fetches offers for the
 * joined pass ids. applyCouponCode queries ContentRepository on an IO thread and routes success or
 * error on the main thread. Layout hooks keep the sheet expanded at full screen height, and Rx
 * subscriptions live in a disposable set cleared with the view.
 */
package coupon.sheet

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.repo.repositories.ContentRepository
import com.dornerio.tbapp.repo.repositories.CouponService
import coupon.viewmodel.CouponViewModel
import coupon.CouponVerificationCallback
import de.greenrobot.event.EventBus
import app.passes.bottomsheet.PassViewModelFactory
import app.passes.bottomsheet.TestPassCouponViewModel
import app.viewmodel.ViewModelInitializerFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DynamicCouponSheet : BottomSheetDialogFragment() {
    /**
     * Receiver from the first factory. It gets applyCouponCode on success and onCouponError on
     * failure, and it is separate from tbPassViewModel.
     */
    var passViewModel: TestPassCouponViewModel? = null
    private var verificationCallback: CouponVerificationCallback? = null
    /**
     * Created by this fragment in initViewModel and used only to load the pass list.
     */
    lateinit var tbPassViewModel: TestPassCouponViewModel
    lateinit var dynamicCouponViewModel: DynamicCouponViewModel
    /**
     * Receiver from the second factory. On success its couponResult is set, and on failure it is
     * told through an EventBus CouponDetailsEvent.
     */
    var couponCodeApplyVM: CouponViewModel? = null
    lateinit var adapter: CouponAdapter
    /**
     * When non-empty, the apply button sends this value instead of the typed text.
     */
    var couponText: String = ""
    /**
     * These three are assigned only when the arguments carry a "bundle". applyCouponCode reads all
     * of them, so that bundle must be present before any code is applied.
     */
    private lateinit var itemId: String
    private lateinit var itemType: String
    private lateinit var forType: String

    /**
     * Null or empty means the pass list is loaded first and its ids are used to fetch offers.
     */
    private var predefinedProductIds: String? = ""
    private var directCoupon: String = ""
    private var skillCourse = false

    companion object {
        /**
         * Each factory stores the Bundle as arguments and sets exactly one receiver. The receiver
         * lives only in this instance's field, not in the arguments.
         */
        fun newInstance(dynamicCouponCode: Bundle, viewModel: TestPassCouponViewModel): DynamicCouponSheet =
            DynamicCouponSheet().apply {
                arguments = dynamicCouponCode
                passViewModel = viewModel
            }

        fun newInstance(dynamicCouponCode: Bundle, viewModel: CouponViewModel): DynamicCouponSheet =
            DynamicCouponSheet().apply {
                arguments = dynamicCouponCode
                couponCodeApplyVM = viewModel
            }

        fun newInstance(
            dynamicCouponCode: Bundle,
            couponVerificationCallback: CouponVerificationCallback
        ): DynamicCouponSheet =
            DynamicCouponSheet().apply {
                arguments = dynamicCouponCode
                verificationCallback = couponVerificationCallback
            }
    }

    init {
        MutableLiveData<RequestResult<CouponCodeResponse>>()
    }

    fun setCouponVerificationCallback(callback: CouponVerificationCallback?) {
        verificationCallback = callback
    }

    /**
     * The show listener runs once the dialog is on screen, when the sheet's container can be found
     * and resized.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                configureBottomSheet(bottomSheetDialog)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_coupon_bottomsheet, container, false)
    }

    /**
     * The listener runs on every layout pass and re-expands the sheet. Setting the peek height to
     * the sheet's own height makes the collapsed position match the expanded one.
     */
    override fun onStart() {
        super.onStart()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setPeekHeight(bottomSheet.height)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        // The same instance is kept so onStop removes exactly what was added; without this, each
        // start would add another listener.
        layoutListener = listener
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    override fun onStop() {
        // Removing the listener stops later layout passes from resetting the sheet's state while
        // the fragment is stopped.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        super.onStop()
    }

    override fun onDestroyView() {
        // clear() disposes pending coupon requests so their callbacks, which call requireView,
        // never run after the view is gone; the set stays usable for a recreated view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments supply skillCourse and the ids, and the view model must exist
        // before observers and the adapter use it.
        readArguments()
        initViewModel()
        initViewModelObservers()
        initViews()

        // a coupon handed in directly is applied right away instead of listing offers
        if (!directCoupon.isBlank()) {
            applyCouponCode(directCoupon)
            // Clearing both the field and the argument stops a recreated view from applying the
            // same code again, because readArguments would otherwise set it anew.
            directCoupon = ""
            requireArguments().remove("direct_coupon")
        } else {
            if (predefinedProductIds.isNullOrEmpty()) {
                refreshPasses()
            } else {
                fetchPasses(predefinedProductIds!!)
            }
        }
    }

    /**
     * The sheet's height becomes the screen height. If the params or the height are missing, the
     * params are reassigned unchanged and only the expanded state is set.
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
        val screenHeight = getScreenHeight()
        if (layoutParams != null && screenHeight != null) {
            layoutParams.height = screenHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun fetchPasses(predefinedProductIds: String) {
        dynamicCouponViewModel.fetchDynamicCoupons(predefinedProductIds, skillCourse)
    }

    private fun getScreenHeight(): Int? {
        // Returns null when detached. The cast requires the host context to be an Activity.
        return context?.let {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<TextView>(R.id.apply_tv).setOnClickListener {
            // Typed text has all spaces stripped, so "SAVE 20" is sent as "SAVE20". An empty field
            // still triggers a request with an empty code.
            val code = if (!TextUtils.isEmpty(couponText)) couponText else {
                requireView().findViewById<EditText>(R.id.coupon_code_et).text.toString().replace(" ", "")
            }
            applyCouponCode(code)
        }

        // Built after readArguments so the adapter gets the final skillCourse value.
        adapter = CouponAdapter(dynamicCouponViewModel, skillCourse)
        requireView().findViewById<RecyclerView>(R.id.coupon_list_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DynamicCouponSheet.adapter
        }
    }

    private fun initViewModel() {
        val factory = PassViewModelFactory(requireContext().resources)
        // Scoped to this fragment, so this instance is independent of the passViewModel handed to
        // newInstance.
        tbPassViewModel = ViewModelProvider(this, factory).get(TestPassCouponViewModel::class.java)

        // The factory builds the view model with a fresh CouponService. ViewModelProvider returns
        // the existing instance if this fragment already has one.
        val viewModelInitializerFactory = ViewModelInitializerFactory(
            DynamicCouponViewModel::class
        ) {
            DynamicCouponViewModel(CouponService())
        }

        dynamicCouponViewModel = ViewModelProvider(this, viewModelInitializerFactory).get(DynamicCouponViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // The LiveData carries either a Throwable or the pass list. Throwables go to
        // onCouponFailure, and anything else goes to handlePassesList.
        tbPassViewModel.getPassList().observe(viewLifecycleOwner, { res ->
            res?.let {
                if (it is Throwable) {
                    onCouponFailure(it)
                } else {
                    handlePassesList(it) // this is list of passes
                }
            }
        })

        dynamicCouponViewModel.getDynamicCoupons().observe(viewLifecycleOwner, { res ->
            res?.let {
                if (it is Throwable) {
                    onCouponFailure(it)
                } else {
                    handleRequestResult(it)
                }
            }
        })

        // A code chosen in a list row is sent straight to the repository, the same way as one
        // typed in.
        dynamicCouponViewModel.getSelectedCouponCode().observe(viewLifecycleOwner, { res ->
            applyCouponCode(res)
        })
    }

    private fun onCouponFailure(it: Throwable?) {}

    /**
     * On Loading, hideCouponList shows the no-offer views and hideEmptyState then hides them, so
     * only the spinner remains. Error ends with the list hidden and the no-offer views shown.
     */
    private fun handleRequestResult(it: RequestResult<*>) {
        if (it is RequestResult.Loading) {
            showProgress()
            hideCouponList()
            hideEmptyState()
        } else if (it is RequestResult.Success<*>) {
            hideProgress()
            handleCouponsSuccess(it)
        } else if (it is RequestResult.Error<*>) {
            hideProgress()
            hideCouponList()
            showEmptyState()
        }
    }

    /**
     * The two checks are complementary: a non-null, non-empty list shows the list, and null or
     * empty shows the empty state. A response of any other type leaves the screen as it is, with
     * the spinner already hidden.
     */
    private fun handleCouponsSuccess(it: RequestResult.Success<*>) {
        val response = it.data
        if (response is DynamicCouponResponse) {
            if (response.data?.coupons != null && response.data?.coupons?.size!! > 0) {
                showCouponList()
                hideEmptyState()
                // The cast requires the coupons list to be an ArrayList at runtime. submitList
                // then hands it to CouponAdapter.
                adapter.submitList(response.data?.coupons as ArrayList<Any>)
            }

            if (response.data?.coupons.isNullOrEmpty()) {
                hideCouponList()
                showEmptyState()
            }
        }
    }

    private fun showCouponList() {
        requireView().findViewById<RecyclerView>(R.id.coupon_list_rv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.no_offer_img).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.no_offer_text).visibility = View.GONE
    }

    /**
     * Hiding the list also reveals the no-offer image and text, so callers that only hide the list
     * already get the empty state.
     */
    private fun hideCouponList() {
        requireView().findViewById<RecyclerView>(R.id.coupon_list_rv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.no_offer_img).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.no_offer_text).visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        requireView().findViewById<ImageView>(R.id.no_offer_img).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.no_offer_text).visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        requireView().findViewById<ImageView>(R.id.no_offer_img).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.no_offer_text).visibility = View.GONE
    }

    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
    }

    fun applyCouponCode(code: String) {
        // The repository is created on first use and reused for later codes.
        val contentRepository = couponCodeRepo ?: ContentRepository().also { couponCodeRepo = it }
        // Each step of the chain is null-safe: if getCouponCodeDetails returns null, no request
        // runs and nothing is reported. Work runs on the IO scheduler and results arrive on the
        // main thread.
        contentRepository.getCouponCodeDetails(code, forType, itemType, itemId, skillCourse)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response -> handleCouponSuccess(response, code) },
                { throwable ->
                    contentRepository.handleError(throwable)?.let {
                        handleCouponError(it, code)
                    }
                }
            )
            ?.let { disposables.add(it) }
    }

    /**
     * Every receiver that is present is told. CouponViewModel is reached only through an EventBus
     * CouponDetailsEvent carrying the code and 0, and the sheet then shows its error text.
     */
    private fun handleCouponError(it: Throwable, code: String) {
        if (passViewModel != null) {
            passViewModel?.onCouponError(it, code)
        }

        verificationCallback?.onCouponFailed(it, code)

        if (couponCodeApplyVM != null) {
            val e = CouponDetailsEvent(code, 0)
            EventBus.getDefault().post(e)
        }

        requireView().findViewById<TextView>(R.id.error_tv).visibility = View.VISIBLE
    }

    private fun handleCouponSuccess(response: CouponCodeResponse, code: String) {
        // The sheet is dismissed before the receivers are notified. A dialog that is already
        // hidden is left alone.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        passViewModel?.applyCouponCode(response, code)
        verificationCallback?.let {
            // The "screen" argument is optional and defaults to an empty string.
            val screen = arguments?.getString("screen") ?: ""
            it.onCouponApplied(response, code, requireContext(), screen)
        }

        couponCodeApplyVM?.let {
            // The applied code is written into the response before it is published as a Success.
            response.couponCode = code
            it.couponResult.setValue(RequestResult.Success(response))
        }
    }

    /**
     * The spinner stays visible until the pass list arrives through the observer on getPassList.
     */
    private fun refreshPasses() {
        showProgress()
        tbPassViewModel.subscribeToPassList()
    }

    /**
     * Each call rebuilds passes from scratch. Data that is not a MutableList clears passes and
     * fetches nothing.
     */
    private fun handlePassesList(data: Any) {
        passes.clear()

        if (data is MutableList<*>) {
            passIdsBuilder.clear()
            // The flag is reset before the loop so each list starts its id string without a
            // leading comma.
            appendMode = true
            passes.apply {
                for (other in data) {
                    // Elements that are not TBPass are skipped and add no id.
                    if (other is TBPass) {
                        add(other)

                        // ids are joined with commas; the first one goes in without a leading comma
                        if (appendMode) {
                            passIdsBuilder.append(other._id)
                            appendMode = false
                        } else {
                            passIdsBuilder.append(",").append(other._id)
                        }
                    }
                }
            }
            // Passes with ids "a", "b" and "c" produce "a,b,c", which is sent as the product ids
            // for the offer fetch.
            fetchPasses(passIdsBuilder.toString())
        }
    }

    private fun readArguments() {
        requireArguments().apply {
            // The bundle is used only if present and non-null, and it must be a
            // DynamicCouponBundle, or the cast throws.
            if (containsKey("bundle") && getParcelable<Parcelable>("bundle") != null) {
                val bundle = getParcelable<Parcelable>("bundle") as DynamicCouponBundle
                itemId = bundle.itemId
                itemType = bundle.itemType
                forType = bundle._for
                predefinedProductIds = bundle.predefinedProductIds
                skillCourse = bundle.isSkillCourse
            }

            // A blank direct code is ignored, so onViewCreated falls back to listing offers.
            if (containsKey("direct_coupon")) {
                getString("direct_coupon")?.let {
                    if (!it.isBlank()) {
                        directCoupon = getString("direct_coupon") ?: ""
                    }
                }
            }
        }
    }

    /**
     * Created lazily by applyCouponCode.
     */
    private var couponCodeRepo: ContentRepository? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Holds every coupon request subscription until onDestroyView clears them.
     */
    private val disposables = CompositeDisposable()

    /**
     * passes, passIdsBuilder and appendMode are shared state, rewritten on each handlePassesList
     * call.
     */
    val passes = mutableListOf<TBPass>()
    val passIdsBuilder = StringBuilder()
    var appendMode = true

    /** Puts a code chosen elsewhere (the pass sheet) into the sheet's code field. */
    fun setCouponCode(code: String) {
        // Does nothing if the view is not created yet. It fills only the text field and does not
        // apply the code.
        view?.findViewById<EditText>(R.id.coupon_code_et)?.setText(code)
    }
}
