/*
 * Shows a doubt's images in a swipeable pager with an "n / total Images" counter. Depending on the
 * start extras, it also shows either an answer button or a positive/negative feedback row. init
 * runs from onActivityCreated and reads the extras first, because every later step depends on
 * them. Feedback clicks go to DoubtReviewViewModel, and its results come back through
 * resultLiveData into handleResult. A success hides the feedback row, may log an analytics event
 * and posts a DoubtRequest on EventBus. doubtItem is filled once from the extras and is the
 * payload for every review, best-answer and analytics call.
 */
package doubts.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.solmeren.SolmeRenModule
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnswerFeedbackAnalyticsEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_doubt.R as SolmeRenR
import com.dornerio.tbapp.base_doubt.doubtPreview.DoubtsImagesPreviewActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.misc.Details
import com.dornerio.tbapp.models.params.AddAnswerActivityParams
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import analytics.payment.AnalyticsPropertiesBuilder
import doubt.moderation.DoubtFeedbackSheet
import doubt.moderation.DoubtRequest
import app.navigation.FilterPagerAdapter
import pager.PageTransformer
import app.viewmodel.ViewModelFactory

class DoubtImagesPreviewFragment : BaseFragment(){


    companion object Factory{
        /**
         * The bundle should hold the start extras parcelable under "start_extras", the key that
         * readArguments reads.
         */
        fun newInstance(bundle: Bundle): DoubtImagesPreviewFragment{
            val fragment = DoubtImagesPreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until readArguments runs, or when no extras were passed. While null, there are no
     * pages, no answer or feedback controls are shown, and openAddAnswer returns early.
     */
    private var extras: DoubtsImagesPreviewActivity.ImagePreviewStartExtras? = null
    /**
     * Set to false once negative feedback opens the reason sheet, and never set back in this
     * class. Later successful results on this screen then skip analytics.
     */
    private var trackingEnabled: Boolean = true
    /**
     * Direction of the most recent feedback click; trackAnswerFeedback turns it into a feedback
     * value of 1 or 0.
     */
    private var positiveFeedback = false

    private lateinit var adapter: FilterPagerAdapter

    /**
     * Scoped to this fragment and built with a new DoubtsRepo through ViewModelFactory.
     */
    private val viewModel: DoubtReviewViewModel by viewModels {
        ViewModelFactory(DoubtReviewViewModel::class) { DoubtReviewViewModel(DoubtsRepo()) }
    }

    /**
     * Shared payload for review, best-answer and analytics calls; populateDoubtItem copies the
     * extras into it.
     */
    private val doubtItem: DoubtItemViewType = DoubtItemViewType()

    /**
     * Builds one ImagePageFragment per URL in the same order as the extras' images, so a pager
     * position equals the image index.
     */
    private fun createPreviewFragments(): List<Fragment>{
        val fragments = arrayListOf<Fragment>()
        getImages().forEach{
                imgUrl->
            fragments.add(ImagePageFragment.newInstance(imgUrl))
        }
        return fragments
    }

    private fun getImages(): List<String>{
        return extras?.images ?: emptyList()
    }

    val titles = ArrayList<String>()
    private fun initTitles(): List<String> {
        getImages().forEach { titles.add(getString(R.string.all_doubts_title)) }
        return titles
    }

    private fun readArguments(){
        arguments?.let {
            extras = it.getParcelable("start_extras")
        }
    }

    /**
     * When extras is null, the ids and entity type become null and fromExamScreen becomes false.
     */
    private fun populateDoubtItem(){
        doubtItem.id = extras?.doubtId
        doubtItem.answerId = extras?.answerId
        doubtItem.entityType = extras?.entityType
        doubtItem.details = Details(images = extras?.images)
        doubtItem.fromExamScreen = extras?.isFromExamScreen == true
    }

    private fun observeResult(){
        viewModel.resultLiveData.observe(viewLifecycleOwner) { onResult(it) }
    }

    private fun onResult(result: RequestResult<Any>) {
        handleResult(result)
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    private fun onAnswerClicked(view: View) {
        openAddAnswer()
    }

    private fun onNegativeFeedbackClicked(view: View) {
        onNegativeClicked()
    }

    private fun onPositiveFeedbackClicked(view: View) {
        onPositiveClicked()
    }


    /**
     * Copies the extras into a DoubtBundle for the add-answer params. Without extras it returns
     * and the screen stays open.
     */
    private fun openAddAnswer(){
        val extras = this.extras ?: return
        val doubtId = extras.doubtId
        val productId = extras.productId
        val studentName = extras.userName
        val isMyDoubt = extras.isMyDoubt
        val filterId = extras.filterId
        val subjectId = extras.subjectId
        val context = requireContext()
        val fromDashboard = extras.fromDashboard
        val fromSingleDoubtView = extras.fromSingleDoubtView
        val fromExamScreen = extras.isFromExamScreen
        val subject = extras.subject
        val doubt = DoubtBundle(
            productId, doubtId, userName = studentName,
            isMyDoubt = isMyDoubt, filterId = filterId, subjectId = subjectId,
            fromSingleDoubtView = fromSingleDoubtView,
            fromDashboard = fromDashboard, fromExamScreen = fromExamScreen,
            subject = subject
        )
        val params = AddAnswerActivityParams(doubtBundle = doubt)
        // Hands the context and params to SolmeRenModule, then closes this screen.
        SolmeRenModule.initSolmeRenCourseModuleChannel(Pair(context, params))
        requireActivity().finish()
    }

    /**
     * Loading and Error go to empty handlers, so only a success changes the UI.
     */
    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> onError()
        }
    }

    /**
     * Both view model requests land here, so result.data must be an AppPostNetworkResponse or the
     * cast throws. Analytics fire only on an exact message match. The EventBus post happens on
     * every success.
     */
    private fun handleSuccess(result: RequestResult.Success<Any>) {
        requireView().findViewById<View>(SolmeRenR.id.feedback_layout).visibility = View.GONE
        val appResponse = result.data as AppPostNetworkResponse
        if (appResponse.message == "Answer successfully updated"){
            trackAnswerFeedback(doubtItem)
        }
        EventBus.getDefault().post(DoubtRequest("post_answer_feedback"))
    }

    /**
     * Passes "true" as the negative flag. For any entity type other than "global", the reason
     * sheet opens and analytics for later results are switched off; "global" keeps tracking.
     */
    private fun onNegativeClicked() {
        positiveFeedback = false
        if (doubtItem.entityType != "global"){
            showReasonDialog(doubtItem)
            trackingEnabled = false
        }
        sendReview(doubtItem, "true")
    }

    /**
     * Sends the review and a best-answer request. Each can succeed separately, and each success
     * runs handleSuccess again, including its EventBus post.
     */
    private fun onPositiveClicked() {
        positiveFeedback = true
        sendReview(doubtItem, "false")
        requestBestAnswer(doubtItem)
    }

    /**
     * The sheet receives "fromImage" = true, its own DoubtsRepo and the shared doubtItem. If
     * fragmentManager is null, no sheet is shown.
     */
    private fun showReasonDialog(type: DoubtItemViewType) {
        val bundle = Bundle()
        bundle.putBoolean("fromImage", true)
        val repo = DoubtsRepo()
        fragmentManager?.let { DoubtFeedbackSheet.newInstance(bundle, repo, type).show(it, "") }
    }

    // Feedback is only sent for answers that are awaiting review
    private fun sendReview(type: DoubtItemViewType, isNegative: String){
        // The "true"/"false" string is passed as the view model's third argument (named
        // requireReview there), with a null like status.
        if (extras?.requireReview == true){
            viewModel.submitAnswer(type, null, isNegative)
        }
    }
    private fun trackAnswerFeedback(type: DoubtItemViewType){
        if (trackingEnabled) {
            val builder = AnalyticsPropertiesBuilder()
            builder.doubtId = type.id.toString()
            // Capitalises the first letter of the entity type, so "product" becomes "Product" and
            // is then renamed to "Course". A null entity type becomes the text "null", which gives
            // "Null".
            builder.setEntityType(type.entityType.toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() })
            if (builder.getEntityType() == "Product") builder.setEntityType("Course")
            // hasImages is set whenever the images list is non-null, even if it is empty.
            if (type.details?.images != null) builder.setHasImages(true)
            if (positiveFeedback) builder.setFeedback(1) else builder.setFeedback(0)
            builder.setVerified(false)
            Analytics.trackEvent(AnswerFeedbackAnalyticsEvent(builder), context)
        }
    }
    private fun requestBestAnswer(type: DoubtItemViewType){
        // Runs only when isBestAnswer equals false.
        if (type.isBestAnswer == false){
            type.let{
                viewModel.submitBestAnswer(it)
            }
        }
    }

