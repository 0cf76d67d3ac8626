/*
 * Shows a dialog thanking the user for solving a doubt, with a randomly chosen animation and their
 * answer counts counted up from zero. It also loads a list that offers a button to solve similar
 * doubts. onViewCreated reads the arguments, registers observers on three fragment-scoped view
 * models, then starts the stats request and the list request. The arguments decide which list is
 * loaded. When each list arrives, one matching item is kept. Clicking the button posts an EventBus
 * event built from that item. Dismissal records how many whole seconds the dialog stayed open and
 * sends it as an analytics event.
 */
package doubt2

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GlobalEvent
import com.dornerio.tbapp.analytics.analytics_events.SearchResultEvent
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.events.UserStatsResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.PaymentEventAttributes
import eventattributes.SearchResultAttributes
import app.doubt.filter.FilterEvent
import app.doubt.filter.GlobalFilterViewModel
import app.subjectfilter.SubjectFilterEvent
import app.subjectfilter.SubjectFilterViewModel
import doubt.moderation.DoubtRequest
import de.greenrobot.event.EventBus
import com.dornerio.tbapp.repo.repositories.DashboardRepository
import com.dornerio.tbapp.repo.repositories.DoubtFilterRepo
import com.dornerio.tbapp.repo.repositories.SubjectFilterRepo
import app.viewmodel.ViewModelFactory

class AppreciationDialogFragment : DialogFragment() {

