/*
 * Runs an article search inside a fragment, driven by a search box that lives in the host
 * activity's layout. Query text changes go through a debounce and a length filter, then a
 * presenter request; each result set replaces the list, and scrolling near its end asks the
 * presenter for more, which comes back through appendArticles. The presenter reports back through
 * the BlogView callbacks. These callbacks, the stream and the scroll listener share keyword,
 * loading, adapter and disposables. setPresenter must run before the first query reaches the
 * request step, and the view must exist before any of the view!! lookups.
 */
package app.blog.search

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewUtils
import blog.BlogPresenter
import blog.BlogView
import blog.category.BlogListAdapter
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.resource_module.R as ResourceModuleR
import com.dornerio.tbapp.ui.R.id as Id
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's view, as the click listener for both retry buttons, and as the listener
 * for save and unsave actions on list items.
 */
class BlogSearchFragment : BaseFragment(), BlogView, View.OnClickListener, BlogListAdapter.BlogItemListener {

    /**
     * Only this class can set it, and no shown code changes it, so every first-page request sends
     * an offset of "0".
     */
    var page = 0
        private set
    /**
     * Set to true when a load-more request is sent and back to false only in appendArticles. If
     * the presenter never calls appendArticles, scrolling sends no further requests.
     */
    private var loading: Boolean = false
    /**
     * Assigned in setPresenter. A query that reaches switchMap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BlogPresenter
    /**
     * Built anew in showArticles. clearAdapter and onResume check isInitialized, but
     * appendArticles, release, showArticleSaved and showArticleRemoved use it directly, so
     * showArticles must run first.
     */
    private lateinit var adapter: BlogSearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    lateinit var blogSearchView: SearchView
    /**
     * Both sizes are strings because the presenter calls take string arguments.
     */
    val pageSize = "20"
    val pageSizeMore = "5"
    /**
     * Holds the last query that passed the filters, so load-more requests page through the same
     * search.
     */
    var keyword = ""
    /**
     * Holds the search subscription. clear() is used rather than dispose() so the container can
     * accept a new subscription after the close button resets the search.
     */
    private val disposables = CompositeDisposable()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blog_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        showSearchPrompt()
    }

    private fun initViews() {
        setupEmptyStateRetry()
        setupSearchView()
    }

    private fun setupSearchView() {
        // The lookup goes through the activity, not this fragment's view, so the host layout must
        // contain this id.
        blogSearchView = requireActivity().findViewById(Id.blogSearchView)
        // Clearing first drops the old stream, so the setQuery("") call below is not handled by
        // it. A fresh subscription then restarts the pipeline, including after a fatal error.
        blogSearchView.findViewById<ImageView>(com.intercom.input.gallery.R.id.search_close_btn).setOnClickListener {
            disposables.clear()
            blogSearchView.setQuery("", false)
            showSearchPrompt()
            clearAdapter()
            subscribeToSearch()
        }

        subscribeToSearch()
    }

    private fun setupEmptyStateRetry() {
        // view!! holds here because initViews is only called from onViewCreated.
        view!!.findViewById<View>(R.id.loadingItems).visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
        }
        view?.findViewById<View>(Id.empty_state_error_container)?.let {
            it.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
        }
    }

    /**
     * The same container also shows the no-results state, so this resets both its image and its
     * text to the prompt.
     */
    private fun showSearchPrompt() {
        view!!.findViewById<ConstraintLayout>(R.id.searchBlogCL).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.searchResultsIV).setImageResource(ResourceModuleR.drawable.blog_search)
        view!!.findViewById<TextView>(R.id.searchResultsTV).text = getString(ResourceModuleR.string.blog_search)
    }

    private fun subscribeToSearch() {

        // debounce emits on a background scheduler, so every later step that touches views posts
        // to the UI thread. Example: typing "kot" quickly emits only "kot", 300 ms after the last
        // key. An empty query is dropped before the length check.
        val subscriber = blogSearchView
            .queryTextChanges()
            .debounce(300, TimeUnit.MILLISECONDS) // filter the query text changes at 300ms duration
            .map { searchText -> searchText.toString() }
            .doOnNext { Log.d("keyword", it) }
            .filter { keyword -> keyword.isNotEmpty() }
            .filter { keyword ->
                if (keyword.length <= 2) {
                    // when less than 3 chars, show the search prompt and skip the query
                    requireActivity().runOnUiThread {
                        // The reset only happens while the prompt is hidden, that is, while
                        // results or loading are showing. Example: deleting from "kotl" down to
                        // "ko" clears the list and shows the prompt once.
                        if (view!!.findViewById<ConstraintLayout>(R.id.searchBlogCL).visibility == View.GONE) {
                            clearAdapter()
                            showSearchPrompt()
                        }
                    }
                    return@filter false
                } else {
                    return@filter true
                }
            }
            .doOnNext { Log.d("search term", it) }
            .doOnNext {
                // show loading till receiving new results
                requireActivity().runOnUiThread {
                    // The prompt is hidden and loading is shown before the request starts, so the
                    // old list is not visible while waiting.
                    hidePrompts()
                    showLoading(true)
                }
            }
            .switchMap { keyword ->
                this.keyword = keyword
                Analytics.trackEvent(ClickActionEvent("Blog Search", "", "Article Searched", keyword), requireContext())
                // switchMap disposes the request for the previous keyword when a new one arrives,
                // so results from an older query never reach onNext.
                presenter.getArticles(keyword, page.toString(), pageSize, pageSizeMore)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { if (isActive()) { showLoading(false); showErrorState() } }
                    .onErrorResumeNext(Observable.empty<Array<BlogPost>>())
            }
            .subscribeWith(object : DisposableObserver<Array<BlogPost>>() {
                override fun onComplete() {
                    Log.d("complted", "done")
                }

                // Runs on the main thread. The isAdded check skips view updates once the fragment
                // is detached, and an empty array shows the no-results state instead of a list.
                override fun onNext(t: Array<BlogPost>) {
                    try {
                        Log.d("subscribe", t.toString())
                        if (isActive()) {
                            showLoading(false)
                            if (t.isNotEmpty()) showArticles(t)
                            else showNoResults()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A request error is shown inside switchMap and the stream goes on. Any other
                // error ends the stream. Later query changes are ignored until
                // subscribeToSearch runs again from the close button.
                override fun onError(throwable: Throwable) {
                    try {
                        throwable.message?.let { Log.d("throwable", it) }
                        throwable.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        disposables.add(subscriber)
    }

    fun retrySearch() {}

    /**
     * Reuses the prompt container with the no-results image and text, and empties any earlier
     * results.
     */
    fun showNoResults() {
        view!!.findViewById<RecyclerView>(R.id.blogSearchRV).visibility = View.GONE
        clearAdapter()
        view!!.findViewById<ImageView>(R.id.searchResultsIV).setImageResource(ResourceModuleR.drawable.blog_search_no_results)
        view!!.findViewById<ConstraintLayout>(R.id.searchBlogCL).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.searchResultsTV).text = getString(ResourceModuleR.string.blog_search_no_results)
    }

    override fun onResume() {
        super.onResume()
        // Redraws existing rows when returning to the screen. This does nothing before the first
        // result set.
        if (this::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: BlogPresenter?) {
        // A null presenter throws NullPointerException here rather than later.
        this.presenter = presenter!!
    }

    override fun onStop() {
        // Removes focus from the activity-owned search box so it does not hold input focus after
        // the fragment stops.
        blogSearchView.clearFocus()
        super.onStop()
    }

    override fun onDestroyView() {
        // Stops the search stream and any request in flight before the view goes away, since the
        // pipeline's handlers call view!!.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onTtidReceived(ttid: String?) {
    }

    override fun setLoading(isLoading: Boolean) = showLoading(isLoading)

    /**
     * Switches between the list and the loading container and hides both empty states either way.
     * Passing false shows the list even if it has no rows.
     */
    fun showLoading(loading: Boolean) {
        if (loading) {
            view!!.findViewById<RecyclerView>(R.id.blogSearchRV).visibility = View.GONE
            view!!.findViewById<View>(R.id.loadingItems).visibility = View.VISIBLE
            view?.findViewById<View>(Id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        } else {
            view!!.findViewById<RecyclerView>(R.id.blogSearchRV).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.loadingItems).visibility = View.GONE
            view?.findViewById<View>(Id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        }
    }

    /**
     * Reached after a load-more request. Resetting loading lets the next scroll near the end
     * request another page.
     */
    override fun appendArticles(articles: Array<BlogPost>) {
        loading = false
        adapter.addArticles(articles)
    }

    override fun showNoNetwork() {
        view?.findViewById<View>(Id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        ViewUtils.setupEmptyStateView(view?.findViewById<View>(Id.empty_state_no_network_container))
    }

    override fun showError() = showErrorState()

    fun showErrorState() {
        view?.findViewById<View>(Id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        ViewUtils.setupEmptyStateView(view?.findViewById<View>(Id.empty_state_error_container))
    }

    override fun showArticles(articles: Array<BlogPost>) {
        // Each result set gets a new adapter, so pages appended for an earlier query are dropped.
        adapter = BlogSearchAdapter(requireActivity(), "", "", articles, this, "")
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val rv = view!!.findViewById<RecyclerView>(R.id.blogSearchRV)
        rv.layoutManager = layoutManager
        rv.adapter = adapter

        // The listener returns false, so the list still receives the touch and scrolls while the
        // keyboard is hidden.
        rv.setOnTouchListener { view, motionEvent -> hideKeyboard(view, motionEvent) }

        //        Adding scroll listener to check if user scrolls down pagination happens
        rv.clearOnScrollListeners()
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy > 0) {

                    // Example: 30 items, 6 attached children, first visible position 14. This
                    // gives totalItemCount 29 and the sum 6 + 14 = 20.
                    val recyclerViewLayoutManager = view!!.findViewById<RecyclerView>(R.id.blogSearchRV).layoutManager as LinearLayoutManager
                    val pastVisibleItems = recyclerViewLayoutManager.getChildCount()
                    val articleCount = recyclerViewLayoutManager.getItemCount()
                    val visibleItemCount = recyclerViewLayoutManager.findFirstVisibleItemPosition()

                    val totalItemCount = (articleCount - 1)

                    // Continuing the example, 20 >= 29 - 10 = 19, so a request is sent with offset
                    // "29". Only downward scrolls (dy > 0) reach this check.
                    if (!loading && (pastVisibleItems + visibleItemCount) >= totalItemCount - 10) {
                        loading = true
                        presenter.loadMoreArticles(
                            keyword,
                            totalItemCount.toString(),
                            pageSize, pageSizeMore
                        )
                    }
                }
            }
        })

    }

    /**
     * Removes the adapter's load-more row, so it needs an adapter built by showArticles.
     */
    override fun release() {
        adapter.removeLoadMoreItem()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onSaveBlog(blogPost: BlogPost) {
        presenter.requestRemove(blogPost)
    }

    override fun onUnsaveBlog(blogPost: BlogPost) {
        Common.showLongToast(
            activity,
            getString(ResourceModuleR.string.article_saved)
        )
        presenter.saveArticle(blogPost)
    }

    private fun hideKeyboard(view: View, event: MotionEvent): Boolean {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        if (::blogSearchView.isInitialized)
            blogSearchView.clearFocus()
        return false
    }

    /**
     * Builds the dialog by hand on a shared layout. Yes removes the article and closes the dialog;
     * no only closes it.
     */
    override fun confirmRemove(blogPost: BlogPost) {
        val alertDialog = Dialog(requireContext())
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(com.dornerio.tbapp.ui.R.layout.dialog_alert)

        alertDialog.findViewById<TextView>(com.dornerio.tbapp.feedback.R.id.text_view_primary).text =
            getString(ResourceModuleR.string.are_you_sure_you_want_to_submit)

        alertDialog.findViewById<Button>(R.id.button_yes).text = getString(ResourceModuleR.string.remove)
        alertDialog.findViewById<Button>(com.dornerio.tbapp.base_course.R.id.button_no).text = getString(ResourceModuleR.string.no)

        alertDialog.findViewById<View>(R.id.button_yes).setOnClickListener { removeArticle(blogPost, alertDialog, it) }
        alertDialog.findViewById<View>(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener { dismissDialog(alertDialog, it) }

        alertDialog.show()
    }

    /**
     * Redraws the rows so the item's saved state updates, records the event and shows a toast.
     */
    override fun showArticleSaved(blogPost: BlogPost) {
        adapter.notifyDataSetChanged()
        Analytics.trackEvent(ClickActionEvent("Blog Search Result", "", "Article save Offline", ""), requireContext())
        Common.showShortToast(requireContext(), requireContext().resources.getString(ResourceModuleR.string.article_saved))
    }

    private fun dismissDialog(alertDialog: Dialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Shows feedback, records the event and asks the presenter to remove the article. The list
     * itself is redrawn later in showArticleRemoved.
     */
    private fun removeArticle(blogPost: BlogPost, alertDialog: Dialog, view: View) {
        Common.showLongToast(
            activity,
            getString(ResourceModuleR.string.article_removed)
        )
        Analytics.trackEvent(ClickActionEvent("Blog Search Result", "", "Article Delete", ""), requireContext())
        presenter.removeArticle(blogPost)
        Common.showShortToast(requireContext(), requireContext().resources.getString(ResourceModuleR.string.article_removed))
        alertDialog.dismiss()
    }

    override fun showArticleRemoved(blogPost: BlogPost) {
        adapter.notifyDataSetChanged()
    }

    /**
     * The presenter is stopped in onDestroy, after onDestroyView has already cleared the search
     * subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    override fun onLoadMore() {
    }

    override fun onClick(v: View?) {
        // Both empty-state containers wire their retry views to this fragment, so either one lands
        // in the same branch.
        when (v?.id) {
            R.id.retry -> {
                retrySearch()
            }
        }
    }

    fun clearAdapter() {
        // Does nothing before the first result set, when no adapter exists yet.
        if (this::adapter.isInitialized) adapter.clear()
    }

    private fun hidePrompts() {
        // Hides the shared prompt container; the filter step later checks for GONE to decide
        // whether to reset the list.
        view!!.findViewById<ConstraintLayout>(R.id.searchBlogCL).visibility = View.GONE
    }

    companion object {
        /**
         * Stores the bundle as the fragment's arguments. No shown code reads them back.
         */
        fun newInstance(bundle: Bundle?): BlogSearchFragment {
            val fragment = BlogSearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