    private fun onError() {

    }

    private fun onLoading() {

    }

    /**
     * Jumps to activePosition with a smooth scroll. The page-change callback is registered earlier
     * in initAdapter, so it updates the counter for the selected page.
     */
    private fun setInitialPage(){
        extras?.let{requireView().findViewById<ViewPager2>(SolmeRenR.id.imgPreviewVP).setCurrentItem(it.activePosition, true)}
    }

    /**
     * The order matters. Extras must be read before the adapter and views use them, and the
     * adapter must exist before initViews sets the initial page.
     */
    private fun init(){
        readArguments()
        initAdapter()
        initViews()
        populateDoubtItem()
        observeResult()
    }

    private fun initAdapter(){
        val previewFragments = createPreviewFragments()
        adapter = FilterPagerAdapter(childFragmentManager, lifecycle, previewFragments)
        initTitles()
        requireView().findViewById<ViewPager2>(SolmeRenR.id.imgPreviewVP).setPageTransformer(PageTransformer())
        requireView().findViewById<ViewPager2>(SolmeRenR.id.imgPreviewVP).setAdapter(adapter)

        registerListeners()
    }
    private fun initViews(){
        // The label switches on the exam-screen flag. The button starts hidden and is shown only
        // when answering is allowed.
        requireView().findViewById<Button>(SolmeRenR.id.button2).text = getString(StringUtil.stringSwitcher(R.string.answer_doubt, extras?.isFromExamScreen == true))
        requireView().findViewById<Button>(SolmeRenR.id.button2).visibility = View.GONE
        extras?.let {extras->
            when {
                // allowAnswering wins over feedback. Otherwise the feedback row appears only when
                // isMyDoubt, requireReview and isModeratorAns are all true, with a null counted as
                // false.
                extras.allowAnswering -> requireView().findViewById<Button>(SolmeRenR.id.button2).visibility = View.VISIBLE
                extras.isMyDoubt && extras.requireReview ?: false && extras.isModeratorAns ?: false -> requireView().findViewById<View>(
                    SolmeRenR.id.feedback_layout).visibility = View.VISIBLE
            }
        }
        // Starts the counter at "1 / N Images" before the initial page is set.
        updateCounter(1)
        setInitialPage()
        requireView().findViewById<AppCompatImageView>(SolmeRenR.id.backIV).setOnClickListener { onBackClicked(it) }
        requireView().findViewById<Button>(SolmeRenR.id.button2).setOnClickListener { onAnswerClicked(it) }
        requireView().findViewById<View>(SolmeRenR.id.feedback_layout).findViewById<AppCompatTextView>(SolmeRenR.id.negative_fb)
            .setOnClickListener { onNegativeFeedbackClicked(it) }
        requireView().findViewById<View>(SolmeRenR.id.feedback_layout).findViewById<AppCompatTextView>(SolmeRenR.id.positive_fb)
            .setOnClickListener { onPositiveFeedbackClicked(it) }
    }

    private fun registerListeners(){
        requireView().findViewById<ViewPager2>(SolmeRenR.id.imgPreviewVP).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Pager positions are 0-based, so page index 2 shows "3 / N Images".
            override fun onPageSelected(position: Int) {
                updatePageCounter(position+1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    private fun updatePageCounter(count: Int){
        updateCounter(count)
    }

    /**
     * With 5 images and count 2, the text becomes "2 / 5 Images". With no images, the text is left
     * as the layout set it.
     */
    private fun updateCounter(
        count: Int
    ) {
        val images = getImages()
        if (images.isNotEmpty()) requireView().findViewById<TextView>(SolmeRenR.id.imagesCounterTV).text =
            "$count / ${images.size} Images"
    }


    /**
     * onCreateView has already run by now, so the requireView calls in init find the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(SolmeRenR.layout.image_preview_fragment, container, false)
    }
}