    /**
     * Each view model is scoped to this dialog (ownerProducer is the fragment itself), so it is
     * created fresh per dialog and is not shared with the host activity.
     */
    private val statsViewModel: UserStatsViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(UserStatsViewModel::class) { UserStatsViewModel(DashboardRepository()) } }
    )
    private val similarDoubtsViewModel: GlobalFilterViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(GlobalFilterViewModel::class) { GlobalFilterViewModel(DoubtFilterRepo()) } }
    )
    private val filterViewModel: SubjectFilterViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(SubjectFilterViewModel::class) { SubjectFilterViewModel(SubjectFilterRepo()) } }
    )

    companion object {
        // Every value goes into the arguments Bundle so the fragment can be rebuilt from it after
        // recreation. A null String is still stored under its key, and readArguments later turns
        // it into the text "null".
        fun newInstance(
            userName: String,
            filterId: String,
            fromGlobal: Boolean,
            selectedFilter: String?,
            productId: String?,
            subjectId: String?,
            fromDashboard:Boolean = false,
            fromSingleDoubt:Boolean = false,
            pageType:String = "",
        ): AppreciationDialogFragment {
            val bundle = Bundle()
            bundle.putString("userName", userName)
            bundle.putString("filterId", filterId)
            bundle.putBoolean("fromGlobal", fromGlobal)
            bundle.putString("selectedFilter", selectedFilter)
            bundle.putString("productId", productId)
            bundle.putString("subjectId", subjectId)
            bundle.putBoolean("fromDashboard", fromDashboard)
            bundle.putBoolean("fromSingleDoubt", fromSingleDoubt)
            bundle.putString("pageType", pageType)
            return AppreciationDialogFragment().apply {
                arguments = bundle
            }
        }

        /**
         * The doubts list's entry: the doubt's tag id filters the similar doubts, the upvote decides
         * fromGlobal as the single doubt screen's flag does, the selected subject is the filter and
         * the list's subject and chapter stand for the product and subject.
         */
        fun getInstance(
            name: String,
            doubtId: String,
            isUpvoted: Boolean,
            parentSubject: String?,
            currentSubject: String?,
            chapterId: String?,
            fragmentName: String,
        ): AppreciationDialogFragment = newInstance(
            userName = name,
            filterId = doubtId,
            fromGlobal = isUpvoted,
            selectedFilter = parentSubject,
            productId = currentSubject,
            subjectId = chapterId,
            pageType = fragmentName,
        )
    }

    /**
     * Id of the DoubtSubjectItem to remember from the similar-doubts list; compared in
     * selectDoubtById.
     */
    var filterId = ""
    var fromGlobal : Boolean = false
    var fromDashboard : Boolean = false
    var fromSingleDoubt : Boolean = false

    /**
     * Set only when an item of the subject filter list has id equal to subjectId; posted as-is,
     * possibly null, by postFilterEvent.
     */
    private var selectedFilter : SubjectFilter? = null
    var selectedFilterName = ""

    /**
     * Set only when an item of the similar-doubts list has id equal to filterId; submitSelection
     * skips selecting a subject while it is null.
     */
    private var selectedDoubt : DoubtSubjectItem? = null

    var productId : String = ""
    /**
     * Matched against SubjectFilter.id in selectFilterById, while productId is what the filter
     * request is made with.
     */
    var subjectId : String = ""
    var pageType : String = ""

    /**
     * Set in onViewCreated and onDismiss; their difference, in whole seconds, is the time reported
     * by sendDismissAnalytics.
     */
    var startTimeMillis: Long = 0L

    var endTimeMillis: Long = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.appreciation_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimeMillis = System.currentTimeMillis()
        init()
        // loadSimilarDoubts must run after init, because readArguments sets fromGlobal, productId
        // and selectedFilterName, which choose the request.
        observeViewModels()
        fetchUserStats()
        loadSimilarDoubts()
    }

    private fun observeViewModels() {
        statsViewModel.statsLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is RequestResult.Loading -> showStatsLoading()
                is RequestResult.Success -> handleStatsSuccess(result)
                is RequestResult.Error -> handleStatsError()
                else -> Unit
            }
        }
        similarDoubtsViewModel.filterResults.observe(viewLifecycleOwner) { result ->
            when (result) {
                is RequestResult.Loading -> showSimilarLoading()
                is RequestResult.Success -> handleSimilarSuccess(result)
                is RequestResult.Error -> handleSimilarError()
            }
        }
        filterViewModel.results.observe(viewLifecycleOwner) { result ->
            when (result) {
                is RequestResult.Loading -> showFilterLoading()
                is RequestResult.Success -> handleFilterSuccess(result)
                is RequestResult.Error -> handleError(result)
            }
        }
    }

    /**
     * showAppreciationAnimation and readArguments both use requireView, so init is valid only once
     * the view exists, as it does in onViewCreated.
     */
    private fun init() {
        showAppreciationAnimation()
        readArguments()
        initClickListeners()
    }

    private fun initClickListeners() {
        val closeImageView = requireView().findViewById<View>(R.id.closeDialog)
        closeImageView.setOnClickListener {
            dialog?.dismiss()
        }

        val similarDoubtsButton = requireView().findViewById<Button>(R.id.solveSimilarDoubts)
        // Which event is posted follows fromGlobal, matching the list loadSimilarDoubts requested.
        // If the list has not arrived yet, the selected item is still null.
        similarDoubtsButton.setOnClickListener {
            if(fromGlobal)
                submitSelection()
            else
                postFilterEvent()
            dialog?.dismiss()
        }
    }

    private fun fetchUserStats() {
        statsViewModel.fetchStats()
    }

    /**
     * Only the two counts that are present are animated; a null data or count leaves that TextView
     * as the layout set it.
     */
    private fun handleStatsSuccess(result: RequestResult.Success<*>) {
        val userStats = result.data as UserStatsResponse

        // Animate values
        userStats.data?.answerCount?.toInt()?.let {
            animateCount(requireView().findViewById(R.id.doubtAnsweredValue_tv), it)
        }
        userStats.data?.bestAnswerCount?.toInt()?.let {
            animateCount(requireView().findViewById(R.id.doubtBestAnswerValue_tv), it)
        }

    }

    private fun showStatsLoading() {
    }

    private fun handleStatsError() {
    }

    /**
     * Counts from 0 to targetValue over 1000 ms, writing the current integer on every frame. A
     * target of 0 shows 0.
     */
    private fun animateCount(valueTv: TextView, targetValue: Int) {
        val animator = ValueAnimator.ofInt(0, targetValue)
        animator.duration = 1000
        animator.addUpdateListener { animation -> updateValueText(valueTv, animation) }
        animator.start()
    }

    private fun updateValueText(valueTv: TextView, animator: ValueAnimator) {
        valueTv.text = animator.animatedValue.toString()
    }

    /**
     * Order matters: the remembered doubt is selected before updateFilters and before the summary
     * text is read. The dashboard path sends analytics and may finish the host activity before
     * posting the request to open doubts. The caller dismisses the dialog afterwards.
     */
    private fun submitSelection() {
        selectedDoubt?.let {
            similarDoubtsViewModel.selectSubject(it)
        }
        similarDoubtsViewModel.updateFilters()
        val selectedSubjectsText = similarDoubtsViewModel.getSelectedSubjectsText()

        if(!fromDashboard)
            EventBus.getDefault().post(FilterEvent("on_filter_applied",selectedSubjectsText))
        else
        {
            sendGlobalAnalytics()
            if(fromSingleDoubt)
                activity?.finish()
            EventBus.getDefault().post(DoubtRequest("open_doubts"))
        }
    }

    private fun postFilterEvent(){
        EventBus.getDefault().post(SubjectFilterEvent("apply_filter",selectedFilter))
    }

    /**
     * fromGlobal picks the source: the global list loaded with the "subject" key, or the subject
     * filters for productId and selectedFilterName. Only the matching observer's result is used
     * later.
     */
    private fun loadSimilarDoubts() {
        if(fromGlobal) similarDoubtsViewModel.loadSubjects("subject")
        else filterViewModel.fetchSubjectFilters(productId,selectedFilterName)
    }

    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("userName"))
                // Uses only the first space-separated word of each name. For example, a stored
                // name "A B" and an argument "C D" give "Thank you, A for solving C's doubt".
                requireView().findViewById<TextView>(R.id.thankYouMessage_tv).text = "Thank you, ${MySharedPreferences.getName().split(" ")[0]} for solving ${it.getString("userName")?.split(" ")?.get(0)}'s doubt"

            if (it.containsKey("filterId"))
                // getString returns null for a key stored with a null value, and toString on that
                // null yields the four-letter text "null", not an empty string.
                filterId = it.getString("filterId").toString()

            if (it.containsKey("fromGlobal"))
                fromGlobal = it.getBoolean("fromGlobal")

            if (it.containsKey("selectedFilter"))
                selectedFilterName = it.getString("selectedFilter").toString()

            if (it.containsKey("productId"))
                productId = it.getString("productId").toString()

            if (it.containsKey("subjectId"))
                subjectId = it.getString("subjectId").toString()

            if (it.containsKey("fromDashboard"))
                fromDashboard = it.getBoolean("fromDashboard")

            if (it.containsKey("fromSingleDoubt"))
                fromSingleDoubt = it.getBoolean("fromSingleDoubt")

            if (it.containsKey("pageType"))
                pageType = it.getString("pageType").toString()
        }
    }

    private fun showAppreciationAnimation() {
        val animationList = listOf(
            "appreciation_first.json",
            "appreciation_second.json",
            "appreciation_third.json",
            "appreciation_fourth.json"
        )

        // The range 0..3 spans exactly the indices of the four asset names, so each animation is
        // equally likely.
        val randomIndex = (0..3).random()

        requireView().findViewById<LottieAnimationView>(R.id.appreciationAnimation).setAnimation(animationList[randomIndex])
        requireView().findViewById<LottieAnimationView>(R.id.appreciationAnimation).playAnimation()
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window is widened to full width with content height, and its default background is
        // replaced with a transparent one.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun handleFilterSuccess(result: RequestResult.Success<*>?){
        result?.data?.let {
            // The cast is unchecked: the element type is erased at runtime, so only a wrong
            // element read inside selectFilterById would fail.
            selectFilterById(it as ArrayList<SubjectFilter>)
        }
    }

    private fun selectFilterById(data: ArrayList<SubjectFilter>) {
        // The first item whose id equals subjectId wins. If none matches, selectedFilter keeps its
        // previous value.
        for (filter in data)
        {
            if(filter.id == subjectId)
            {
                selectedFilter = filter
                break
            }
        }
    }
    private fun handleError(result: RequestResult.Error<*>) {
    }

    private fun handleSimilarSuccess(result: RequestResult.Success<*>) {
        // The safe cast checks only that data is an ArrayList, not its element type. Other data is
        // ignored and the button stays visible.
        val subjectsList = result.data as? ArrayList<DoubtSubjectItem>
        if (subjectsList != null) {
            // An empty list hides the button, so no click can post a selection from an empty list.
            if(subjectsList.size == 0)
            {
                requireView().findViewById<Button>(R.id.solveSimilarDoubts).visibility = View.GONE
            }
            else
                selectDoubtById(subjectsList)
        }
    }

    private fun handleSimilarError() {
    }

    private fun showSimilarLoading() {
    }

    private fun selectDoubtById(data: ArrayList<DoubtSubjectItem>) {
        for (filter in data)
        {
            if(filter.id == filterId)
            {
                selectedDoubt = filter
                break
            }
        }
    }

    private fun showFilterLoading() {
    }
    override fun onDismiss(dialog: DialogInterface) {
        // The end time must be set before sendDismissAnalytics, which reads it to compute the
        // duration.
        endTimeMillis = System.currentTimeMillis()

        sendDismissAnalytics()
        super.onDismiss(dialog)
    }

    private fun sendDismissAnalytics() {
        val eventAttributes = SearchResultAttributes()
        eventAttributes.setSearchUserId(MySharedPreferences.getUserId())
        // Integer division drops the remainder, so 4500 ms is reported as "4".
        eventAttributes.setTime(((endTimeMillis - startTimeMillis)/1000).toString())
        if(fromDashboard)
            eventAttributes.category = "Dashboard"
        else
            eventAttributes.category = pageType

        // The title comes from the same branch the button used. It is left unset when the matching
        // item was never found.
        if(fromGlobal)
            selectedDoubt?.let {
                eventAttributes.title = it.title.toString()
            }
        else{
            selectedFilter?.let {
                eventAttributes.title = it.name
            }
        }
        Analytics.trackEvent(SearchResultEvent(eventAttributes), context)
    }

    private fun sendGlobalAnalytics() {
        val eventAttributes  = PaymentEventAttributes()
        eventAttributes.setUserId(MySharedPreferences.getUserId())
        eventAttributes.setCategory("Global")
        // The count is the number of rows returned by the filter DAO's getAll, sent as text.
        eventAttributes.setCount(
            AppDatabase.getInstance().filterDao().getAll().size.toString()
        )
        Analytics.trackEvent(GlobalEvent(eventAttributes), context)
    }
}
