/*
 * Shows saved questions one per page in a ViewPager and answers callbacks from the question pages'
 * web content. It reads its subject and target question from arguments. It then takes question
 * lists and detail results from a view model shared with the host activity, and rebuilds the pager
 * adapter whenever a list arrives. Scrolling the pager refreshes the arrow buttons and the
 * language menu, and reaching the last loaded page asks the view model for more questions when the
 * expected total is larger. Loading, no-network and error containers are switched so that only one
 * of them, or the pager, shows at a time.
 */
package app.solution.ui

import adapters.SavedSubjectQuestionDetailsPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import bindings.SubjectQuestionDetailsBinding
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TipsVideoClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.base.LanguageCodes
import com.dornerio.tbapp.base_question.AnswerEvaluator
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import com.dornerio.tbapp.ui.R
import com.dornerio.video_module.commonVideo.CommonVideoActivity
import de.greenrobot.event.EventBus
import analytics.payment.SavedQuestionEventAttributesBuilder
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import languagepicker.ChooseLanguageBottomSheet
import app.toast.LiveDataConverter
import app.dialogs.RemoveSavedItemDialogFragment
import reportquestion.ReportQuestionDialogFragment
import utils.SavedQuestionOptions
import app.utils.ViewUtils
import utils.setClickAction
import norrario.NorraRioSharedViewModel
import zoomcontent.ZoomTestContentDialogFragment

/**
 * The fragment is passed to the pager adapter as both question host and reattempt page, so the
 * pages' script calls arrive at the methods marked as JavaScript interface below.
 */
class SavedSubjectQuestionDetailsFragment : BaseFragment(), QuestionHost, ReattemptQuestionPage {

    lateinit var binding: SubjectQuestionDetailsBinding
    /**
     * Holds the qid of the end page that last triggered a load-more, so the same page does not
     * request again. It is cleared on error so that a retry can fire.
     */
    private var lastQuestionId: String = ""
    /**
     * Question to open first; selectScrollTarget turns it into startPosition.
     */
    var scrollToQuestionId: String = ""
    /**
     * Page index applied whenever the adapter is rebuilt. After a load-more it is set to the old
     * list size, so the pager lands on the first newly loaded question.
     */
    var startPosition: Int = 0
    private lateinit var sharedViewModel: NorraRioSharedViewModel
    /**
     * Expected question count for the chosen subjects, which can exceed the loaded list size. It
     * decides when the next arrow hides and whether more questions can be loaded.
     */
    private var totalQuestions: Int = 0
    /**
     * True from a load-more request until its success or error result arrives.
     */
    private var isRequesting = false
    /**
     * Local copy of the last successful question list; pages are indexed into it by pager
     * position.
     */
    private var norraRio: List<SavedQuestionListData> = arrayListOf()
    private lateinit var pagerAdapter: SavedSubjectQuestionDetailsPagerAdapter
    /**
     * Kept so the listener from the previous showQuestions call can be removed before a new one is
     * added.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Read once, when the fragment is constructed; this value is sent with ratings and reports.
     */
    private val sourceName = BaseUiModule.localeManager.getCurrentLanguage()
    var subjectName: String = ""
    /**
     * Languages of the current question, handed to the language chooser.
     */
    private var languages: ArrayList<String> = arrayListOf()
    var subjectIds: ArrayList<String> = arrayListOf()

    /**
     * Always allows options to be marked.
     */
    @JavascriptInterface
    override fun shouldMarkOption(position: Int): Boolean {
        return true
    }

    @JavascriptInterface
    override fun reattemptIncorrect() {

    }

    @JavascriptInterface
    override fun calculatorClicked() {

    }

    @JavascriptInterface
    override fun onInactiveLikeDislikeSolution(questionId: String?) {

    }

    @JavascriptInterface
    override fun reattemptCorrect() {
    }

    @JavascriptInterface
    override fun reattemptPartialCorrect() {
    }

