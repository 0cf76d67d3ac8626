/*
 * Shows one exam's videos as a vertical list, with the exam name in the toolbar. Once the view
 * exists, init reads the exam id from the arguments, observes the view model's details and videos
 * results, builds the RecyclerView, wires the retry buttons and then requests both results. Each
 * videos result switches between the spinner, the list, the no-videos view and the no-network or
 * server-error view. Taps on a video start VideoActivity, and category clicks arrive through
 * EventBus while the fragment is started and open VideoListActivity. Server errors are also posted
 * as analytics error events.
 */
package app.elratra

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SectionActionListener
import app.utils.ViewUtils
import app.video.sections.VideoSectionAdapter
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.video.VideoActivity
import com.dornerio.tbapp.android.video_section.ui.VideoListActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.elraTra.models.CategoryClickEvent
import com.dornerio.tbapp.models.exam.elraTra.models.ExamVideoParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import app.navigation.ItemSpacingDecoration

class ExamVideoListFragment: BaseFragment(), SectionActionListener, View.OnClickListener {


    companion object factory {
        /**
         * The bundle should hold an ExamVideoParams under "exam_video_params". Without it, examId
         * stays null, both loads do nothing, and the navigation callbacks throw on examId!!.
         */
        fun newInstance(bundle: Bundle) = ExamVideoListFragment().apply {
            arguments = bundle
        }
    }
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var adapter: VideoSectionAdapter
    private lateinit var itemDecorator: ItemSpacingDecoration

    private var params: ExamVideoParams? = null
    private var examId: String? = null
    lateinit var data:ArrayList<*>
    private var layoutState: Parcelable? = null
    private lateinit var title : String

    /**
     * The view model is created on first access, which happens in initViewModelObservers, and is
     * scoped to this fragment. Its factory receives only the resources.
     */
    private val viewModel by viewModels<ElraTraListViewModel> {
        buildViewModelFactory(this)
    }

    private fun buildViewModelFactory(
        requireArguments: Fragment
    ) = ElraTraViewModelFactory(
        resources
    )

    /**
     * The non-null cast throws if the view or the back button is missing, so this must run after
     * the view is created. init calls it last.
     */
    private fun setupToolbar() {
        (view?.findViewById<ImageView>(R.id.toolbar_navigation_iv) as ImageView)
            .setOnClickListener(::handleBackClick)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here rather than in onCreateView because it looks up child views and uses
        // viewLifecycleOwner, and both need the created view.
        init()

    }

    override fun onClick(v: View?) {
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun readArguments() {
        // If the key is absent, params and examId keep their previous values, which are null on a
        // fresh fragment.
        val parcelableParams: ExamVideoParams? = arguments?.getParcelable("exam_video_params")
        if (parcelableParams != null) {
            params = parcelableParams
            examId = parcelableParams.examId
        }
    }

    private fun retryFromNoNetwork(view:View){
        retry()
    }
    private fun retryFromError(view:View){
        retry()
    }
    private fun loadExamDetails(){
        // The result comes back through viewModel.detailsResult, which is observed in
        // initViewModelObservers.
        examId?.let { viewModel.getTargetDetails(it) }
    }
    /**
     * The title is the exam name, a space, and then the videos string resource.
     */
    private fun setToolbarTitle(examName:String){
        (view?.findViewById<TextView>(R.id.toolbar_title_tv) as TextView)
            .text = "$examName ${getString(ResourceR.string.videos)}"
    }
    private fun loadVideos(){
        examId?.let { viewModel.getVideosList(it) }
    }

    /**
     * Only this videos result drives the spinner and the empty-state views. The details result in
     * handleExamDetailsResult does not touch them.
     */
    private fun handleVideosResult(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> {handleVideosSuccess(requestResult)
                Log.d("succc","succc")}
            is RequestResult.Error -> {
                handleError(requestResult)}
        }
    }

    /**
     * The error view is chosen by checking connectivity when the error arrives, not from the
     * throwable. Online leads to the server-error view plus an analytics event, and offline leads
     * to the no-network view with no event.
     */
    private fun handleError(requestResult: RequestResult.Error<*>) {
        hideLoading()
        if(NetworkUtils.isOnline(requireContext())){
            onServerError(requestResult.throwable)
        }else{
            onNetworkError(requestResult.throwable)
        }

    }

    private fun handleLoading(){
        showLoading()
    }

