/*
 * Shows a category's blog posts as the view half of a view–presenter pair. An injected
 * BlogPresenter does the fetching and calls back into the BlogView methods here. Those methods
 * switch between a progress bar, an error panel, a no-network panel and the swipe-refresh list.
 * The category title comes from the fragment arguments in onCreate, and the ttid arrives later
 * through onTtidReceived; list requests need both. showArticles builds the adapter, so
 * appendArticles, onLoadMore and the save and remove callbacks work only after it has run.
 */
package blog

import android.os.Bundle
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.utils.ViewUtils
import blog.category.BlogListAdapter
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.ui.R

class BlogCommonFragment : BaseFragment(), BlogView, View.OnClickListener, BlogListAdapter.BlogItemListener {

    /**
     * Built anew by showArticles; it is lateinit, so using it before the first page arrives
     * throws.
     */
    private lateinit var recyclerAdapter: BlogListAdapter
    private lateinit var presenter: BlogPresenter

    private lateinit var title: String

    /**
     * Set only by onTtidReceived; fetchArticles and onLoadMore read it and throw while it is
     * unset.
     */
    private lateinit var ttid: String

    private fun initViews() {
        setupSwipeRefresh()
        bindRetryListeners()
    }

    /**
     * The retry buttons in both empty-state panels share this fragment as their click listener,
     * and onClick tells them apart only by id, so both do the same thing.
     */
    private fun bindRetryListeners() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.findViewById<TextView>(
            com.dornerio.tbapp.R.id.retry
        )?.setOnClickListener(this)
        view?.findViewById<View>(R.id.empty_state_error_container)?.findViewById<TextView>(
            com.dornerio.tbapp.R.id.retry
        )?.setOnClickListener(this)
    }

    private fun setupSwipeRefresh() {
        // The cast throws if the fragment has no view, so this must run between onViewCreated and
        // view destruction.
        val swipeLayout =
            view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout

        swipeLayout.setColorSchemeResources(
            com.dornerio.tbapp.analytics.R.color.testbook_blue,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_1,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_2
        )

        // Pulling to refresh requests the first page again, which ends in showArticles rebuilding
        // the adapter and stopping the spinner.
        swipeLayout.setOnRefreshListener {
            fetchArticles()
        }
    }

    /**
     * Requests the first page with offset 0, limit 10 and type 2, the same arguments
     * onTtidReceived uses.
     */
    fun fetchArticles() {
        presenter.fetchArticles(
            ttid,
            "0",
            "10",
            "2"
        )
    }

    /**
     * While loading, only the progress bar is shown; once done, only the list. Both branches hide
     * the error and no-network panels and move accessibility focus to whichever view is now
     * visible.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            view?.findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility =
                View.GONE
            (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout).visibility =
                View.GONE
            ViewUtils.focusOn(view?.findViewById<View>(R.id.progress_bar))
        } else {
            view?.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility =
                View.GONE
            (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout).visibility =
                View.VISIBLE
            ViewUtils.focusOn(
                view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container)
            )
        }
    }

    override fun setPresenter(presenter: BlogPresenter?) {
        // The non-null assertion makes a null presenter throw here rather than at first use.
        this.presenter = presenter!!
    }

    override fun appendArticles(articles: Array<BlogPost>) {
        // Adds a later page to the existing adapter, so showArticles must have created it first.
        recyclerAdapter.appendPosts(articles)
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun showArticleRemoved(blogPost: BlogPost) {
        // Redraws the rows so the post's saved state updates, then shows a short toast.
        recyclerAdapter.notifyDataSetChanged()
        Common.showShortToast(
            context,
            requireContext().resources.getString(com.dornerio.tbapp.resource_module.R.string.article_removed)
        )
    }

    override fun showArticleSaved(blogPost: BlogPost) {
        recyclerAdapter.notifyDataSetChanged()
        Common.showShortToast(
            context,
            requireContext().resources.getString(com.dornerio.tbapp.resource_module.R.string.article_saved)
        )
    }

    override fun showArticles(articles: Array<BlogPost>) {
        // Replaces any earlier adapter, so a refresh drops pages appended by onLoadMore.
        recyclerAdapter = BlogListAdapter(requireActivity(), title, ttid, articles, this, title)
        val commonBlogsRV = view?.findViewById<View>(com.dornerio.tbapp.R.id.blogCommonCategoryArticlesRV) as RecyclerView
        commonBlogsRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        commonBlogsRV.adapter = recyclerAdapter

        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Stores the ttid and fetches the first page; a null ttid throws at the assertion.
     */
    override fun onTtidReceived(ttid: String?) {
        this.ttid = ttid!!
        presenter.fetchArticles(
            this.ttid,
            "0",
            "10",
            "2"
        )
    }

    override fun onSaveBlog(blogPost: BlogPost) {
        presenter.requestRemove(blogPost)
    }

    override fun onUnsaveBlog(blogPost: BlogPost) {
        presenter.saveArticle(blogPost)
    }

    override fun confirmRemove(blogPost: BlogPost) {
        // Builds a dialog without a title. Only the yes button calls presenter.removeArticle, and
        // both buttons dismiss the dialog.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_alert)
        val text = dialog.findViewById<View>(com.dornerio.tbapp.feedback.R.id.text_view_primary) as TextView
        text.text = getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_you_want_to_submit)
        dialog.findViewById<Button>(com.dornerio.tbapp.R.id.button_yes).text =
            getString(com.dornerio.tbapp.resource_module.R.string.remove)
        dialog.findViewById<Button>(com.dornerio.tbapp.base_course.R.id.button_no).text =
            getString(com.dornerio.tbapp.resource_module.R.string.no)

        dialog.findViewById<Button>(com.dornerio.tbapp.R.id.button_yes).setOnClickListener {
            presenter.removeArticle(blogPost)
            dialog.dismiss()
        }
        dialog.findViewById<Button>(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Shows only the error panel, whose retry button is handled by onClick.
     */
    override fun showError() {
        view?.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout).visibility =
            View.GONE
        ViewUtils.focusOn(view?.findViewById<View>(R.id.empty_state_error_container))
    }

    override fun showNoNetwork() {
        view?.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_common_container) as SwipeRefreshLayout).visibility =
            View.GONE
        ViewUtils.focusOn(view?.findViewById<View>(R.id.empty_state_no_network_container))
    }

    override fun release() {
    }

    override fun isActive() = isAdded

    override fun onClick(v: View?) {
        // A retry from either empty-state panel reloads by category title, and is skipped when the
        // title is empty.
        when (v?.id) {
            com.dornerio.tbapp.R.id.retry -> {
                if (presenter != null && !TextUtils.isEmpty(title)) {
                    presenter.loadArticles(title)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry a title under keyTitle or this throws; newInstance does not
        // check for it.
        title = arguments?.getString(KEY_TITLE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.dornerio.tbapp.R.layout.fragment_blog_common, container, false)

    override fun onResume() {
        super.onResume()
        // Redraws existing rows on return, and is skipped until the first page has built the
        // adapter.
        if (this::recyclerAdapter.isInitialized) {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The presenter may be set before or after the view exists, so loading starts here only if
        // it is already set.
        if (this::presenter.isInitialized) {
            presenter.loadArticles(title)
        }
    }

    /**
     * The next offset is the adapter's item count minus one. For example, 11 items give offset
     * "10", sent with limit 10 and type 2.
     */
    override fun onLoadMore() {
        presenter.loadMoreArticles(
            ttid,
            (recyclerAdapter.itemCount - 1).toString(),
            "10",
            "2"
        )
    }

    companion object {

        private var KEY_TITLE = "title"

        val keyTitle: String
            get() = KEY_TITLE

        /**
         * Uses the caller's bundle as the fragment arguments, so the bundle should hold the title
         * under keyTitle.
         */
        fun newInstance(bundle: Bundle): BlogCommonFragment {
            val fragment = BlogCommonFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