    @JavascriptInterface
    override fun showDetailedTimeIndicatorDialog() {
    }

    @JavascriptInterface
    override fun showDialogPopup(position: Int) {
    }

    @JavascriptInterface
    override fun testingClick(position: Int, response: String?) {
    }

    @JavascriptInterface
    override fun turnReattemptOff() {
    }

    @JavascriptInterface
    override fun turnReattemptOn() {
    }

    /**
     * Opens the remove dialog for the question at position, whatever the add flag is. It uses the
     * activity's fragment manager and the subject id list from the arguments.
     */
    @JavascriptInterface
    override fun setBookmark(position: Int, add: Boolean) {
        RemoveSavedItemDialogFragment.newInstance(norraRio[position].qid!!, subjectIds, "saved_question").show((requireContext() as NorraRioActivity).supportFragmentManager, "RemoveSavedItemDialogFragment")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, com.dornerio.tbapp.saved_module.R.layout.fragment_subject_question_details, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first, since loadQuestions reads sharedViewModel, which initViewModel
        // assigns.
        init()
        loadQuestions()
    }

    /**
     * Keys match the bundle passed to newInstance; a missing key leaves the field's default in
     * place.
     */
    private fun readArguments() {
        arguments?.let {
            it.getStringArrayList("subject_id_list")?.let { subjectIds = it }
            it.getString("subject_name")?.let { subjectName = it }
            it.getString("scroll_to_question_id")?.let { scrollToQuestionId = it }
        }
    }

    private fun setupClickListeners() {
        binding.navigationLayout.nextButton.setOnClickListener { onNextClicked(it) }
        binding.navigationLayout.previousButton.setOnClickListener { onPreviousClicked(it) }
        binding.root.setClickAction {
        }
        setupBookmarkToggle()
    }

    private fun onNextClicked(view: View) {
        binding.viewPager.currentItem++
    }

    private fun onPreviousClicked(view: View) {
        binding.viewPager.currentItem--
    }

    /**
     * Shows the spinner and renders any list the view model already holds, then derives
     * totalQuestions. With no selected subjects it uses the count of the first subject id,
     * replaced by the overall count when no subject name was given. With selected subjects it sums
     * their counts: selected [a, b, c] with counts {a: 10, c: 5} gives 15.
     */
    private fun loadQuestions() {
        showLoading()
        // Without a success value the spinner stays up until the observer delivers a result.
        if (sharedViewModel.getNorraRioResult().value != null && sharedViewModel.getNorraRioResult().value is RequestResult.Success<*>)
            handleQuestionsSuccess(sharedViewModel.getNorraRioResult().value as RequestResult.Success<*>)
       if (sharedViewModel.getSelectedSubjectIds().value.isNullOrEmpty()) {
            if (subjectIds.size > 0)
                totalQuestions = sharedViewModel.getSubjectQuestionCount(subjectIds[0])
            if (subjectName.isEmpty()) {
                totalQuestions = sharedViewModel.getTotalQuestionCount()
            }
        } else {
            val subjectList = sharedViewModel.getSelectedSubjectIds().value
            totalQuestions = 0
            if (subjectList != null) {
                for (value in subjectList) {
                    // continue skips ids with no entry in the count map instead of adding anything
                    // for them.
                    totalQuestions += sharedViewModel.getSubjectQuestionCounts()[value] ?: continue
                }
            }
        }
    }

    private fun onNoNetworkRetryClicked(view: View) {
        retry()
    }

    private fun onErrorRetryClicked(view: View) {
        retry()
    }

    /**
     * Forwards each toggle change to the view model; onAnswered unchecks the toggle.
     */
    private fun setupBookmarkToggle() {
        binding.navigationLayout.answerToggle.setOnCheckedChangeListener{_,isChecked->
            sharedViewModel.onCheckedToggle(isChecked)
        }
    }

