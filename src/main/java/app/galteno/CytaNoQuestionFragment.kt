/*
 * Shows one practice question as a single page and picks it by position from question lists held
 * in an activity-scoped shared view model. On view creation, init reads the arguments, gets the
 * view models, registers LiveData observers, sets up the bookmark and report icons, registers a
 * QuestionCardView in the shared map and may show a bookmark tooltip. When a success result
 * carrying CytaNoResponses or a filtered list arrives, applyResponses takes the question at
 * questionIndex, hands it to the per-page question view model and renders it in a web view,
 * rendering again whenever the question's language LiveData emits. Vote states are applied to the
 * web view through a posted task, and bookmark taps save or remove the question through a second
 * activity-scoped view model.
 */
package app.galteno

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.EntitySavedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.EntitySavedEvent
import com.dornerio.tbapp.android.ui.activities.cytaNo.fragments.questions.CytaNoQuestionBundle
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.LanguageCodes
import com.dornerio.tbapp.base.LocaleManager
import com.dornerio.tbapp.base_question.ObservableWebView
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.QuestionCardView
import com.dornerio.tbapp.volley.VolleyClient
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import cytano.QuestionHtmlRenderer
import galteno.CytaNoViewModel
import galteno.CytaNoViewModelFactory
import reportquestion.ReportQuestionDialogFragment
import app.balloon.BalloonUtils
import app.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import norrario.NorraRioSharedViewModel
import renderer.PracticeQuestionRenderer
import zoomcontent.ZoomTestContentDialogFragment

class CytaNoQuestionFragment : BaseFragment() {

    /**
     * Scoped to this fragment and built with questionIndex; it carries the shown question, the
     * vote state and image taps for this page only.
     */
    private var cytaNoQuestionViewModel: CytaNoQuestionViewModel? = null
    /**
     * Activity-scoped, so every page reads the same results, filtered lists, language,
     * questionTestMap and events from it.
     */
    private var practiceViewModel: CytaNoSharedViewModel? = null
    private var cytaNoViewModel: CytaNoViewModel? = null
    /**
     * Last applied responses; onImageClicked looks the question up again here by questionIndex
     * instead of using currentQuestion.
     */
    private var responses: CytaNoResponses? = null
    private var norraRioViewModel: NorraRioSharedViewModel? = null
    private val questionUtil = CytaNoQuestionUtil()
    /**
     * Stays -1 until readArguments copies the bundle's position; it must be set before
     * initViewModels, because the question view model factory receives it.
     */
    private var questionIndex = -1
    /**
     * Set by setUserVisibleHint; showQuestion marks a question seen only while this is true, so a
     * page rendered off screen is marked later, when it becomes visible.
     */
    private var isUserVisible = false
    private var showReportIcon = false
    /**
     * openTwice and forOnce come from the arguments and read as 0 when absent; the bookmark
     * tooltip shows only when openTwice < 3 and forOnce == 0, e.g. 2 and 0 shows it, 3 and 0 does
     * not.
     */
    private var openTwice = 0
    private var forOnce = 0
    private var entityName = ""
    private var entityId = ""
    var currentQuestion: CytaNoQuestion? = null
    var tooltipBalloon: Balloon? = null
    private var questionBundle: CytaNoQuestionBundle? = null

    /**
     * A VolleyClient is built with the stored user id each time this fragment is constructed; the
     * instance is not kept in a field.
     */
    init {
        VolleyClient(MySharedPreferences.getUserId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.course_practice_question_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Becoming visible marks the current question seen unless it is already answered; if the
     * question has not arrived yet, isUserVisible lets showQuestion do this once it arrives.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            currentQuestion?.let { markSeenIfUnanswered(it) }
            isUserVisible = true
        } else {
            isUserVisible = false
        }
    }

    /**
     * Vote states are applied inside webView.post so the JavaScript calls and the reload run on
     * the UI thread after the view's pending work; requireView throws if the view no longer
     * exists.
     */
    private fun postVoteState(state: String) {

        val webView = requireView()
            .findViewById<ObservableWebView>(R.id.course_practice_question_wv)

        webView.post {
            applyVoteState(state, this, webView)
        }
    }

