/*
 * Shows one doubt with its answers and comments in a list, loading them through DoubtViewModel and
 * switching between loading, content, empty, offline and error views. onViewCreated runs init,
 * which registers for EventBus events, creates the view models, attaches LiveData observers, reads
 * the DoubtBundle argument, builds the list, wires scrolling and the answer button, requests the
 * doubt and sets up the toolbar. In doubt results, moderator answers are moved to the front of
 * each run of answers before the list goes to DoubtAdapter, and scrolling down asks for more
 * answers. EventBus events for votes, best answers, posts, deletions, reports and blocks call the
 * view model, reload the doubt or close the activity. Some post events queue an appreciation
 * dialog that is shown on the next onResume.
 */
package doubt2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.doubts.similar.SimilarDoubtSharedViewModel
import app.utils.UiHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.answerDoubt.AddAnswerActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import seltelix.DeleteDoubtEvent
import doubt.moderation.DoubtRequest
import app.utils.RecyclerViewHelper

/**
 * Expects arguments built by newInstance and a host that is a BaseActivity, since setupToolbar
 * casts the activity to that type.
 */
class DoubtFragment : BaseFragment(){

    /**
     * Set when loadNextPage asks for answers and cleared when a doubt result succeeds; while it is
     * set, further scrolls request nothing.
     */
    private var isRequesting = false
    private lateinit var  bundle : DoubtBundle
    /**
     * Copied from the bundle in readBundleArguments before the adapter is built, so the adapter
     * receives the bundle's value.
     */
    var showAppBar = false
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DoubtAdapter
    private lateinit var viewModel: DoubtViewModel
    var appreciationDialog: AppreciationDialogFragment? = null
    /**
     * Raised by a post event that meets the conditions in onEventMainThread and consumed by
     * showAppreciationDialog on the next resume.
     */
    private var pendingAppreciation = false
    /**
     * Supplies the author and tag for the appreciation dialog; it starts as an empty
     * DoubtItemViewType until a qualifying post event replaces it.
     */
    var doubtItem = DoubtItemViewType()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.dornerio.tbapp.doubt.R.layout.doubt_fragment, container, false)
    }

    companion object{
        private val TAG = DoubtFragment::class.java.name
        fun getTag() = TAG

        /**
         * The "doubt_bundle" key must match the one readBundleArguments reads, otherwise bundle is
         * never initialised and the first access to it throws.
         */
        fun newInstance(bundle : DoubtBundle) : DoubtFragment{
            val args = Bundle()
            args.putParcelable("doubt_bundle",bundle)
            val doubtFragment = DoubtFragment()
            doubtFragment.arguments = args
            return doubtFragment
        }
    }

    private fun addDividerDecoration(){
        // Called after every list submission; the count check keeps a single divider decoration
        // instead of adding another for each result.
        if (requireView().findViewById<RecyclerView>(R.id.doubt_rv).itemDecorationCount == 0){
            requireView().findViewById<RecyclerView>(R.id.doubt_rv).addItemDecoration(DoubtDividerDecoration())
        }
    }

    private fun fetchDoubt(){
        viewModel.loadDoubt(bundle.productId, bundle.doubtId, bundle.isFromExamScreen)
    }

    private fun hideEmptyStateNoData() {
        view?.findViewById<View>(R.id.empty_state_no_data)?.visibility = View.GONE
    }

    private fun hideNetworkAndErrorStates() {
        view?.findViewById<View>(R.id.empty_state_no_network)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error)?.visibility = View.GONE
    }

    private fun hideContentAndAnswerButton(){
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).visibility = View.GONE
        requireView().findViewById<Button>(R.id.answer_now_bt).visibility = View.GONE
    }

    /**
     * Needs the view to exist because it hides the toolbar, and must run before setupRecyclerView,
     * fetchDoubt and setupToolbar, which all read bundle.
     */
    private fun readBundleArguments(){
        arguments?.apply {
            getParcelable<DoubtBundle>("doubt_bundle")?.apply {
                bundle = this
                // A missing product id can arrive as the literal text "null"
                if(bundle.productId.equals("null")){
                    bundle.productId = ""
                }
                showAppBar = bundle.showAppBar
                if(!bundle.showAppBar){
                    requireView().findViewById<View>(R.id.toolbar_actionbar).visibility = View.GONE
                }
            }
        }
    }

    private fun setupRecyclerView(){
        // The layout manager is built for each view; the guard means the adapter is built once per
        // fragment instance and attached to each new view.
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).layoutManager = layoutManager

        if(!::adapter.isInitialized){
            adapter = DoubtAdapter(parentFragmentManager, bundle.fromDashboard, bundle.fromSimilarDoubt, showAppBar)
        }
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).adapter = adapter
        RecyclerViewHelper.setup(requireView().findViewById(R.id.doubt_rv))
    }

    private fun setupToolbar(){
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_actionbar)

        val title = getString(StringUtil.stringSwitcher(com.dornerio.tbapp.resource_module.R.string.doubt_and_discussion_title, bundle.isFromExamScreen))

        // The click listener returned by configureToolbar sends the user back through the
        // activity's back handling.
        UiHelper.configureToolbar(toolbar!!, title, "").setOnClickListener {
            activity?.onBackPressed()
        }
        (activity as BaseActivity).setSupportActionBar(toolbar)
    }

    private fun setupScrollAndAnswerListeners(){
        // Only downward scrolls (positive dy) can trigger a page request.
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    loadNextPage()
                }
            }
        })

        requireView().findViewById<Button>(R.id.answer_now_bt).setOnClickListener {
            AddAnswerActivity.start(requireContext(), bundle)
        }
    }

    /**
     * Loading shows the progress view, success shows content or the empty state, and error shows
     * the offline or error view.
     */
    private fun handleDoubtResult(result : RequestResult<*>){
        when(result){
            is RequestResult.Loading -> showDoubtLoading()
            is RequestResult.Success<*> -> showDoubtResults(result)
            is RequestResult.Error -> showDoubtError()
        }
    }

    /**
     * Answer pages change the screen only on success; loading and error leave it as it is.
     */
    private fun handleAnswersResult(result : RequestResult<*>){
        when(result){
            is RequestResult.Loading -> onAnswersLoading()
            is RequestResult.Success<*> -> showAnswers(result)
            is RequestResult.Error -> onAnswersError()
        }
    }

    private fun showAnswers(result : RequestResult.Success<*>){
        // A success without data leaves the current list and views untouched.
        val list = result.data ?: return
        showContent()
        adapter.submitList(list as ArrayList<DoubtItemViewType>?)
        addDividerDecoration()
        // Forces the decorations to be recomputed so the dividers line up with the newly submitted
        // items.
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).invalidateItemDecorations()
    }

    private fun onAnswersLoading() {}

    private fun onAnswersError() {}

    private fun showDoubtError(){
        showNetworkOrErrorState()
    }

    private fun showDoubtLoading(){
        showLoading()
    }

    /**
     * Clears the paging guard, picks the content or empty view by list size, then reorders the
     * answer runs in place before submitting the same list object.
     */
    private fun showDoubtResults(result : RequestResult.Success<*>){
        val list = (result?.data ?: return) as ArrayList<*>
        isRequesting = false
        if(list.size > 0) showContent() else showEmptyState()
        // Each run of answers is sorted on its own, so the doubt, headings and comments keep
        // their places.
        var start = 0
        // Worked order: [doubt, answer A, moderator answer M, heading, answer B] gives an empty
        // run at index 0, then run 1..2 sorted to [M, A]; the heading at index 3 is passed over
        // and run [B] is sorted alone.
        while (start < list.size) {
            var end = start
            while (end < list.size && (list[end] as? DoubtItemViewType)?.type == "answers") end++
            (list as MutableList<Any>).subList(start, end).sortWith(DoubtItemComparator())
            // end points at a non-answer item or the list end, so stepping past it never skips an
            // answer.
            start = end + 1
        }
        adapter.submitList(list as ArrayList<DoubtItemViewType>?)
        addDividerDecoration()
    }

    /**
     * RecyclerViewHelper.shouldLoadMore decides from the layout manager, and isRequesting allows
     * only one outstanding answers request at a time.
     */
    private fun loadNextPage() {
        if (RecyclerViewHelper.shouldLoadMore(layoutManager) && !isRequesting) {
            isRequesting = true
            viewModel.loadAnswers(bundle.isFromExamScreen)
        }
    }

    /**
     * Picks the offline or the generic error view from NetworkUtils.isOnline; in both cases retry
     * reloads the doubt, and the progress bar, list, answer button and no-data view are hidden.
     */
    private fun showNetworkOrErrorState(){
        val isOnline = NetworkUtils.isOnline(context)
        if(!isOnline){
            view?.findViewById<View>(R.id.empty_state_no_network)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.retry)?.setOnClickListener {
                refreshDoubtData()
            }
        }else{
            view?.findViewById<View>(R.id.empty_state_error)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.retry)?.setOnClickListener {
                refreshDoubtData()
            }
        }
        hideLoading()
        hideContentAndAnswerButton()
        hideEmptyStateNoData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun refreshDoubtData(){
        viewModel.refreshDoubt(bundle.productId, bundle.doubtId, bundle.isFromExamScreen)
    }

    /**
     * Observers are attached before readBundleArguments, but LiveData delivers to
     * viewLifecycleOwner only once it is started, which is after onViewCreated returns, so the
     * handlers see bundle already set.
     */
    private fun init() {
        EventBus.getDefault().register(this)
        initViewModel()
        initViewModelObservers()
        readBundleArguments()
        initViews()
        setupScrollAndAnswerListeners()
        fetchDoubt()
        setupToolbar()
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the doubt data outlives configuration changes; the shared
        // view model is scoped to the activity instead.
        viewModel = ViewModelProviders.of(this, DoubtViewModelFactory()).get(DoubtViewModel::class.java)

        val similarDoubtSharedViewModel = ViewModelProvider(requireActivity()).get(SimilarDoubtSharedViewModel::class.java)
        setSharedViewModel(similarDoubtSharedViewModel)
    }

    private fun initViewModelObservers() {
        viewModel.doubtLiveData.observe(viewLifecycleOwner) {
            handleDoubtResult(it as RequestResult<*>)
        }
        viewModel.answersLiveData.observe(viewLifecycleOwner) {
            handleAnswersResult(it as RequestResult<*>)
        }
    }

    private fun initViews() {
        setupRecyclerView()
    }

    private fun showEmptyState(){
        view?.findViewById<View>(R.id.empty_state_no_data)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.nodata_subtitle)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.nodata_subtitle)?.text = "No Data Found!"
        hideContentAndAnswerButton()
        hideNetworkAndErrorStates()
        hideLoading()
    }

    private fun showContent(){
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).visibility = View.VISIBLE
        // The answer button stays hidden even while the content is visible.
        requireView().findViewById<Button>(R.id.answer_now_bt).visibility = View.GONE
        hideLoading()
        hideNetworkAndErrorStates()
        hideEmptyStateNoData()
    }

    private fun hideLoading(){
        view?.findViewById<View>(R.id.empty_state_progress_bar)?.visibility = View.GONE
    }

    private fun showLoading(){
        view?.findViewById<View>(R.id.empty_state_progress_bar)?.visibility = View.VISIBLE
        hideNetworkAndErrorStates()
        hideEmptyStateNoData()
    }

    fun setSharedViewModel(similarDoubtSharedViewModel: SimilarDoubtSharedViewModel) {
    }

    /**
     * Pairs with the register call in init, which runs from onViewCreated, so each view registers
     * exactly once.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; key selects
     * the action and type carries the affected item.
     */
    fun onEventMainThread(doubtRequest: DoubtRequest) {
        doubtRequest.apply {
            if (key == "mark_as_best_answer") {
                viewModel.markBestAnswer(type)
            } else if (key == "unMark_as_best_answer") {
                viewModel.markBestAnswer(type)
            } else if (key == "show_comment") {
                type?.answerId?.let { viewModel.showComments(it) }
            } else if ((key == "upvote_doubt") || (key == "downVote_doubt")) {
                viewModel.voteDoubt(type)
            } else if ((key == "post_answer") || (key == "post_comment") || (key == "post_answer_feedback")) {
                (adapter).submitList(ArrayList())
                // Reloads the doubt after the list has been emptied, so the adapter is rebuilt
                // from the new result.
                refreshDoubtData()
                // Queues the dialog only when visible and resolved are both false and hidden and
                // pinned are both true; a null type leaves nothing queued.
                if (visible == false && resolved == false) {
                    if (hidden == true && pinned == true) {
                        val item = type
                        if (item != null) {
                            pendingAppreciation = true
                            doubtItem = item
                        }
                    }

                }
            }
        }
    }

    /**
     * Deleting or reporting the doubt closes the activity, deleted or reported answers are removed
     * through the view model, and deleted or reported comments reload the doubt.
     */
    fun onEventMainThread(deleteDoubtEvent: DeleteDoubtEvent) {
        deleteDoubtEvent.apply {
            if (key == "delete_doubt") {
                if (bundle?.doubtId != null) {
                    activity?.finish()
                }
            } else if (key == "delete_answer") {
                bundle?.apply { viewModel.removeAnswer(this) }
            } else if (key == "delete_comment") {
                refreshDoubtData()
            } else if (key == "doubt_reported") {
                activity?.finish()
            } else if (key == "doubt_answer_reported") {
                bundle?.apply { viewModel.removeAnswer(this) }
            } else if (key == "doubt_comment_reported") {
                refreshDoubtData()
            } else if (key == "doubt_user_blocked") {
                // For a blocked user the item type decides: the doubt closes the screen; an answer
                // is removed, and then the screen closes if the blocked author matches this
                // screen's user, otherwise the doubt reloads; any other type reloads.
                bundle?.apply {
                    if (type == "doubt") {
                        activity?.finish()
                    } else if (type == "answers") {
                        viewModel.removeAnswer(this)
                        // The qualifier reads this fragment's bundle rather than a bundle
                        // reachable through the apply receivers.
                        if (userId == this@DoubtFragment.bundle.userId) {
                            activity?.finish()
                        } else {
                            refreshDoubtData()
                        }
                    } else {
                        refreshDoubtData()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A queued appreciation dialog is shown when the fragment resumes, with true passed
        // through as fromGlobal.
        showAppreciationDialog(true)
    }

    fun showAppreciationDialog(show: Boolean) {
        val existingDialogFragment: Fragment? =
            childFragmentManager.findFragmentByTag("AppreciationScreenDialogFragment")
        // The tag lookup stops a second dialog while one is attached; the flag is cleared before
        // building, so a missing author name or tag id drops the request and it is not retried.
        if (pendingAppreciation && existingDialogFragment == null) {
            pendingAppreciation = false
            appreciationDialog = null
            doubtItem.user?.name?.let { authorName ->
                appreciationDialog = doubtItem.doubtTag?.id?.let { tagId ->
                    AppreciationDialogFragment.newInstance(
                        userName = authorName,
                        filterId = tagId,
                        fromGlobal = show,
                        selectedFilter = "",
                        productId = bundle.productId,
                        subjectId = doubtItem.subjectId,
                        fromDashboard = true,
                        fromSingleDoubt = true
                    )
                }
            }
            // Does nothing when the dialog was not built because the author name or tag id was
            // absent.
            appreciationDialog?.show(childFragmentManager, "AppreciationScreenDialogFragment")
        }
    }

    // Among answers, moderator answers are placed ahead of the rest.
    class DoubtItemComparator : Comparator<Any> {
        /**
         * Booleans order false before true, so when item1 is a moderator answer and item2 is not,
         * false.compareTo(true) gives -1 and item1 sorts first.
         */
        override fun compare(item1: Any?, item2: Any?): Int {
            // Moderator answers rank first; any other pair compares equal, so the sort keeps
            // their order.
            return isModeratorAnswer(item2).compareTo(isModeratorAnswer(item1))
        }

        /**
         * Values that are not DoubtItemViewType, items of any other type and a null isModeratorAns
         * all count as non-moderator.
         */
        private fun isModeratorAnswer(item: Any?): Boolean =
            item is DoubtItemViewType && item.type == "answers" && item.isModeratorAns == true
    }
}