    /**
     * Turns scrollToQuestionId into an index in the list the view model already holds. If no
     * question matches, find gives null and indexOf returns -1. With no success value,
     * startPosition is left unchanged.
     */
    private fun selectScrollTarget() {
        if (sharedViewModel.getNorraRioResult().value != null && sharedViewModel.getNorraRioResult().value is RequestResult.Success<*>) {
            val data = (sharedViewModel.getNorraRioResult().value as RequestResult.Success<*>).data as MutableList<SavedQuestionListData>?
            if (data.isNullOrEmpty()) {
                return
            }
            val item = data.find { it.qid == scrollToQuestionId }
            startPosition = data.indexOf(item)
        }
    }

    private fun setActivityTitle() {
        if(subjectName.isNotEmpty()){
            (requireContext() as NorraRioActivity).setToolbarTitle(subjectName)
        }
    }

    /**
     * Arrow rule: a single question hides both arrows, page 0 hides previous, page totalQuestions
     * - 1 hides next, and any other page shows both. Load-more example: with 20 loaded,
     * totalQuestions 50 and page 19 shown, 19 < 49 and 19 == 19. If the qid differs from
     * lastQuestionId and nothing is pending, it records that qid, sets startPosition to 20 and
     * asks the view model for more.
     */
    private fun updateNavigationArrows() {
        if (norraRio.isEmpty())
            return
        if (norraRio.size == 1) {
            binding.navigationLayout.nextButton.visibility = View.INVISIBLE
            binding.navigationLayout.previousButton.visibility = View.INVISIBLE
        } else {
            if (binding.viewPager.currentItem == 0) {
                binding.navigationLayout.previousButton.visibility = View.INVISIBLE
                binding.navigationLayout.nextButton.visibility = View.VISIBLE
            } else if (binding.viewPager.currentItem == totalQuestions - 1) {
                binding.navigationLayout.nextButton.visibility = View.INVISIBLE
                binding.navigationLayout.previousButton.visibility = View.VISIBLE
            } else {
                binding.navigationLayout.nextButton.visibility = View.VISIBLE
                binding.navigationLayout.previousButton.visibility = View.VISIBLE
            }
        }
        if (binding.viewPager.currentItem < totalQuestions - 1 &&
            binding.viewPager.currentItem == norraRio.size - 1) {
            // Load-more only runs when the fragment was opened for a named subject.
            if(subjectName.isNotEmpty())
                if ((lastQuestionId != norraRio[binding.viewPager.currentItem].qid) && !isRequesting) {
                    isRequesting = true
                    lastQuestionId = norraRio[binding.viewPager.currentItem].qid.toString()
                    startPosition = norraRio.size
                    sharedViewModel.loadMoreQuestions()
                }

        }
    }

    /**
     * Uses the current page's language list; the menu shows only with two or more entries. A
     * question without a list leaves both the menu and the stored languages as they were.
     */
    private fun updateLanguageMenu() {
        if (norraRio.isEmpty())
            return
        norraRio[binding.viewPager.currentItem].languages?.let {
            val list = it as ArrayList<String>
            languages = list
            if (list.size <= 1) {
                (requireContext() as NorraRioActivity).setLanguageMenuVisible(false)
            } else {
                (requireContext() as NorraRioActivity).setLanguageMenuVisible(true)
            }
        }
    }

    /**
     * Observers are bound to the view lifecycle and feed the three result handlers below. Language
     * click events pass through LiveDataConverter before they open the chooser.
     */
    private fun observeViewModel() {
        sharedViewModel.getNorraRioResult().observe(viewLifecycleOwner, { result -> onQuestionsResult(result) })
        LiveDataConverter.convert(sharedViewModel.getLanguageClickEvent())
            .observe(viewLifecycleOwner, { onLanguagesChanged(it) })
        sharedViewModel.getDetailResult().observe(viewLifecycleOwner, { result -> onDetailResult(result) })
    }

    private fun onQuestionsResult(result: RequestResult<*>) {
        handleQuestionsResult(result)
    }

