/*
 * Shows a chapter's practice items in a vertical list and lets the user jump to a topic through a
 * bottom sheet. onViewCreated wires everything in a fixed order: it reads the arguments, sets up
 * the list, takes an activity-scoped view model, builds the adapter, observes two LiveData streams
 * and asks for the data. Each RequestResult switches between the progress, list, no-network and
 * server-error containers, and a success also refills the topic list that drives the navigation
 * button. EventBus events, received only between onStart and onStop, trigger a reload or store the
 * list position that scrollToPosition later restores.
 */
package chapter.practice

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.events.EventStudyPractice
import com.dornerio.tbapp.models.galveVan.bundle.ChapterLessonsBundle
import com.dornerio.tbapp.models.galveVan.bundle.TopicBundle
import com.dornerio.tbapp.models.galveVan.request.SectionRequest
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ChapterResponse
import com.dornerio.tbapp.models.galveVan.response.Topic
import com.dornerio.tbapp.models.bralara.SuperDetailsBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R
import app.binding.ChapterPracticeBinding
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.galvevan.repository.ChapterRepository
import app.galvevan.ui2.SpacingItemDecoration
import study.module.StudyLayoutManager
import app.utils.ToastUtils
import app.topics.TopicBottomSheet
import app.utils.ViewUtils
import app.utils.setThrottledClickListener
import app.viewmodel.ViewModelInitializerFactory
import retrofit2.HttpException

class ChapterPracticeFragment : BaseFragment() {

    /**
     * Inflated in onCreateView, so it is set before any onViewCreated step uses it.
     */
    private lateinit var binding: ChapterPracticeBinding
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    lateinit var viewModel: ChapterTabViewModel
    private var adapter: PracticeAdapter? = null

    /**
     * Set after a practice screen closes; the next successful load reads it and clears it.
     */
    private var needsReload = false

    /**
     * Handed to the adapter in initAdapter before fillSuperDetails sets its fields, so those
     * fields are set on this same object afterwards.
     */
    private val superDetails = SuperDetailsBundle()

    private var items: ArrayList<Any> = arrayListOf()
    /**
     * Refilled from the view model's cache on each successful load; while it is empty, the topics
     * button stays hidden and ignores clicks.
     */
    val topics = ArrayList<Topic>()

    /**
     * These three keep their defaults when the fragment has no "pageBundle" argument.
     */
    private var goalId: String = ""
    private var isSuper: Boolean = false
    private var goalTitle: String = ""

    /**
     * Without a bundle these hold the text "null", because calling toString on a null String?
     * gives that text.
     */
    lateinit var subjectId: String
    lateinit var chapterId: String

    /**
     * Built once, on the first open, so the title and lessons it shows are those cached at that
     * moment.
     */
    private var topicSheet: TopicBottomSheet? = null

    lateinit var practiceRvLayoutManager: LinearLayoutManager
    lateinit var smoothScroller: RecyclerView.SmoothScroller

    /**
     * Set by newInstance; retry forwards to it.
     */
    var callback: ChapterFragment? = null

    var chapterTitle: String? = null

    private fun fillSuperDetails() {
        superDetails.isSuper = isSuper
        superDetails.goalTitle = goalTitle
        superDetails.goalId = goalId
    }

    private fun initAdapter() {
        adapter = PracticeAdapter(requireContext(), parentFragmentManager, requireActivity(), superDetailsBundle = superDetails)
        binding.practiceRv.adapter = adapter
    }

    private fun loadSections() {
        viewModel.getPracticeLandingScreenData(SectionRequest(subjectId, chapterId))
    }