    private fun handleVideosSuccess(requestResult: RequestResult.Success<*>) {
        hideLoading()
        // The payload type is unchecked, so a result that is not an ArrayList throws
        // ClassCastException here.
        data = requestResult.data as ArrayList<*>
        // An empty list leaves the adapter with its previous contents and shows the no-videos
        // view.
        if(data.size>0) {
            adapter.submitList(data as List<Any>)
        }
        else{
            (view?.findViewById<View>(R.id.include_no_videos) as View).visibility = View.VISIBLE
        }


    }
    /**
     * Loading is ignored so that only the videos request controls the spinner. Errors show a
     * message and leave the toolbar title unset.
     */
    private fun handleExamDetailsResult(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> return
            is RequestResult.Success -> {
            handleExamDetailsSuccess(requestResult)
                Log.d("succc","succc")}
            is RequestResult.Error -> Common.showError(context, " Error")
        }
    }

    private fun handleExamDetailsSuccess(requestResult: RequestResult.Success<*>) {
        val examDetails = requestResult.data as ExamDetailsResponse
        // title is lateinit and set only here. Until details succeed, onEventMainThread sends an
        // empty exam name.
        title = examDetails.examData.details.title
        setToolbarTitle(title)
    }

    // Caller's class, method and line number, reported with error events
    private fun getFileLineNo():String{
        // Index 1 is a fixed frame offset, so wrapping or moving this call changes which method
        // gets reported.
        val fileName = Throwable().stackTrace[1].className
        // Only the text before the first dot is dropped. For
        // "app.elratra.ExamVideoListFragment" the result looks like
        // "elratra.ExamVideoListFragment.postServerError():271".
        return "${fileName.substring(fileName.indexOf(".")+1)}.${Throwable().stackTrace[1].methodName}():${Throwable().stackTrace[1].lineNumber}"
    }

    /**
     * This shows the list and hides the spinner and both error containers. The error handlers call
     * it first and then show their own container again.
     */
    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        (view?.findViewById<RecyclerView>(R.id.exam_video_list_rv) as RecyclerView).visibility = View.VISIBLE
    }

    private fun init() {
        // The order matters. The exam id must be read before the loads, and the observers and
        // adapter must exist before any result can arrive.
        readArguments()
        initViewModelObservers()
        initRV()
        initNetworkContainer()
        // Both requests are started together, and their results can arrive in either order. Only
        // the details result sets the toolbar title.
        loadExamDetails()
        loadVideos()
        setupToolbar()
    }

    private fun initNetworkContainer() {
        // Each error container holds its own child with id retry. Both buttons end in retry(),
        // which reloads details and videos.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(R.id.retry)
                ?.setOnClickListener(::retryFromNoNetwork)
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(R.id.retry)
                ?.setOnClickListener(::retryFromError)
        }
    }

    private fun initRV() {
        itemDecorator = ItemSpacingDecoration(requireContext())
        linearLayoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.VERTICAL, false)
        // The adapter gets this fragment as its SectionActionListener, so the section callbacks
        // below are invoked from list items. The !! throws if the fragment is detached.
        adapter = context?.let { VideoSectionAdapter(it, this) }!!
        (view?.findViewById<RecyclerView>(R.id.exam_video_list_rv) as RecyclerView).let {

            it.adapter = adapter
            it.layoutManager = linearLayoutManager
            it.addItemDecoration(itemDecorator)
        }
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so handlers
        // that touch views only run while the view exists.
        viewModel.videosResult.observe(viewLifecycleOwner) { result ->
            handleVideosResult(result as RequestResult<Any>)
        }
        viewModel.detailsResult.observe(viewLifecycleOwner){ result ->
            handleExamDetailsResult(result as RequestResult<Any>)
        }
    }

    override fun onSectionOpened(entityId: String, videoId: String, position:Int, videoCategory: CharSequence) {

        // The list's scroll state is stored in layoutState before the fragment leaves for the
        // video screen.
        val currentRVState = (view?.findViewById<RecyclerView>(R.id.exam_video_list_rv) as RecyclerView).layoutManager?.onSaveInstanceState()

        layoutState = currentRVState

        // examId!! throws if the arguments carried no ExamVideoParams.
        VideoActivity.startWithExam(requireContext(),entityId,examId!!)
    }

    override fun onSectionSelected(categoryId: String) {
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop, so CategoryClickEvent
        // reaches onEventMainThread only while the fragment is started. EventBus calls that method
        // on the main thread because of its name.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(categoryClickEvent: CategoryClickEvent){
        VideoListActivity.startWithCategory(requireContext(),categoryClickEvent.id,examId!!,categoryClickEvent.name,if (::title.isInitialized) title else "")

    }
    private fun onNetworkError(throwable: Throwable){
        throwable.printStackTrace()
        // This shows the no-network container and hides the error container and the spinner.
        // Unlike onServerError, it posts no analytics event.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.show(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(ResourceR.string.network_not_found)
        )
    }
    private fun onServerError(throwable: Throwable){
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.show(view?.findViewById<View>(UiR.id.empty_state_error_container))
        Common.showError(
            requireContext(),
            NetworkUtils.getErrorDetails(requireContext(), throwable)
        )
        // The event is posted after the error view is shown. getFileLineNo then reports the
        // postServerError frame.
        postServerError(throwable)
    }
    private fun postServerError(e: Throwable){
        val eventAttributes = ErrorStateEventAttributes()
        eventAttributes.screen = Analytics.getCurrentScreenName()
        eventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, e)
        eventAttributes.fileLineNo = getFileLineNo()
        eventAttributes.setConstantAttributes(requireContext())
        if (e is HttpException) {
            // A missing response or raw response gives errorCode -1. For the same case, api
            // becomes the text "null", because toString() is called on a null URL. Failures that
            // are not HttpException carry neither field.
            eventAttributes.errorCode = e.response()?.raw()?.code ?: -1
            eventAttributes.api = e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(eventAttributes, e)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.exam_videos_list_fragment, container, false)
    }
    override fun onSectionRemoved(position: Int) {
    }

    /**
     * Retry reloads the exam details, which set the toolbar title, and the videos.
     */
    private fun retry(){
        loadExamDetails()
        loadVideos()
    }

    override fun onResume() {
        super.onResume()
        // The screen event is sent on every resume, including when returning from VideoActivity or
        // VideoListActivity.
        Analytics.trackScreen(ScreenEvent("Specific Exam Videos", "", false), requireContext())
    }

    /**
     * Hiding the RecyclerView here means a retry blanks any visible list until the next result
     * arrives.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        (view?.findViewById<RecyclerView>(R.id.exam_video_list_rv) as RecyclerView).visibility = View.GONE
    }

}
