/*
 * Shows the blog articles of one category in a list, with a follow button, pull-to-refresh and
 * retry screens for errors and lost connections. The presenter, injected through setPresenter,
 * fetches pages of posts and calls back into the BlogListView methods here to fill the adapter and
 * switch between loading, error, offline and list states. Following works one of two ways: with a
 * non-empty targetId it goes through ExamViewModel, whose LiveData results set the button;
 * otherwise clicks go to toggleFollow and the presenter, keyed by ttid. The fields title, ttid,
 * targetId and enrolled are shared by the toolbar, the follow button and every blog request.
 */
package blog.category

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import app.diff.ExamViewModel
import app.diff.ExamViewModelFactory
import app.startup.BlogBookmarkStore
import app.utils.UiHelper
import app.utils.ViewUtils
import java.util.Locale

class BlogCategoryArticlesFragment : BaseFragment(), BlogListView, View.OnClickListener, BlogListAdapter.BlogItemListener {

    /**
     * Category id sent to the presenter for non-URL loads and follow toggles; showCategoryTtid can
     * replace it.
     */
    private lateinit var ttid: String
    private lateinit var title: String
    /**
     * Whether the category counts as followed. It is set from the arguments, from the bookmark
     * store in onResume, from exam details, from view model results and by toggleFollow.
     */
    private var enrolled: Boolean = false
    private lateinit var presenter: BlogPresenter
    private lateinit var recyclerAdapter: BlogListAdapter
    /**
     * When non-empty, this switches the follow button to the view model path and triggers a target
     * details load. It is also passed unchanged to every blog request.
     */
    private var targetId: String? = null
    /**
     * When true, blogs are queried by the lowercased title instead of by ttid.
     */
    private var fromUrl: Boolean = false
    lateinit var viewModel: ExamViewModel

    companion object {
        var keyTitle = "title"
            private set
        var keyFollowing = "following"
            private set
        var keyTtid = "ttid"
            private set
        val keyFromUrl = "FROM_URL"
        val keyTargetId = "targetId"

        /**
         * The bundle becomes the arguments unchanged. It must hold title and ttid strings, or
         * onCreate throws on the !! below.
         */
        fun newInstance(bundle: Bundle?): BlogCategoryArticlesFragment {
            return BlogCategoryArticlesFragment().apply {
                arguments = bundle
            }
        }
    }

    // Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are null, nothing is set, and the first read of title or ttid then throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            title = it.getString(keyTitle)!!
            ttid = it.getString(keyTtid)!!
            enrolled = it.getBoolean(keyFollowing)
            fromUrl = it.getBoolean(keyFromUrl)
            // The containsKey check leaves targetId null when the key is absent, which the
            // targetId == null branches elsewhere rely on.
            if (it.containsKey(keyTargetId))
                targetId = it.getString(keyTargetId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blog_category_articles, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is lateinit, so setPresenter must have run before the fragment is destroyed.
        presenter.stop()
    }

    override fun onResume() {
        super.onResume()
        // Only without a targetId does the local bookmark store decide the follow state. With a
        // targetId, enrolled comes from exam details instead.
        if (targetId == null) {
            enrolled = isCategoryFollowed(ttid)
        }
        updateFollowButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must run first: it creates viewModel, which the observers and loadTargetInfo
        // read.
        initViews()
        // Show blogs for this category
        if (fromUrl) {
            // The local title shadows the field; only the query value is lowercased, and the field
            // keeps its case for the toolbar and analytics.
            val title = title.lowercase(Locale.getDefault())
            presenter.loadBlogs(null, title, targetId, "0", "10", "2")
        } else {
            presenter.loadBlogs(ttid, null, targetId, "0", "10", "2")
        }
    }

    private fun initViews() {
        initViewModel()
        observeViewModel()
        loadTargetInfo()
        // With a targetId, the toolbar and follow button are left alone here and set later, once
        // applyExamDetails receives the details.
        if (targetId == null) {
            setupToolbar()
            updateFollowButton()
        }
        setupSwipeRefresh()
        setupRetryListeners()
    }

    private fun initViewModel() {
        val viewModelFactory = ExamViewModelFactory(resources)
        // The provider scopes the view model to this fragment, so the same instance is returned
        // across configuration changes.
        val vm = ViewModelProviders.of(this, viewModelFactory)
            .get(ExamViewModel::class.java)
        viewModel = vm
    }