    private fun readArguments() {

        // With no arguments every default stays: index -1, empty entity name and id, counters 0
        // and the report icon hidden.
        val args = arguments ?: return

        if (args.containsKey(BUNDLE_KEY)) {
            questionBundle = args.getParcelable(BUNDLE_KEY)
            questionIndex = questionBundle?.position!!
        }

        args.getString(ENTITY_NAME_KEY)?.let { entityName = it }
        args.getString(ENTITY_ID_KEY)?.let { entityId = it }

        openTwice = args.getInt(OPEN_TWICE_KEY)
        forOnce = args.getInt(FOR_ONCE_KEY)

        // The report icon is shown only when the bundle's showReport is exactly true; a missing
        // bundle hides it.
        showReportIcon = questionBundle?.showReport == true
    }

    private fun applyResponses(responses: CytaNoResponses) {

        this.responses = responses

        // A filter is active when filterCount > 0; e.g. filterCount 3 with questionIndex 2 shows
        // the third filtered question, while filterCount 0 uses the third question of the full
        // list.
        val questions = if (responses.filterCount > 0) {
            responses.filteredQuestionsResponse
        } else {
            responses.questionsResponse.cytaNoQuestions
        }

        currentQuestion = questions[questionIndex]

        currentQuestion?.let {
            // The per-page view model receives the question before rendering; openReportDialog
            // later reads the question id from it.
            cytaNoQuestionViewModel!!.setCytaNoQuestion(it)
            showQuestion(it)
        }
    }