    private fun setupTopicsButton() {
        binding.topicsNavigationBtn.setThrottledClickListener {
            if (topics.isNotEmpty()) {
                binding.topicsNavigationBtn.visibility = View.VISIBLE
                showTopicSheet()
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed.
     */
    private fun observeData() {
        viewModel.practiceResult.observe(viewLifecycleOwner,  { onChapterLessonData(it) })
        viewModel.chapterData.observe(viewLifecycleOwner, { onChapterData(it) })
    }

    private fun onChapterLessonData(result: RequestResult<*>) {
        Log.d(TAG, "ChapterLessonData: $result")
        handleResult(result)
    }

    private fun  onChapterData(result: RequestResult<*>){
        Log.d(TAG, "ChapterData: $result")
        // Only a success changes the title. The data is cast to BaseResponse<ChapterResponse>
        // without a check.
        if (result is RequestResult.Success<*>) {
            // A missing title stays null, so the topics_label fallback applies.
            val title = (result.data as  BaseResponse<ChapterResponse>).data?.chapter?.properties?.title
            chapterTitle = title
        }
    }

    // Being online means the request reached the server, so the failure is treated as a server error.
    private fun handleError(result: RequestResult.Error<*>) {
        val errorThrowable = result.error
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(errorThrowable)
        else onNetworkError(errorThrowable)
    }

    /**
     * The cast needs the view model to deliver an ArrayList at runtime. Loading views are hidden
     * first, then the list is filled, then the saved position is restored.
     */
    private fun handleItems(data: List<Any>) {
        hideLoading()
        items = data as ArrayList<Any>
        // After an OnClose event the adapter is refreshed through updateItems before the new list
        // is submitted.
        if (needsReload){
            adapter?.updateItems(items)
            needsReload = false
        }
        adapter?.submitList(items)
        scrollToPosition()

        // Topics come from the view model's cache, not from the submitted items.
        topics.clear()
        topics.addAll(viewModel.getCachedTopics())
        if (topics.isNotEmpty()) binding.topicsNavigationBtn.visibility = View.VISIBLE
    }

    private fun showTopicSheet() {
        if (topicSheet == null) {
            val lessons = viewModel.getCachedLessons()
            // Falls back to the topics_label string while the chapter response has not set a
            // title.
            val title = chapterTitle ?: getString(com.dornerio.tbapp.resource_module.R.string.topics_label)
            val bundle = TopicBundle(title, lessons)
            topicSheet = TopicBottomSheet(bundle, viewModel) { topic -> onTopicSelected(topic) }
        }

        topicSheet?.run {
            // The isAdded check stops a second tap from showing the sheet again while it is
            // already open.
            if (!isAdded) show(parentFragmentManager, "topicListBottomSheetFragment")
        }
    }

    /**
     * Loading, success and error each switch to their own view state.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleItems(result.data as List<Any>)
            is RequestResult.Error -> handleError(result)
        }
    }

    /**
     * Smooth-scrolls to the topic's stored position. Scrolling down hides the button through the
     * scroll listener, so it is shown again 2 seconds later.
     */
    private fun onTopicSelected(topic: Topic) {
        topicSheet?.dismiss()
        smoothScroller.setTargetPosition(topic.position)
        practiceRvLayoutManager.startSmoothScroll(smoothScroller)

        CoroutineScope(Dispatchers.Main).launch {
            delay(2_000)
            if (binding.topicsNavigationBtn.visibility == View.GONE) {
                binding.topicsNavigationBtn.visibility = View.VISIBLE
            }
        }
    }

    // Index 1 of a new Throwable's stack trace is the method that called getFileLineNo().
    private fun getFileLineNo(): String {
        // Only the text after the first dot is kept, so "chapter.practice.ChapterPracticeFragment"
        // becomes "practice.ChapterPracticeFragment". With no dot, indexOf gives -1 and
        // substring(0) keeps the whole name. Called from postServerError, the result names that
        // method and its source line.
        val fullClassName = Throwable().stackTrace[1].className
        val className : String
        val index = fullClassName.indexOf(".")
        className = fullClassName.substring(index+1)
        val methodName: String = Throwable().stackTrace[1].methodName
        val lineNumber : Int = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    /**
     * The containers are found through view?, so these calls do nothing once the view is gone.
     */
    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        binding.practiceRv.visibility = View.VISIBLE
    }

    /**
     * The factory lambda runs only when the activity has no ChapterTabViewModel yet.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity(), ViewModelInitializerFactory(ChapterTabViewModel::class) {
            ChapterTabViewModel(ChapterRepository(resources))
        })[ChapterTabViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.study_module.R.layout.fragment_chapter_practice,
            container,
            false
        )
        return binding.root
    }


    /**
     * Change animations are turned off for the list. The button starts hidden because topics is
     * empty until the first successful load.
     */
    private fun initViews() {
        practiceRvLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        smoothScroller = StudyLayoutManager(binding.practiceRv.context)

        (binding.practiceRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.practiceRv.setLayoutManager(practiceRvLayoutManager)
        binding.practiceRv.addItemDecoration(SpacingItemDecoration(requireContext()))

        if (topics.isEmpty()) binding.topicsNavigationBtn.visibility = View.GONE

        // While topics exist, scrolling down (dy > 0) hides the button and scrolling up or a zero
        // dy shows it.
        binding.practiceRv.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(topics.isNotEmpty()){
                    if(dy>0) {
                        binding.topicsNavigationBtn.visibility = View.GONE
                    }else {
                        binding.topicsNavigationBtn.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Requests fresh data and marks that the next result must also go through updateItems.
     */
    fun onEventMainThread(event: EventStudyPractice.OnClose) {
        retry()
        needsReload = true
    }

    /**
     * Passes the tapped card's topic index to the view model's page size.
     */
    fun onEventMainThread(event: EventStudyPractice.OnClickPracticeCard) {
        viewModel.setPageSize(event.chapterPracticeData.topicIndex)
    }

    /**
     * The stored index is read by scrollToPosition after the next load.
     */
    fun onEventMainThread(event: EventStudyPractice.OnClickPracticeCardForItemIndex) {
        MySharedPreferences.setPracticePosition(event.index)
    }


    /**
     * Shows only the no-network container and a network toast. Nothing is sent to analytics.
     */
    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View> (R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View> (R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View> (R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(R.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Shows only the error container, then toasts the error details and reports the error to
     * analytics.
     */
    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View> (R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View> (R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View> (R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(R.id.empty_state_error_container))
        val message = NetworkUtils.getErrorDetails(requireContext(),e)
        ToastUtils.showToast(requireContext(), message)
        postServerError(e)
    }

    /**
     * Every report carries the screen, message and calling method. An HttpException adds the
     * status code, or -1 when there is no raw response, and the request URL.
     */
    private fun postServerError(e: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context,e)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
        }
        if (e is HttpException) {
            errorStateEventAttributes.apply {
                errorCode = e.response()?.raw()?.code ?: -1
                api = e.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    /**
     * Reloads this fragment's sections and also asks the parent ChapterFragment to retry.
     */
    private fun retry() {
        loadSections()
        callback?.retry()
    }

    private fun showLoading() {
        binding.practiceRv.visibility = View.GONE
        view?.findViewById<View> (R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View> (R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View> (R.id.empty_state_error_container)?.visibility = View.GONE
    }

   /**
    * Waits 800 ms after the list is submitted, then jumps to the saved index. The index is reset
    * to 0, so a later load starts at the top unless a card sets it again.
    */
   fun scrollToPosition(){
         CoroutineScope(Dispatchers.Main).launch {
            delay(800)
            binding.practiceRv.scrollToPosition(MySharedPreferences.getPracticePosition())
            MySharedPreferences.setPracticePosition(0)
        }
    }

    /**
     * Reads a ChapterLessonsBundle under the key "pageBundle".
     */
    private fun readArguments() {
        val bundle = arguments?.getParcelable<ChapterLessonsBundle>("pageBundle")
        subjectId = bundle?.subjectId.toString()
        chapterId = bundle?.chapterId.toString()
        if (bundle != null) isSuper = bundle.isSuper
        if (bundle != null) goalId = bundle.goalId
        if (bundle != null) goalTitle = bundle.goalTitle
    }

    /**
     * Registering here limits the onEventMainThread handlers to the time the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object Factory {
        /**
         * Puts the bundle in arguments so readArguments can read it.
         */
        fun newInstance(bundle: Bundle?, chapterFragment: ChapterFragment): ChapterPracticeFragment {
            val fragment = ChapterPracticeFragment().apply {
                arguments = bundle
                callback = chapterFragment
            }
            return fragment
        }
    }

    /**
     * The order matters: the ids must be read before loadSections, the layout manager must exist
     * before results scroll the list, and the view model must exist before the adapter and the
     * observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
        initViewModel()
        initAdapter()
        observeData()
        loadSections()
        setupTopicsButton()
        fillSuperDetails()
    }
}
