/*
 * Shows a star-rating bottom sheet for the item that its parcelable extras describe, loads the
 * follow-up feedback forms and posts the chosen rating with any ticked options and comment.
 * Arguments are read in onCreate, and onViewCreated then wires the views, the view model and the
 * click listeners before it requests the forms. Form results are stored in formsByRating and drawn
 * as checkboxes for the current rating. Each star tap redraws them from that stored map, and the
 * checked option ids collect in selectedOptionIds. Submitting posts the body, plays a timed
 * thank-you sequence, records analytics and, for five stars, writes preference flags before the
 * dialog dismisses itself.
 */
package app.feedback

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.RateEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.RateEventAttributes
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.models.commonFeedback.FeedbackEntity
import com.dornerio.tbapp.models.commonFeedback.Form
import com.dornerio.tbapp.models.events.EventCloseActivityAfterSuccessfulFeedback
import com.dornerio.tbapp.models.feedback.FeedbackEntityRequestBody
import com.dornerio.tbapp.models.feedback.FeedbackFormRequestParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.utils.ViewUtils
import de.greenrobot.event.EventBus
import app.feedback.databinding.FeedbackBottomSheetBinding
import app.feedback.databinding.FeedbackOptionItemBinding

class CommonFeedbackBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Packs the rating and the nested feedback extras under the keys "rating" and
         * "start_params"; readArguments reads the same keys back, so both places must change
         * together.
         */
        fun newInstance(
            extras: CommonFeedbackBottomSheetExtras
        ): CommonFeedbackBottomSheet {
            return CommonFeedbackBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("rating", extras.rating)
                    putParcelable("start_params", extras.commonFeedbackExtras)
                }
            }
        }

        /** Opens the sheet for the thing the extras name, with no star given yet. */
        fun show(context: Context, fragmentManager: FragmentManager, feedbackExtras: CommonFeedbackExtras) {
            val extras = CommonFeedbackBottomSheetExtras()
            extras.setCommonFeedbackExtras(feedbackExtras)
            newInstance(extras).show(fragmentManager, "common_feedback_bottom_sheet")
        }
    }

    /**
     * Assigned in onCreateView, so any member that touches it needs the view to have been created
     * first.
     */
    lateinit var binding: FeedbackBottomSheetBinding

    /**
     * Star count from 1 to 5; 0 means nothing chosen yet, and onSubmitRating ignores submission in
     * that state.
     */
    private var rating = 0
    private var extras: CommonFeedbackExtras? = null
    /**
     * Ids of the option checkboxes that are currently checked, kept in sync by each checkbox's
     * listener and cleared whenever the option list is rebuilt.
     */
    private val selectedOptionIds = mutableListOf<String>()
    /**
     * Forms keyed by star count, replaced as a whole when a form fetch succeeds; it stays empty
     * until then, so a star tapped earlier finds no form.
     */
    private var formsByRating: HashMap<Int, Form> = hashMapOf()
    /**
     * Set once a "Popup" analytics event has been sent; it suppresses every later rate event from
     * this sheet.
     */
    private var popupTracked = false

    lateinit var viewModel: FeedbackViewModel
    /**
     * The five star views in order from one star to five; index i stands for star i + 1.
     */
    private var starViews: List<AppCompatImageView>? = null
    /**
     * Selected-state images in the same order as starViews, so setStarRating can pick the image by
     * index.
     */
    private var starDrawables: List<Int>? = null

    fun setRating(rating: Int) {
        this.rating = rating
    }

    /**
     * Makes rating the current one and redraws the options for it from forms; both the form-load
     * callback and the star taps come here.
     */
    private fun updateRatingForm(
        rating: Int,
        forms: HashMap<Int, Form>
    ) {
        this.rating = rating

        // For the "entities" collection, the work goes to showForm, which also shows the comment
        // field and hides the error and placeholder views; other collections leave those views as
        // they were.
        if (extras!!.collection == "entities") {

            showForm(currentRating = rating, formsMap = forms)

        } else {
            // Old checkboxes and their selections are dropped first, so ids ticked under a
            // previous rating never reach the request body.
            selectedOptionIds.clear()
            binding.feedbackOptionsContainer.removeAllViews()
            if (forms.containsKey(rating)) {
                hideProgress()
                binding.feedbackLl.visibility = View.VISIBLE
                binding.feedbackFormTitleTv.visibility = View.VISIBLE
                binding.feedbackFormTitleTv.text = forms[rating]!!.title
                binding.feedbackOptionsContainer.visibility = View.VISIBLE
                val options = forms[rating]!!.options
                // With no options, only the title is shown for this rating.
                if (options != null && options.isNotEmpty()) {
                    selectedOptionIds.clear()
                    binding.feedbackOptionsContainer.removeAllViews()

                    // Requires an attached context, because the cast to a non-null LayoutInflater
                    // throws on null.
                    val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    for (option in options) {
                        if (!option.isActive) continue

                        val feedbackOptionItemBinding = FeedbackOptionItemBinding.inflate(
                            inflater,
                            binding.feedbackOptionsContainer,
                            false
                        )
                        // Unchecking before the listener is attached means this reset does not
                        // reach selectedOptionIds.
                        feedbackOptionItemBinding.feedbackOptionCheckbox.isChecked = false
                        feedbackOptionItemBinding.feedbackOptionCheckbox.text = option.text
                        feedbackOptionItemBinding.feedbackOptionCheckbox.tag = option.id

                        // The option id is kept in the view's tag, so the listener reads it back
                        // from the button it fires for and one lambda shape serves every row.
                        feedbackOptionItemBinding.feedbackOptionCheckbox.setOnCheckedChangeListener {
                            compoundButton, checked ->
                            if (checked) {
                                selectedOptionIds.add(compoundButton.tag.toString())
                            } else {
                                selectedOptionIds.remove(compoundButton.tag.toString())
                            }
                        }
                        binding.feedbackOptionsContainer.addView(feedbackOptionItemBinding.root)
                    }
                }
            } else {
                // With no form for this rating, the whole feedback area is hidden.
                binding.feedbackLl.visibility = View.GONE
            }
        }
    }

    /**
     * Reuses the form title as the status text and hides the options and retry button while the
     * form request is pending.
     */
    private fun showLoading() {
        binding.feedbackLl.visibility = View.VISIBLE
        binding.feedbackFormTitleTv.visibility = View.VISIBLE
        binding.feedbackFormTitleTv.text = getString(R.string.loading)
        binding.feedbackProgressBar.visibility = View.VISIBLE
        binding.feedbackRetryButton.visibility = View.GONE
        binding.feedbackOptionsContainer.visibility = View.GONE
    }

    /**
     * Disabling the button stops the same feedback from being submitted twice while the thank-you
     * sequence runs.
     */
    private fun showSubmitting() {
        binding.feedbackSubmitButton.text = getString(R.string.submitting_feedback)
        binding.feedbackSubmitButton.isEnabled = false
    }

    /**
     * Delays are in milliseconds from the tap: the animation starts at 1 s, the thank-you view
     * hides and the close event is posted at 4 s, and the dialog dismisses at 4.5 s.
     */
    private fun scheduleThankYou() {
        val handler = Handler()
        handler.postDelayed({ showThankYouAnimation() }, 1000)
        handler.postDelayed({ closeAfterFeedback() }, 4000)
        handler.postDelayed({ dismissDialog() }, 4500)
    }

    /**
     * The isAdded check skips the animation when the fragment has already been removed before the
     * delayed call runs.
     */
    private fun showThankYouAnimation() {
        if (isAdded && binding.celebrationLottieAnim != null) {
            binding.celebrationLottieAnim.playAnimation()
            binding.thankYouMessage.text = getString(R.string.thank_you)
            ViewUtils.animateHide(binding.ratingLayout, null, 27)
            ViewUtils.animateShow(binding.thankYouLayout, null, 27)
        }
    }

    /**
     * Posts the close event through the default EventBus so that a subscriber elsewhere can finish
     * its screen after feedback succeeds.
     */
    private fun closeAfterFeedback() {
        if (isAdded && binding.thankYouLayout != null) {
            ViewUtils.animateHide(binding.thankYouLayout, null, 500)
            EventBus.getDefault().post(EventCloseActivityAfterSuccessfulFeedback(true))
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun submitFeedback(bodyParams: FeedbackEntityRequestBody) {
        viewModel.postFeedbackEntity(bodyParams)
    }

    // Greys out the stars from the given position up to the last one.
    private fun highlightStars(position: Int) {
        // Example: highlightStars(3) greys indices 3 and 4, so stars four and five are grey; the
        // upper bound of 4 is the last index of the five stars.
        for (i in position..4) {
            starViews?.get(i)?.clearColorFilter()
            starViews
                ?.get(i)
                ?.setColorFilter(
                    ContextCompat.getColor(starViews!![i].context, R.color.light_gray_3),
                    PorterDuff.Mode.SRC_IN
                )
            starViews?.get(i)?.invalidate()
        }
    }

    /**
     * Called only for five-star submissions; it stores the test name, marks the user as eligible
     * for an in-app review and saves the rating date.
     */
    private fun markRatingDone() {
        MySharedPreferences.setFiveStarRatedTestName(extras?.testName)
        MySharedPreferences.setEligibleInAppReview(true)
        MySharedPreferences.saveFiveStarRatingGivenDate()
    }

    /**
     * Builds the full submission: the form id for this rating, or "" when no form is loaded for
     * it, a copy of the selected option ids, and the comment text, or "" when it is empty.
     */
    private fun buildFeedbackBody(rating: Int): FeedbackEntityRequestBody {
        val optionIds = ArrayList<String>()
        val ffId = if (formsByRating.containsKey(rating)) formsByRating[rating]!!.id else ""
        if (selectedOptionIds.isNotEmpty()) {
            for (str in selectedOptionIds) optionIds.add(str)
        }
        val comment =
            if (!TextUtils.isEmpty(binding.feedbackInputEt.text.toString())) binding.feedbackInputEt.text.toString() else ""

        val body = FeedbackEntityRequestBody()
        // Without extras the body keeps its default field values, and it is still returned and
        // posted.
        if (extras != null) {
            body.apply {
                collection = extras!!.collection
                docId = extras!!.docId
                this.comment = comment
                this.ffId = ffId
                mo = optionIds
                pid = extras?.pid ?: ""
                this.rating = rating
            }
        }
        return body
    }

    /**
     * Shows the loading state and requests the feedback forms; the retry button comes here as
     * well, so a failed fetch can be repeated.
     */
    private fun submitRating() {
        showLoading()
        val params = buildFormRequestParams()

        if (params != null) {
            viewModel.fetchFeedbackForm(params)
        }
    }

    /**
     * The request is keyed by docId, collection and type from the extras; with no extras a
     * default-constructed params object is sent.
     */
    private fun buildFormRequestParams(): FeedbackFormRequestParams {
        var params = FeedbackFormRequestParams()

        if (extras != null) {
            params = FeedbackFormRequestParams()
            params.docId = extras!!.docId
            params.collection = extras!!.collection
            params.type = extras!!.type
        }
        return params
    }

    private fun hideProgress() {
        binding.feedbackProgressBar.visibility = View.GONE
        binding.feedbackRetryButton.visibility = View.GONE
    }

    /**
     * Switches the feedback area to input mode by showing the comment field and hiding the error
     * icon and placeholder.
     */
    private fun showFormLayout() {
        binding.feedbackLl.visibility = View.VISIBLE
        binding.feedbackErrorIv.visibility = View.GONE
        binding.feedbackInputEt.visibility = View.VISIBLE
        binding.feedbackPlaceholderView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    /**
     * Bundle.getInt returns 0 when "rating" is absent, which leaves the sheet with no star chosen.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            setRating(bundle.getInt("rating"))
            extras = bundle.getParcelable("start_params")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, com.dornerio.tbapp.feedback.R.layout.common_feedback_bottomsheet, container, false
        )!!
        return binding.root
    }

    /**
     * Invoked by greenrobot EventBus on the main thread for each DismissEvent posted while the
     * sheet is registered, which is between onStart and onStop.
     */
    fun onEventMainThread(dismissEvent: DismissEvent) {
        dismiss()
    }

    /**
     * Held in a field so that onStop removes the same listener instance that onStart added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustBottomSheet() }

    override fun onStart() {
        super.onStart()
        // Runs on every layout pass while started, so the sheet is adjusted again after each
        // layout change; onStop removes it.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        // Registered in onStart and unregistered in onStop so that events are delivered only while
        // the sheet is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)

        EventBus.getDefault().unregister(this)
    }

    /**
     * The order matters: the stars need the views, the observers need the view model, and the form
     * request is made only after its observer is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModel()
        observeViewModel()
        initClickListeners()

        submitRating()
        // A rating passed in at launch is posted straight away with no options or comment, so the
        // star counts even if the user never presses submit.
        if (rating in 1..5) submitInitialRating(rating = rating)
    }

    /**
     * Posts a rating-only body; its success result takes the same onEntitySuccess path as a full
     * submission.
     */
    private fun submitInitialRating(rating: Int) {
        if (extras != null) {
            val bodyParams = FeedbackEntityRequestBody().apply {
                collection = extras!!.collection
                docId = extras!!.docId
                this.rating = rating
                pid = extras?.pid ?: ""
            }

            viewModel.postFeedbackEntity(bodyParams)
        }
    }

    /**
     * Argument is a star index, not a count. Example: setStarRating(2) tints indices 0 and 1
     * mustard, clears the tint on index 2 and gives it the average-star image.
     */
    private fun setStarRating(rating: Int) {
        var i = 0
        while (i != rating) {
            starViews?.get(i)?.clearColorFilter()
            starViews?.get(i)?.invalidate()
            starViews?.get(i)?.setColorFilter(
                ContextCompat.getColor(starViews!![i].context, R.color.light_mustard),
                PorterDuff.Mode.SRC_IN
            )
            i++
        }
        // Here i equals the argument, so the argument must be 0 to 4 or get() throws.
        starViews?.get(i)?.clearColorFilter()
        starViews?.get(i)?.invalidate()

        starDrawables?.get(i)?.let { drawableRes ->
            starViews?.get(i)?.setImageResource(drawableRes)
        }
    }

    /**
     * Tells the user whether the device is offline or the server was unreachable, and shows the
     * retry button.
     */
    private fun showNetworkError() {
        binding.feedbackLl.visibility = View.VISIBLE
        binding.feedbackFormTitleTv.visibility = View.VISIBLE
        if (!NetworkUtils.isOnline(context)) {
            binding.feedbackFormTitleTv.text = getString(R.string.network_not_found)
        } else {
            binding.feedbackFormTitleTv.text = getString(R.string.error_unable_to_connect)
        }
        binding.feedbackProgressBar.visibility = View.GONE
        binding.feedbackRetryButton.visibility = View.VISIBLE
        binding.feedbackOptionsContainer.visibility = View.GONE
    }

    /**
     * Same option rendering as updateRatingForm, with showFormLayout applied first; used for the
     * "entities" collection.
     */
    private fun showForm(
        currentRating: Int,
        formsMap: HashMap<Int, Form>
    ) {
        showFormLayout()
        selectedOptionIds.clear()
        binding.feedbackOptionsContainer.removeAllViews()
        if (formsMap.containsKey(currentRating)) {
            hideProgress()
            binding.feedbackLl.visibility = View.VISIBLE
            binding.feedbackFormTitleTv.visibility = View.VISIBLE
            binding.feedbackFormTitleTv.text = formsMap[currentRating]!!.title
            binding.feedbackOptionsContainer.visibility = View.VISIBLE
            val options = formsMap[currentRating]!!.options
            if (options != null && options.isNotEmpty()) {
                selectedOptionIds.clear()
                binding.feedbackOptionsContainer.removeAllViews()
                val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (option in options) {
                    if (!option.isActive) continue
                    val feedbackOptionItemBinding = FeedbackOptionItemBinding.inflate(
                        inflater,
                        binding.feedbackOptionsContainer,
                        false
                    )
                    feedbackOptionItemBinding.feedbackOptionCheckbox.isChecked = false
                    feedbackOptionItemBinding.feedbackOptionCheckbox.text = option.text
                    feedbackOptionItemBinding.feedbackOptionCheckbox.tag = option.id
                    feedbackOptionItemBinding.feedbackOptionCheckbox.setOnCheckedChangeListener {
                        compoundButton, checked ->
                        if (checked) {
                            selectedOptionIds.add(compoundButton.tag.toString())
                        } else {
                            selectedOptionIds.remove(compoundButton.tag.toString())
                        }
                    }
                    binding.feedbackOptionsContainer.addView(feedbackOptionItemBinding.root)
                }
            }
        } else {
            binding.feedbackLl.visibility = View.GONE
        }
    }

    /**
     * Each LiveData carries either a success value or a Throwable, so results are sorted by type;
     * null and any other type are ignored.
     */
    private fun observeViewModel() {
        viewModel.getFeedbackFormResult().observe(
            this@CommonFeedbackBottomSheet,
            { result: Any? ->
                if (result == null) {
                    return@observe
                }
                when (result) {
                    is HashMap<*, *> -> {
                        // Unchecked cast: the map's keys are assumed to be Int star counts and its
                        // values Form objects.
                        onFormLoaded(result as HashMap<Int, Form>)
                    }
                    is Throwable -> {
                        onFormError(result)
                    }
                }
            })
        viewModel.getFeedbackEntityResult().observe(
            this@CommonFeedbackBottomSheet,
            { result: Any? ->
                if (result == null) {
                    return@observe
                }
                when (result) {
                    is FeedbackEntity -> {
                        onEntitySuccess(result)
                    }
                    is Throwable -> {
                        onEntityError(result)
                    }
                }
            })
    }

    private fun onFormError(throwable: Throwable) {
        showNetworkError()
    }

    /**
     * The stored map is what later star taps use, and the form is drawn at once for the current
     * rating, including one given at launch.
     */
    private fun onFormLoaded(rateAppFormData: HashMap<Int, Form>) {
        formsByRating = rateAppFormData
        updateRatingForm(rating, rateAppFormData)
    }

    private fun onEntityError(entity: Throwable) {}

    /**
     * Clears the flag for showing the rating prompt on back-press and records a "Regular" rate
     * event, which trackRateEvent skips once a "Popup" event has been sent.
     */
    private fun onEntitySuccess(ratingResultData: FeedbackEntity) {
        MySharedPreferences.saveShouldShowRatingOnBackpress(false)
        trackRateEvent("Regular")
    }

    /**
     * Runs before the view model is created, so the loading state and the initial stars are shown
     * while nothing has been requested yet.
     */
    private fun initViews() {
        showRatingContent()
        setupStars()
        showInitialLoading()
        showSubmitButton()
    }

    private fun showRatingContent() {
        binding.ratingLayout.visibility = View.VISIBLE
        binding.thankYouLayout.visibility = View.GONE
    }

    /**
     * Five-star case: stars one to four are tinted and the fifth gets the excellent image, so no
     * star needs greying.
     */
    private fun setupStars() {
        starViews = listOf(
            binding.ratingOne,
            binding.ratingTwo,
            binding.ratingThree,
            binding.ratingFour,
            binding.ratingFive
        )

        starDrawables = listOf(
            R.drawable.ic_poor_star_selected_svg,
            R.drawable.ic_bad_star_selected_svg,
            R.drawable.ic_avg_star_selected_svg,
            R.drawable.ic_good_star_selected_svg,
            R.drawable.ic_excellent_star_selected_svg
        )

        when (rating) {
            1 -> {
                setStarRating(0)
                highlightStars(1)
            }
            2 -> {
                setStarRating(1)
                highlightStars(2)
            }
            3 -> {
                setStarRating(2)
                highlightStars(3)
            }
            4 -> {
                setStarRating(3)
                highlightStars(4)
            }
            5 -> {
                setStarRating(4)
            }
        }
    }

    private fun showInitialLoading() {
        showLoading()
    }

    private fun showSubmitButton() {
        binding.feedbackInputEt.visibility = View.VISIBLE
        binding.feedbackSubmitButton.text = getString(R.string.submit_feedback)
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
     * configuration changes for as long as the fragment does.
     */
    private fun initViewModel() {
        val factory = FeedbackViewModelFactory()

        viewModel = ViewModelProviders.of(this, factory).get(FeedbackViewModel::class.java)
    }

    /**
     * Each star listener passes a fixed pair of star index and star count, for example
     * setStarRating(1) with showFormForRating(2) for the second star.
     */
    private fun initClickListeners() {
        binding.ratingOne.setOnClickListener { onRatingOneClick() }
        binding.ratingTwo.setOnClickListener { onRatingTwoClick() }
        binding.ratingThree.setOnClickListener { onRatingThreeClick() }
        binding.ratingFour.setOnClickListener { onRatingFourClick() }
        binding.ratingFive.setOnClickListener { onRatingFiveClick() }
        binding.feedbackSubmitButton.setOnClickListener { onSubmitClick() }
        binding.feedbackRetryButton.setOnClickListener { retrySubmit() }
    }

    private fun onRatingOneClick() {
        setStarRating(0)
        highlightStars(1)
        showFormForRating(1)
    }

    private fun onRatingTwoClick() {
        setStarRating(1)
        highlightStars(2)
        showFormForRating(2)
    }

    private fun onRatingThreeClick() {
        setStarRating(2)
        highlightStars(3)
        showFormForRating(3)
    }

    private fun onRatingFourClick() {
        setStarRating(3)
        highlightStars(4)
        showFormForRating(4)
    }

    private fun onRatingFiveClick() {
        setStarRating(4)
        showFormForRating(5)
    }

    private fun onSubmitClick() {
        onSubmitRating()
    }

    /**
     * Uses the form map from the last successful fetch; showForm or updateRatingForm hides the
     * area if that map has no entry for the rating.
     */
    private fun showFormForRating(rating: Int) {
        updateRatingForm(rating, formsByRating)
    }

    private fun retrySubmit() {
        submitRating()
    }

    /**
     * Runs on every global layout pass while the sheet is started: it finds the dialog's sheet
     * container, forces it expanded, sets a peek height of 450 pixels and clears its background.
     */
    private fun adjustBottomSheet() {
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet = dialog!!.findViewById<FrameLayout>(
            com.intercom.input.gallery.R.id.design_bottom_sheet
        )
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(450)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Order: the body is built before showSubmitting changes the views, the post and the thank-you
     * timers start together, and the five-star flags are written last.
     */
    private fun onSubmitRating() {
        if (rating !in 1..5) return
        val feedbackBody = buildFeedbackBody(rating)
        submitFeedback(feedbackBody)
        showSubmitting()
        scheduleThankYou()
        // Sent after the post is started; from here on popupTracked blocks any further rate event
        // from this sheet.
        trackRateEvent("Popup")
        if (rating == 5) markRatingDone()
    }

    /**
     * The type string becomes one of the event attributes; the remaining attributes come from the
     * extras.
     */
    private fun trackRateEvent(type: String) {
        // A sent "Popup" is final: any later "Regular" or "Popup" call returns here.
        if (popupTracked) return

        extras?.let {
            Analytics.trackEvent(
                RateEvent(
                    RateEventAttributes(
                        it.docId, it.type, it.testName, type, it.subjectId
                    )
                ),
                requireContext()
            )
        }
        if (type == "Popup") popupTracked = true
    }

    /**
     * Adds the fragment in a transaction committed with commitAllowingStateLoss, so showing the
     * sheet after the host's state is saved does not throw, though the sheet may not be restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The sheet is simply not shown when the transaction cannot be committed.
        }
    }
}