    private fun setupToolbar() {
        // The toolbar lives in the host activity's layout. The cast throws if that id is missing
        // or is not a Toolbar.
        val toolbar = requireActivity().findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        val title: String
        if (fromUrl) {
            // URL titles are slugs, so "bank-exams" becomes "BANK EXAMS" for display.
            title = this.title.replace("-", " ").uppercase(Locale.getDefault())
        } else {
            title = this.title
        }
        // A click on whatever configureToolbar returns goes back through the activity.
        UiHelper.configureToolbar(toolbar, title, "").setOnClickListener {
            onToolbarBackClick(it)
        }
    }

    private fun observeViewModel() {
        // The observers are bound to viewLifecycleOwner, so they stop before the view is gone and
        // the view!! calls they reach never run without a view.
        viewModel.getTargetDetails().observe(viewLifecycleOwner) { details ->
            applyExamDetails(details)
        }

        // A follow result whose state is Success marks the category as followed, via
        // handleFollowSuccess.
        viewModel.getFollowTargetResult().observe(viewLifecycleOwner) { state ->
            dispatchRequestResult(state)
        }

        // An unfollow result is routed through handleArticlesResult, whose Success branch marks
        // the category as not followed.
        viewModel.getUnfollowTargetResult().observe(viewLifecycleOwner) { state ->
            dispatchArticlesResult(state)
        }
    }

    /**
     * Server values overwrite both the follow state and the title, and then the toolbar and button
     * are rebuilt from them.
     */
    private fun applyExamDetails(details: ExamDetailsResponse) {
        enrolled = details.examData.details.isEnrolled
        title = details.examData.details.title
        setupToolbar()
        updateFollowButton()
    }

    private fun dispatchRequestResult(state: RequestResult<Any>) {
        handleFollowResult(state)
    }

    private fun dispatchArticlesResult(state: RequestResult<Any>) {
        handleArticlesResult(state)
    }

    private fun loadTargetInfo() {
        // TextUtils.isEmpty is true for null as well as "", so the !! only runs on a non-null id.
        if (!TextUtils.isEmpty(targetId))
            viewModel.loadTargetDetails(targetId!!)
    }

    private fun updateFollowButton() {
        // The button is shown only when Common.hasSelectedLanguage is true; otherwise it is hidden
        // and gets no listener.
        if (Common.hasSelectedLanguage()) {
            view!!.findViewById<Button>(R.id.followBtn).visibility = View.VISIBLE

            if (enrolled)
                onCategorySubscribed()
            else
                onCategoryUnsubscribed()

            // With a targetId, clicks go to handleFollowClick and the view model. Otherwise this
            // fragment's onClick sends them to toggleFollow.
            if (!TextUtils.isEmpty(targetId)) {
                view!!.findViewById<Button>(R.id.followBtn).setOnClickListener { dispatchFollowClick(it) }
            } else {
                view!!.findViewById<Button>(R.id.followBtn).setOnClickListener(this)
            }
        } else {
            view!!.findViewById<Button>(R.id.followBtn).visibility = View.GONE
        }
    }

    private fun dispatchFollowClick(view: View) {
        handleFollowClick()
    }