    private fun onLanguagesChanged(value: Boolean) {
        showLanguageChooser()
    }

    private fun onDetailResult(result: RequestResult<*>) {
        handleDetailResult(result)
    }

    /**
     * Rebuilds the adapter from the whole list each time, so after a load-more every page is
     * recreated and the pager is moved to startPosition. An empty list asks the activity for its
     * empty state but still installs an empty adapter.
     */
    private fun showQuestions(questions: List<SavedQuestionListData>) {
        hideLoading()
        if(questions.size == 0)
            (context as NorraRioActivity).showEmptyState()
        pagerAdapter =
            SavedSubjectQuestionDetailsPagerAdapter(childFragmentManager, (questions.size), this, this, questions, subjectName)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = startPosition
        // Removing the old listener keeps a single listener, so each scroll callback updates the
        // arrows and the menu only once.
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        binding.viewPager.addOnPageChangeListener(object :
          ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires many times during a scroll. The load-more check relies on
                // isRequesting and lastQuestionId to avoid repeat requests.
                onPageScrolledNavigation()
                onPageScrolledLanguage()
            }

            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageSelected(position: Int) { }
        }.also { pageChangeListener = it })
    }

    private fun onPageScrolledNavigation() {
        updateNavigationArrows()
    }

    private fun onPageScrolledLanguage() {
        updateLanguageMenu()
    }

    /**
     * Success here only hides the spinner; the result data is not read.
     */
    private fun handleDetailResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> {
                showDetailLoading()
            }
            is RequestResult.Success<*> -> {
                handleDetailSuccess(result)
            }
            is RequestResult.Error<*> -> {
                handleDetailError(result)
            }
        }
    }

    /**
     * If the device is online when the error arrives, the server-error view and analytics post are
     * used; if offline, the no-network view is used.
     */
    private fun handleDetailError(detailResult: RequestResult.Error<*>) {
        val errorResponse = detailResult.error
        when {
            NetworkUtils.isOnline(requireContext()) -> {
                onServerError(errorResponse)
            }
            else -> {
                onNetworkError(errorResponse)
            }
        }
    }

    private fun showDetailLoading() {
        showLoading()
    }

    private fun handleDetailSuccess(detailResult: RequestResult.Success<*>) {
        hideLoading()
    }

    private fun handleQuestionsResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> {
                showQuestionsLoading()
            }
            is RequestResult.Success<*> -> {
                handleQuestionsSuccess(result)
            }
            is RequestResult.Error<*> -> {
                handleQuestionsError(result)
            }
        }
    }

    private fun handleQuestionsError(detailResult: RequestResult.Error<*>) {
        val errorResponse = detailResult.error
        // Clearing both guards lets the next arrival at the last page request again.
        isRequesting = false
        lastQuestionId = ""

        when {
            NetworkUtils.isOnline(requireContext()) -> {
                onServerError(errorResponse)
            }
            else -> {
                onNetworkError(errorResponse)
            }
        }
    }

    private fun showQuestionsLoading() {
        showLoading()
    }

    private fun handleQuestionsSuccess(questionsResult: RequestResult.Success<*>) {
        // Clones the view model's list so the fragment keeps its own list instance; the data is
        // cast as an ArrayList.
        val result = (questionsResult.data as ArrayList<*>).clone() as MutableList<SavedQuestionListData>
        norraRio = result
        isRequesting = false
        setQuestionList(result)
        hideLoading()
    }

    /**
     * The bottom sheet receives the current question's languages under "LanguageInfo".
     */
    private fun showLanguageChooser() {
        val bundle = Bundle()
        bundle.putStringArrayList("LanguageInfo", languages)
        bundle.putString("ScreenName", "NorraRio")
        ChooseLanguageBottomSheet.newInstance(bundle).show(childFragmentManager, "ChooseLanguageBottomSheetFragment")
    }

    @JavascriptInterface
    override fun onAnswered(position: Int, answer: String?, options: Array<String>?) {
        // If the toggle was checked, unchecking it also fires its change listener, which tells the
        // view model.
        binding.navigationLayout.answerToggle.isChecked = false
    }

    @JavascriptInterface
    override fun onLikeSolution(questionId: String?) {
        if (questionId != null) {
            // A like is sent as "1" and a dislike as "-1", together with the current page index; a
            // null id sends nothing.
            sharedViewModel.rateSolution(questionId, "1", sourceName, binding.viewPager.currentItem)
        }
    }

    @JavascriptInterface
    override fun onDislikeSolution(questionId: String?) {
        if (questionId != null) {
            sharedViewModel.rateSolution(questionId, "-1", sourceName, binding.viewPager.currentItem)
        }
    }

    // Invoked by EventBus on the main thread
    fun onEventMainThread(event: Pair<String, String>) {
      // The Pair's first value is passed as the language for the current page's question; a null
      // qid drops the event.
      sharedViewModel.updateQuestionLanguage(norraRio[binding.viewPager.currentItem].qid ?: return, event.first)
    }

    private fun setQuestionList(questions: List<SavedQuestionListData>) {
        showQuestions(questions)
    }

    /**
     * Order matters: arguments are read before the title and scroll target use them, and the view
     * model is set before anything reads it.
     */
    private fun init() {
        readArguments()
        initViewModel()
        setActivityTitle()
        selectScrollTarget()
        observeViewModel()
        initNetworkContainer()
        setupClickListeners()
    }

    /**
     * Both retry buttons rerun loadQuestions, which renders the held list again and recomputes the
     * totals.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener(::onNoNetworkRetryClicked)

        view?.findViewById<View>(R.id.empty_state_error_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener(::onErrorRetryClicked)
    }

    private fun initViewModel() {
        // Scoped to the activity, so every fragment in it shares one instance and the list
        // outlives this fragment's view.
        sharedViewModel = ViewModelProvider(requireActivity()).get(NorraRioSharedViewModel::class.java)
    }

    /**
     * Shows the no-network container, hides the error container and spinner, and reveals it with
     * ViewUtils. The pager's visibility is not changed.
     */
    private fun onNetworkError(errorResponse: Throwable) {
        errorResponse.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.reveal(view?.findViewById<View>(R.id.empty_state_no_network_container))
        AnswerEvaluator.showError(requireContext(), getString(
            com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Same layout switch as for a network error, but for the error container. The message is built
     * from the throwable by NetworkUtils and is also posted to analytics.
     */
    private fun onServerError(errorResponse: Throwable) {
        errorResponse.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.reveal(view?.findViewById<View>(R.id.empty_state_error_container))

        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), errorResponse)
        AnswerEvaluator.showError(requireContext(), errorMessage)
        postServerError(errorResponse)
    }

    /**
     * For an HttpException it adds the raw response's status code, or -1 when absent, and the
     * request URL. Other errors carry only the screen and message.
     */
    private fun postServerError(errorResponse: Throwable) {
        with(ErrorStateEventAttributes()) {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, errorResponse)
            setConstantAttributes(requireContext())
            if (errorResponse is HttpException) {
                errorCode = errorResponse.response()?.raw()?.code ?: -1
                api = errorResponse.response()?.raw()?.request?.url?.toUrl().toString()
            }
            postErrorEvent(this, errorResponse)
        }
    }

    private fun retry() {
        loadQuestions()
    }

    /**
     * showLoading leaves only the progress container visible; hideLoading leaves only the pager.
     */
    private fun showLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
    }

    @JavascriptInterface
    override fun stopParentScroll() {
        // requestDisallowInterceptTouchEvent also passes up to the pager's ancestors, so the
        // current gesture goes to the page content instead of becoming a page swipe.
        binding.viewPager.requestDisallowInterceptTouchEvent(true)
    }

    @JavascriptInterface
    override fun onTipsVideoClicked(
        viewVideoUrl: String?,
        sectionTitle: String?,
        sectionSolutionUrl: String?,
        subject: String?,
        topic: String?,
        subTopic: String?
    ) {
        // All four labels must be non-null here. The player is started for a result with request
        // code 123, and the analytics event carries only the video id, with every other attribute
        // blank.
        val videoPlayerBundle = VideoPlayerBundle(sectionTitle!!, subject!!, topic!!, subTopic!!)
        val intent = Intent(context, CommonVideoActivity::class.java)
        intent.putExtra("video_player_bundle", videoPlayerBundle)
        intent.putExtra("video_id", viewVideoUrl)
        intent.putExtra("video_start_time", System.currentTimeMillis())
        startActivityForResult(intent, 123)
        val eventAttributes = SavedQuestionEventAttributesBuilder()
        eventAttributes.videoId = viewVideoUrl
        eventAttributes.videoName = ""
        eventAttributes.courseId = ""
        eventAttributes.courseName = ""
        eventAttributes.productType = ""
        eventAttributes.chapterId = ""
        eventAttributes.chapterName = ""
        eventAttributes.moduleId = ""
        eventAttributes.moduleName = ""
        eventAttributes.entityId = ""
        eventAttributes.entityName = ""
        eventAttributes.sectionId = ""
        eventAttributes.sectionName = ""
        eventAttributes.pageName = ""
        eventAttributes.category = ""
        eventAttributes.screen = ""
        Analytics.trackEvent(TipsVideoClickedEvent(eventAttributes), context)
    }

    @JavascriptInterface
    override fun reportQuestion(position: Int) {
        // position indexes norraRio; a null qid returns without a dialog. The language code comes
        // from sourceName.
        if (norraRio.isNotEmpty()){
            ReportQuestionDialogFragment.newInstance(
              norraRio[position].qid ?: return,
                "",
                "Saved Question",
              LanguageCodes.toLanguageCode(sourceName)
            ).show(childFragmentManager, "ReportQuestionDialogFragment")
        }
    }

    @JavascriptInterface
    override fun onImageClicked(position: Int) {
        val currentItem = binding.viewPager.currentItem
        val data = norraRio[currentItem]
        var source: String? = ""
        // A non-negative position selects an option and takes the second element of that option's
        // array. A negative position builds the content from comp followed by the question value,
        // each formatted by DateUtils3.
        if (position >= 0) {
            data.data?.options?.let {
                val options = SavedQuestionOptions.convertOptions(
                    it
                )

                source = SavedQuestionOptions.toOptionArrays(options)?.get(position)?.get(1)
            }
        } else {
            data.data?.comp?.let {
                source += DateUtils3.formatContent(it)
            }
            source += DateUtils3.formatContent(data.data?.value)
        }

        // JavaScript interface methods are called on a WebView background thread, so the dialog is
        // shown from the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            ZoomTestContentDialogFragment.newInstance(
               source!!,
               false
           ).show(childFragmentManager, "ZoomTestContentDialogFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as NorraRioActivity).setupToolbar()
        // Recomputes the language menu for the current page; onPause hides it, so it shows only
        // while this fragment is resumed.
        updateLanguageMenu()
    }

    override fun onPause() {
        super.onPause()
        (requireContext() as NorraRioActivity).setLanguageMenuVisible(false)
    }
    override fun onStart() {
        super.onStart()
        // The check stops a second register call, which EventBus refuses. onStop unregisters, so
        // events arrive only while the fragment is started.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    companion object {
        /**
         * readArguments, run from onViewCreated, reads "subject_id_list", "subject_name" and
         * "scroll_to_question_id" from this bundle.
         */
        fun newInstance(bundle: Bundle): SavedSubjectQuestionDetailsFragment {
            return SavedSubjectQuestionDetailsFragment().apply {
                arguments = bundle
            }
        }
    }
}
