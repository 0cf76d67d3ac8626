/*
 * Shows blog categories as a vertical list inside a pull-to-refresh container, with a progress
 * bar, an error state and a no-network state as the alternatives. A presenter passed in through
 * setPresenter drives it. Loading starts when the view is created (if the presenter is already
 * set), on a swipe refresh, and on either retry button. showLoading, showError and showNoNetwork
 * each leave exactly one of the four containers visible, and onDestroy stops the presenter.
 */
package app.blog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.utils.ViewUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.ui.R as UiR

/**
 * Serves both as the presenter's view and as the click listener for the two retry buttons.
 */
class BlogExamsFragment : BaseFragment(), BlogExamsView, View.OnClickListener {

    /**
     * Assigned only by setPresenter; the isInitialized checks avoid touching it before then.
     */
    private lateinit var presenter: BlogExamsPresenter
    private lateinit var adapter: BlogCategoryAdapter

    companion object {
        fun create(): BlogExamsFragment {
            return BlogExamsFragment()
        }
    }

    /**
     * Hides the progress bar, the no-network state and the list, leaving only the error container
     * visible.
     */
    override fun showError() {
        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        (view?.findViewById<View>(R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
        ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.empty_state_error_container))
    }

    /**
     * isAdded is false once the fragment is detached, so the presenter skips UI updates for
     * results that arrive after that.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * tree must be non-null or the !! throws. Each call builds a fresh adapter and layout manager,
     * replacing any earlier list, and ends the spinner a swipe refresh started.
     */
    override fun showCategories(tree: MutableList<BlogCategory>?) {
        adapter = BlogCategoryAdapter(requireContext(), tree!!)
        (view?.findViewById<View>(R.id.blogExamsRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (view?.findViewById<View>(R.id.blogExamsRecyclerView) as RecyclerView).adapter = adapter

        //SwipeRefresh
        (view?.findViewById<View>(R.id.pull_to_refresh_container) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun onClick(v: View?) {
        // Both retry buttons use the id retry, so this one check serves both the error and the
        // no-network containers.
        if (v?.id == R.id.retry) {
            presenter.load()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_blog_exams, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping cancels pending fetches so results don't arrive after destruction; the check
        // covers a presenter that was never set.
        if (::presenter.isInitialized) {
            presenter.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //SwipeRefreshLayout
        view.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setColorSchemeResources(com.dornerio.tbapp.analytics.R.color.testbook_blue, com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_1, com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_2)
        // The lambda reads presenter only when a swipe happens, so it must be set by then or the
        // lateinit access throws.
        view.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setOnRefreshListener { presenter.load() }
        view.findViewById<View>(UiR.id.empty_state_no_network_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
        view.findViewById<View>(UiR.id.empty_state_error_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)

        if (::presenter.isInitialized) {   // if presenter initialized already ( i.e setPresenter already called then we call load)
            presenter.load()
        }
    }

    override fun setPresenter(presenter: BlogExamsPresenter) {
        this.presenter = presenter
    }

    /**
     * true shows only the progress bar; false shows only the list container and hides both empty
     * states.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            (view?.findViewById<View>(R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
            ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.progress_bar))
        } else {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            (view?.findViewById<View>(R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.VISIBLE
            ViewUtils.onViewShown(view?.findViewById<View>(R.id.pull_to_refresh_container))
        }
    }

    /**
     * Leaves only the no-network container visible; the presenter picks this over showError when
     * the device is offline.
     */
    override fun showNoNetwork() {
        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        (view?.findViewById<View>(R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
        ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
    }

}