    private fun setupRetryListeners() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
    }

    private fun setupSwipeRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setColorSchemeResources(
            com.dornerio.tbapp.analytics.R.color.testbook_blue,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_1,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_2
        )
        // A pull re-runs the same first-page query as the initial load.
        view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setOnRefreshListener { dispatchRefresh() }
    }

    private fun dispatchRefresh() {
        loadArticles()
    }

    /**
     * This builds the same query as onViewCreated and is also used by retry. The first argument is
     * the start offset, which is "0" for the first page.
     */
    fun loadArticles() {
        if (fromUrl) {
            val title = title.lowercase(Locale.getDefault())
            presenter.loadBlogs(null, title, targetId, "0", "10", "2")
        } else {
            presenter.loadBlogs(ttid, null, targetId, "0", "10", "2")
        }
    }

    private fun handleArticlesResult(state: RequestResult<Any>) {
        // Loading and Error do nothing here, so only Success changes the button.
        when (state) {
            is RequestResult.Loading -> {
                handleLoadingArticles(state)
            }
            is RequestResult.Success -> {
                handleArticlesSuccess(state)
            }
            is RequestResult.Error -> {
                handleErrorResult(state)
            }
        }
    }

    private fun handleLoadingArticles(state: RequestResult.Loading<Any>) {
    }

    private fun handleArticlesSuccess(state: RequestResult.Success<Any>) {
        setFollowState(false)
    }

    private fun handleFollowClick() {
        // The action is chosen by comparing the displayed text, which onCategorySubscribed and
        // onCategoryUnsubscribed set, rather than by reading enrolled. Any other text does
        // nothing.
        val buttonText = view!!.findViewById<Button>(R.id.followBtn).text
        val followString = getString(ResourceR.string.follow)
        val followingString = getString(ResourceR.string.following)

        if (buttonText == followString) {
            followCategory()
        } else if (buttonText == followingString) {
            unfollowCategory()
        }
    }

    private fun isCategoryFollowed(targetId: String): Boolean {
        // Matching is exact string equality against the stored followed categories, and an empty
        // id or an empty entry never matches.
        return BlogBookmarkStore(context).followingCategoriesArray
            .any { !TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(it) && targetId == it }
    }

    private fun followCategory() {
        // This does nothing while targetId is null; the only caller is wired up only when targetId
        // is non-empty.
        targetId?.let { viewModel.followTarget(it) }
    }

    private fun unfollowCategory() {
        targetId?.let { viewModel.unfollowTarget(it) }
    }

    private fun handleFollowResult(state: RequestResult<Any>) {
        when (state) {
            is RequestResult.Loading -> {
                handleLoadingResult(state)
            }
            is RequestResult.Success -> {
                handleFollowSuccess(state)
            }
            is RequestResult.Error -> {
                handleErrorResult(state)
            }
        }
    }

    private fun handleLoadingResult(state: RequestResult.Loading<Any>) {
    }

    private fun handleErrorResult(state: RequestResult.Error<Any>) {
        // do nothing
    }

    private fun handleFollowSuccess(state: RequestResult.Success<Any>) {
        setFollowState(true)
    }

    /**
     * This keeps enrolled in step with the button so that onResume and toggleFollow see the new
     * state.
     */
    private fun setFollowState(subscribe: Boolean) {
        enrolled = subscribe
        if (subscribe) {
            onCategorySubscribed()
        } else {
            onCategoryUnsubscribed()
        }
    }

    private fun onToolbarBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onDeleteConfirmed(
        blogPost: BlogPost,
        dialog: Dialog,
        view: View
    ) {
        // The presenter removes the article, and then a toast, an analytics event and the dialog
        // dismissal follow in that order.
        presenter.removeArticle(blogPost)
        Common.showShortToast(
            context,
            requireActivity().resources.getString(ResourceR.string.article_removed)
        )

        Analytics.trackEvent(
            ClickActionEvent(
                "Blog Specific Category",
                title,
                "Article Delete",
                ""
            ),
            context
        )
        dialog.dismiss()
    }

    private fun onDeleteCancelled(
        dialog: Dialog,
        view: View
    ) {
        dialog.dismiss()
    }

    /**
     * The message, presenter call and event are chosen from enrolled before it flips at the end.
     * For example, false shows "X followed", calls followCategory, and leaves enrolled true. The
     * button text is not changed here.
     */
    private fun toggleFollow() {
        if (enrolled) {
            Common.showLongToast(activity, "$title unfollowed")
            presenter.unfollowCategory(ttid)
            Analytics.trackEvent(
                ClickActionEvent(
                    "Blog Specific Category",
                    title,
                    "Category Unfollowed",
                    ""
                ),
                context
            )
        } else {
            Common.showLongToast(activity, "$title followed")
            presenter.followCategory(ttid)
            Analytics.trackEvent(
                ClickActionEvent(
                    "Blog Specific Category",
                    title,
                    "Category Followed",
                    ""
                ),
                context
            )
        }
        enrolled = !enrolled
    }

    override fun showCategoryTtid(ttid: String) {
        // This updates the id used by later loads, load-more calls and follow toggles.
        this.ttid = ttid
    }

    override fun showBlogs(articles: Array<BlogPost>) {
        // This appends to the existing adapter, so showMoreBlogs must already have created
        // recyclerAdapter, which is lateinit.
        recyclerAdapter.appendPosts(articles)
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun showMoreBlogs(articles: Array<BlogPost>) {
        // Each call replaces the adapter with one built from just these articles, re-attaches it
        // with a vertical layout manager and stops the refresh spinner.
        recyclerAdapter = BlogListAdapter(
            requireActivity(), title, ttid, articles, this, title
        )
        view!!.findViewById<RecyclerView>(R.id.blogCategoryArticlesRV).layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        view!!.findViewById<RecyclerView>(R.id.blogCategoryArticlesRV).adapter = recyclerAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).isRefreshing = false
    }

    override fun showEmptyState() {
        // This drops the adapter's load-more item so no further page is requested from the list.
        recyclerAdapter.removeLoadMoreItem()
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun showErrorState() {
        // Only the error container stays visible; its retry button routes to onClick.
        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_error_container))
    }

    override fun showNoNetworkState() {
        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
    }

    override fun setLoading(loading: Boolean) {
        // True shows only the progress bar. False hides every overlay and reveals the refreshable
        // list.
        if (loading) {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
            ViewUtils.animateView(view?.findViewById<View>(UiR.id.progress_bar))
        } else {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.VISIBLE
            ViewUtils.animateView(view?.findViewById<View>(R.id.pull_to_refresh_container))
        }
    }

    override fun setPresenter(presenter: BlogPresenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // isAdded lets the presenter tell whether the fragment is still attached before it calls
        // back into views.
        return isAdded
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Retry reloads the target details (when there is a targetId) and then the first page
            // of articles.
            R.id.retry -> {
                if (!TextUtils.isEmpty(targetId))
                    loadTargetInfo()
                loadArticles()
            }
            // This is reached only when updateFollowButton set this fragment as the listener,
            // which means there is no targetId.
            R.id.followBtn -> toggleFollow()
        }
    }

    override fun onLoadMore() {
        if (fromUrl) {
            val title = title.lowercase(Locale.getDefault())
            // The next offset is the adapter count minus one: with 11 items the request starts at
            // "10".
            presenter.loadMoreBlogs(null, title, targetId, (recyclerAdapter.itemCount - 1).toString(), "10", "2")
        } else {
            presenter.loadMoreBlogs(ttid, null, targetId, (recyclerAdapter.itemCount - 1).toString(), "10", "2")
        }
    }

    override fun onSaveBlog(blogPost: BlogPost) {
        // The presenter decides what action the post needs.
        presenter.onBlogPostAction(blogPost)
    }

    override fun onUnsaveBlog(blogPost: BlogPost) {
        Common.showLongToast(activity, getString(ResourceR.string.article_saved))
        presenter.saveArticle(blogPost)
    }

    override fun showOfflineSaved(blogPost: BlogPost) {
        // This redraws the list so saved markers refresh, then shows a toast and logs an analytics
        // event.
        recyclerAdapter.notifyDataSetChanged()
        Common.showShortToast(
            requireContext(),
            requireActivity().resources.getString(ResourceR.string.article_saved)
        )

        Analytics.trackEvent(
            ClickActionEvent(
                "Blog Specific Category",
                title,
                "Article Save Offline",
                ""
            ),
            requireContext()
        )
    }

    override fun onBlogSaved() {
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun showBlogShared(blogPost: BlogPost) {
        // This builds a confirmation dialog: yes goes to onDeleteConfirmed, no only dismisses it.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(UiR.layout.dialog_alert)

        (dialog.findViewById<View>(com.dornerio.tbapp.feedback.R.id.text_view_primary) as TextView).text =
            getString(ResourceR.string.are_you_sure_you_want_to_submit)
        (dialog.findViewById<View>(R.id.button_yes) as Button).text = getString(ResourceR.string.remove)
        (dialog.findViewById<View>(com.dornerio.tbapp.base_course.R.id.button_no) as Button).text =
            getString(ResourceR.string.no)

        dialog.findViewById<View>(R.id.button_yes)
            .setOnClickListener { onDeleteConfirmed(blogPost, dialog, it) }
        dialog.findViewById<View>(com.dornerio.tbapp.base_course.R.id.button_no)
            .setOnClickListener { onDeleteCancelled(dialog, it) }

        dialog.show()
    }

    override fun onCategoryUnsubscribed() {
        // This text must equal the follow string that handleFollowClick compares against.
        view!!.findViewById<Button>(R.id.followBtn).text = getString(ResourceR.string.follow)
        view!!.findViewById<Button>(R.id.followBtn)
            .setBackgroundResource(ResourceR.drawable.bg_white_border_button)
    }

    override fun onCategorySubscribed() {
        // This text must equal the following string that handleFollowClick compares against.
        view!!.findViewById<Button>(R.id.followBtn).text = getString(ResourceR.string.following)
        view!!.findViewById<Button>(R.id.followBtn)
            .setBackgroundResource(ResourceR.drawable.selector_bg_button_secondary)
    }
}