    /**
     * icon_holder_2 is the report icon and follows showReportIcon, while icon_holder_1, the
     * bookmark icon, is always visible; updateBookmarkIcon later replaces the plain bookmark
     * drawable once the question's state is known.
     */
    private fun setupIcons() {
        if (showReportIcon) {
            view?.findViewById<ImageView>(UiR.id.icon_holder_2)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(UiR.id.icon_holder_2)!!.visibility = View.GONE
        }

        view?.findViewById<ImageView>(UiR.id.icon_holder_1)!!.visibility = View.VISIBLE
        val icon1 = view?.findViewById<ImageView>(UiR.id.icon_holder_1)

        icon1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBookmarkClick(view)
            }
        })
        Glide.with(requireContext())
            .load(ResourceR.drawable.ic_bookmark)
            .into(icon1)

        val icon2 = view?.findViewById<ImageView>(UiR.id.icon_holder_2)

        icon2!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onReportClick(view)
            }
        })
        Glide.with(requireContext())
            .load(ResourceR.drawable.ic_test_question_report)
            .into(icon2)
    }

    private fun onBookmarkClick(view: View) {
        toggleBookmark()
    }

    private fun onReportClick(view: View) {
        openReportDialog()
    }

    private fun observeLanguage(question: CytaNoQuestion) {
        // On registration the current value, if set, is delivered at once, so the question renders
        // immediately and then renders again on every language change while the view lives.
        question.showQuestionInEnglish.observe(viewLifecycleOwner, Observer { s ->
            onLanguageChanged(question, s)
        })
    }

    /**
     * The emitted value is not used here; loadQuestionWebView reads showQuestionInEnglish itself
     * and falls back to "en".
     */
    private fun onLanguageChanged(question: CytaNoQuestion, s: String?) {
        loadQuestionWebView(question)
    }

    private fun setupQuestionView() {

        // The bookmarked flag passed in is false whenever currentQuestion is still null, as on
        // first creation, when no responses have been applied yet.
        val q = QuestionCardView(
            requireView(),
            requireActivity().baseContext,
            questionIndex,
            questionIndex,
            0,
            0.0,
            0.0,
            currentQuestion != null && (currentQuestion?.isBookmarked ?: false)
        )

        // The view state is keyed by this page's questionIndex in the map shared across the
        // activity. The card it replaces has its timer stopped first.
        practiceViewModel?.questionTestMap?.get(questionIndex)?.stopTimer()
        practiceViewModel?.questionTestMap?.put(questionIndex, q)
    }

    private fun showBookmarkTooltip() {
        // The balloon is anchored at the bookmark icon, passes touches through to it and is bound
        // to the view lifecycle; its "got it" card dismisses it.
        if (openTwice < 3 && forOnce == 0) {
            val builder = Balloon.Builder(requireContext())
            builder.setLayout(R.layout.tooltip_saved_bookmark)
            builder.setArrowSize(6)
            builder.setArrowColorResource(R.color.blue_60)
            builder.setArrowPosition(0.74F)
            builder.setShouldPassTouchEventToAnchor(true)
            builder.setBalloonAnimation(BalloonAnimation.FADE)
            builder.setLifecycleOwner(viewLifecycleOwner)
            builder.setBackgroundColorResource(R.color.blue_60)

            tooltipBalloon = builder.build()
            view?.findViewById<ImageView>(UiR.id.icon_holder_1)?.let { BalloonUtils.showAtView(it, tooltipBalloon!!) }
            tooltipBalloon?.getContentView()?.findViewById<CardView>(R.id.gotItBtn1)?.setOnClickListener {
                onTooltipGotIt(it)
            }
        }
    }

    private fun onTooltipGotIt(view: View) {
        tooltipBalloon!!.dismiss()
    }

    private fun observeViewModels() {

        // Each emission of this page's question refreshes the label and republishes it on the
        // shared skipQuestionEvent.
        cytaNoQuestionViewModel!!.questionLiveData.observe(viewLifecycleOwner) { question ->
            question?.let { publishQuestion(it) }
        }

        practiceViewModel?.let {
            // When responsesResult is null no loading, success or error handling is registered at
            // all.
            it.responsesResult?.observe(viewLifecycleOwner) { result ->
                result?.let { dispatchResult(it) }
            }

            // Filtered lists bypass the loading and error path and are applied directly, followed
            // by a bookmark icon refresh.
            it.filteredQuestionsLiveData.observe(viewLifecycleOwner) { responses ->
                responses?.let {
                    applyResponses(it as CytaNoResponses)
                    updateBookmarkIcon()
                }
            }
        }

        cytaNoQuestionViewModel!!.stateLiveData.observe(viewLifecycleOwner) { s ->
            postVoteState(s)
        }

        // The activity-wide language choice is forwarded into this page's own question view model.
        practiceViewModel?.showLanguageLiveData?.observe(viewLifecycleOwner) { language ->
            cytaNoQuestionViewModel!!.setLanguage(language)
        }

        cytaNoQuestionViewModel!!.imageClickedLiveData.observe(viewLifecycleOwner) { integer ->
            onImageClicked(integer)
        }

    }

    /**
     * Records the seen state through the util, publishes the question as the shared
     * previousQuestionEvent and redraws the label so it shows the new state.
     */
    private fun markQuestionSeen(question: CytaNoQuestion) {
        questionUtil.setQuestionSeen(question)

        practiceViewModel?.previousQuestionEvent?.value = question
        updateQuestionLabel(question)
    }

    private fun markSeenIfUnanswered(question: CytaNoQuestion) {
        if (!questionUtil.isAnswered(question)) {
            markQuestionSeen(question)
        }
    }

    /**
     * Nothing happens when currentQuestion or its questionModel is null. Otherwise the bookmark
     * flag of the model decides between save and remove, both flags are kept equal, the icon is
     * swapped and analytics fire only on save.
     */
    private fun toggleBookmark() {

        val questionModel = currentQuestion?.questionModel
        val targetName = responses?.practiceInfoResponse?.data?.practice?.title

        // The stored preference "english" maps to "en"; any other value, including an unset one,
        // maps to "hn".
        questionModel?.preferredLanguage =
            if (MySharedPreferences.getPrefLanguage() == "english") "en" else "hn"

        if (questionModel != null) {
            if (!questionModel.isBookmarked) {

                // Saved with the current locale language, the fixed origin "Practice" and the
                // entity name and id from the arguments.
                norraRioViewModel!!.saveQuestion(
                    questionModel._id,
                    true,
                    LocaleManager.getInstance().getLanguage(),
                    "Practice",
                    entityName,
                    entityId
                )

                ToastUtils.show(requireContext(), "Question Saved")

                questionModel.isBookmarked = true
                currentQuestion?.isBookmarked = true

                Glide.with(requireContext())
                    .load(ResourceR.drawable.ic_bookmark_vault_blue)
                    .into(view?.findViewById<ImageView>(UiR.id.icon_holder_1)!!)

                trackBookmarkEvent()

            } else {

                norraRioViewModel!!.removeSavedQuestion(questionModel._id)

                ToastUtils.show(requireContext(), "Question Removed")

                currentQuestion?.isBookmarked = false
                questionModel.isBookmarked = false

                Glide.with(requireContext())
                    .load(ResourceR.drawable.ic_bookmark)
                    .into(view?.findViewById<ImageView>(UiR.id.icon_holder_1)!!)
            }
        }
    }

    private fun getFileLineNo(): String {

        // Index 1 skips this method, so the frame named is the caller,
        // postServerError, giving a value like
        // "CytaNoQuestionFragment.postServerError():573". Calling this through another
        // helper would shift the frame and name the wrong method.
        val className = Throwable()
            .stackTrace[1]
            .className

        // Keeps only the text after the last dot, so "a.b.Foo" becomes "Foo"; a name with no dot
        // stays whole, since lastIndexOf gives -1 and substring starts at 0.
        val simpleName =
            className.substring(className.lastIndexOf(".") + 1)

        return "$simpleName.${Throwable().stackTrace[1].methodName}():${Throwable().stackTrace[1].lineNumber}"
    }

    private fun handleError(error: RequestResult.Error<*>) {

        val throwable = error.error

        // Connectivity is checked when the error is handled, not when the request failed; only
        // online failures go to the server-error path that posts analytics.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun onNetworkError(throwable: Throwable) {

    }

    private fun onLoadingState() {
        showLoading()
    }

    /**
     * readArguments must run first because initViewModels needs questionIndex, and the view models
     * must exist before observers, icons and the card view use them.
     */
    private fun init() {
        readArguments()
        initViewModels()
        observeViewModels()
        setupIcons()
        setupQuestionView()
        showBookmarkTooltip()

        // The preferred practice language is converted to a code; when no code is found, the
        // shared language is left as it was.
        val language = LanguageMapCodeUtil.getLangCodeFromLanguage(
            MySharedPreferences.getPreferredPracticeLang()
        )

        if (language != null) {
            practiceViewModel?.updateQuestionLanguage(language)
        }
    }

    /**
     * Three view models are scoped to the activity and shared by every page; the question view
     * model is scoped to this fragment, so each page keeps its own.
     */
    private fun initViewModels() {

        practiceViewModel =
            CytaNoViewModelProvider.get(requireActivity())

        cytaNoViewModel = ViewModelProviders.of(
            requireActivity(),
            CytaNoViewModelFactory(requireContext())
        )[CytaNoViewModel::class.java]

        cytaNoQuestionViewModel = ViewModelProviders.of(
            this,
            CytaNoQuestionViewModelFactory(questionIndex)
        )[CytaNoQuestionViewModel::class.java]

        norraRioViewModel =
            ViewModelProvider(requireActivity())[NorraRioSharedViewModel::class.java]
    }

    private fun dispatchResult(result: RequestResult<*>?) {
        // A null result carries nothing to show.
        if (result == null) return
        // Loading, Success and Error are each routed to their own handler; any other result type
        // is ignored.
        when (result) {

            is RequestResult.Loading -> {
                onLoadingState()
            }

            is RequestResult.Success<*> -> {
                handleSuccess(result)
            }

            is RequestResult.Error<*> -> {
                handleError(result)
            }
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {

        val response = success.data

        // Only CytaNoResponses data is applied. Any other success payload leaves the
        // loading state as it was.
        if (response is CytaNoResponses) {
            hideLoading()
            applyResponses(response)
            updateBookmarkIcon()
        }
    }

    /**
     * Registers the language observer, which renders the web view, then draws the label; the seen
     * check runs only if the page is already visible.
     */
    private fun showQuestion(question: CytaNoQuestion) {

        observeLanguage(question)
        updateQuestionLabel(question)

        if (isUserVisible) {
            markSeenIfUnanswered(question)
        }
    }

    private fun publishQuestion(question: CytaNoQuestion) {

        updateQuestionLabel(question)

        // Setting value on the shared LiveData lets the activity-level observers learn which
        // question this page now holds.
        practiceViewModel?.skipQuestionEvent?.value = question
    }

    private fun openReportDialog() {

        // The id is read from the question view model, so a tap before any question is set depends
        // on that model's default.
        val questionId = cytaNoQuestionViewModel!!.cytaNoQuestion.id
        val language =
            LanguageCodes.toLanguageCode(MySharedPreferences.getLanguage())

        // The dialog is hosted by the child fragment manager with the fixed source
        // "course-practice" and the entity id from the arguments.
        ReportQuestionDialogFragment.newInstance(
            questionId,
            entityId,
            "course-practice",
            language
        ).show(childFragmentManager, "ReportQuestionDialogFragment")
    }

    private fun trackBookmarkEvent() {

        // Events are sent only for source "galveVan" with type "Practice" or type "Lesson", each
        // with its own screen label; any other source or type sends nothing, and the two checks
        // cannot both match.
        if (questionBundle?.source == "galveVan"
            && questionBundle?.type == "Practice"
        ) {

            Analytics.trackEvent(
                EntitySavedEvent(
                    EntitySavedEventAttributes(
                        entityId,
                        "Question",
                        "Study Lesson Practice Internal",
                        entityName,
                        "Bookmark",
                        "GalveVan",
                        ""
                    ), false
                ), context
            )
        }

        if (questionBundle?.source == "galveVan"
            && questionBundle?.type == "Lesson"
        ) {

            Analytics.trackEvent(
                EntitySavedEvent(
                    EntitySavedEventAttributes(
                        entityId,
                        "Question",
                        "Specific Study Lesson Internal - Practice",
                        entityName,
                        "Bookmark",
                        "GalveVan",
                        ""
                    ), false
                ), context
            )
        }
    }

    private fun showLoading() {
    }

    private fun hideLoading() {
    }

    private fun onImageClicked(i: Int) {

        var text: String? = ""

        // Uses the same filtered-or-full rule as applyResponses; with no responses the list is
        // null and the text stays empty.
        val questions = if ((responses?.filterCount ?: 0) > 0) {
            responses?.filteredQuestionsResponse
        } else {
            responses?.questionsResponse?.cytaNoQuestions
        }
        val question = questions?.get(questionIndex)

        // A negative index means the question body: the comp text, if present, followed by the
        // formatted value. A non-negative index picks that option, e.g. i = 2 shows element 1 of
        // the third parsed option from the default-language options column.
        if (i < 0) {

            question?.en?.comp?.let {
                text += DateUtils3.formatContent(it)
            }

            text += DateUtils3.formatContent(question?.en?.value)

        } else if (question != null) {

            val util = CytaNoQuestionUtil()

            val optionsColumn = util.getOptionsColumn(
                question,
                LanguageMapCodeUtil.defaultlanguage
            )

            val options = util.stringToArray(optionsColumn)

            text = options?.get(i)?.get(1)
        }

        // The zoom dialog is shown from a coroutine on the main dispatcher, inside this fragment's
        // child fragment manager.
        CoroutineScope(Dispatchers.Main).launch {

            val dialog =
                ZoomTestContentDialogFragment.newInstance(text!!, false)

            dialog.show(childFragmentManager, "ZoomTestContentDialogFragment")
        }
    }

    private fun onServerError(throwable: Throwable) {
        postServerError(throwable)
    }

    /**
     * The drawable follows the question's stored flag; with no current question the icon keeps
     * whatever drawable it has.
     */
    private fun updateBookmarkIcon() {

        val question = currentQuestion ?: return

        if (question.isBookmarked) {

            Glide.with(requireContext())
                .load(ResourceR.drawable.ic_bookmark_vault_blue)
                .into(view?.findViewById<ImageView>(UiR.id.icon_holder_1)!!)

            currentQuestion?.isBookmarked = true

        } else {

            Glide.with(requireContext())
                .load(ResourceR.drawable.ic_bookmark)
                .into(view?.findViewById<ImageView>(UiR.id.icon_holder_1)!!)

            currentQuestion?.isBookmarked = false
        }
    }

    private fun postServerError(throwable: Throwable) {

        val eventAttributes = ErrorStateEventAttributes()

        // Screen, error details and source location are filled for every error;
        // setConstantAttributes then adds the shared attributes.
        eventAttributes.screen = Analytics.getCurrentScreenName()
        eventAttributes.errorMsg =
            NetworkUtils.getErrorDetails(context, throwable)
        eventAttributes.fileLineNo = getFileLineNo()

        eventAttributes.setConstantAttributes(requireContext())

        if (throwable is HttpException) {

            // The HTTP code falls back to -1 when there is no raw response; for the URL, a null
            // anywhere in the chain yields the text "null", because toString is called on the
            // nullable result.
            eventAttributes.errorCode =
                throwable.response()?.raw()?.code ?: -1

            eventAttributes.api =
                throwable.response()
                    ?.raw()
                    ?.request
                    ?.url
                    ?.toUrl()
                    .toString()
        }

        postErrorEvent(eventAttributes, throwable)
    }

    private fun loadQuestionWebView(question: CytaNoQuestion) {

        val renderer = QuestionHtmlRenderer()
        val webView = view?.findViewById<ObservableWebView>(R.id.course_practice_question_wv)

        // An unset language value falls back to "en"; the web view is rendered with this page's
        // view model, which receives its callbacks.
        val language =
            (question.showQuestionInEnglish.value) ?: "en"

        try {

            renderer.loadQuestion(
                cytaNoQuestionViewModel!!,
                question,
                webView!!,
                questionIndex,
                language,
                true,
                true,
                false,
                question.votes
            )

        } catch (e: Exception) {

            e.printStackTrace()

            val error = e.message

            // Exceptions are shown to the user with their message, or with "question exception"
            // when the message is null or empty.
            if (TextUtils.isEmpty(error)) {
                Common.showError(activity, "question exception")
            } else {
                Common.showError(activity, error)
            }
        }
    }

    private fun updateQuestionLabel(question: CytaNoQuestion) {

        val context = requireContext()
        val textView = view?.findViewById<TextView>(UiR.id.question_label_index)

        // The label is always drawn in the default language, with questionUtil supplying the
        // question's state.
        PracticeQuestionRenderer.setQuestionLabel(
            context,
            textView!!,
            question,
            LanguageMapCodeUtil.defaultlanguage,
            questionUtil
        )
    }

    companion object {

        val BUNDLE_KEY = "course_practice_question_bundle"
        val ENTITY_NAME_KEY = "entity_name"
        val ENTITY_ID_KEY = "entity_id"

        val OPEN_TWICE_KEY = "open_twice"
        val FOR_ONCE_KEY = "for_once"

        /**
         * Null openTwice or forOnce values are not written, so readArguments reads them back as 0
         * and the tooltip condition then depends on defaults.
         */
        fun newInstance(
            cytaNoQuestionBundle: CytaNoQuestionBundle,
            entityName: String,
            entityId: String,
            openTwice: Int?,
            forOnce: Int?
        ): CytaNoQuestionFragment {

            val fragment = CytaNoQuestionFragment()

            val args = Bundle()

            args.putParcelable(
                BUNDLE_KEY,
                cytaNoQuestionBundle
            )

            args.putString(ENTITY_NAME_KEY, entityName)
            args.putString(ENTITY_ID_KEY, entityId)

            openTwice?.let { args.putInt(OPEN_TWICE_KEY, it) }
            forOnce?.let { args.putInt(FOR_ONCE_KEY, it) }

            fragment.arguments = args

            return fragment
        }

        private fun applyVoteState(
            state: String,
            fragment: CytaNoQuestionFragment,
            webView: ObservableWebView
        ) {

            // state is parsed with toInt, so a non-numeric string throws NumberFormatException.
            // Values 0, 1 and -1 set the stored votes, call the matching solution script and
            // reload the question; 1 and -1 also show a toast, and any other number does nothing.
            when {

                state.toInt() == 0 -> {

                    fragment.currentQuestion?.votes = 0

                    webView.loadUrl(
                        "javascript:showInactiveLikeDislikeOnSolution()"
                    )

                    fragment.currentQuestion?.let {
                        fragment.loadQuestionWebView(it)
                    }
                }

                state.toInt() == 1 -> {

                    fragment.currentQuestion?.votes = 1

                    webView.loadUrl(
                        "javascript:showLikeOnSolution()"
                    )

                    ToastUtils.show(
                        fragment.context,
                        "Liked this Solution"
                    )

                    fragment.currentQuestion?.let {
                        fragment.loadQuestionWebView(it)
                    }
                }

                state.toInt() == -1 -> {

                    fragment.currentQuestion?.votes = -1

                    webView.loadUrl(
                        "javascript:showDislikeOnSolution()"
                    )

                    ToastUtils.show(
                        fragment.context,
                        "Disliked this Solution"
                    )

                    fragment.currentQuestion?.let {
                        fragment.loadQuestionWebView(it)
                    }
                }
            }
        }
    }
}
