/*
 * Hosts the blog category list screen as the `DrariRoView` that the presenter drives. The
 * presenter registers itself through `attachPresenter`, and it must do so before `onResume`, a
 * pull-to-refresh or a retry tap calls `refresh`. The presenter then answers with `setLoading`,
 * followed by `showCategories`, `showError` or `showNoNetwork`. Each of these sets the progress
 * bar, the error state, the no-network state and the refresh container, so only the state meant
 * for that call ends up visible. `onDestroyView` stops the presenter so pending loads no longer
 * reach the view.
 */
package app.blog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.R as AnalyticsR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.ui.R as UiR
import app.utils.ViewUtils

class BlogDrariRoFragment : BaseFragment(), DrariRoView, View.OnClickListener {

    private lateinit var presenter: DrariRoPresenter
    private lateinit var adapter: BlogDrariRoAdapter

    companion object {

        fun newInstance(): BlogDrariRoFragment {
            return BlogDrariRoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_blog_study_notes, container, false)!!

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up progress indicator
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setColorSchemeResources(
                AnalyticsR.color.testbook_blue,
                ResourceR.color.swipe_refresh_color_1,
                ResourceR.color.swipe_refresh_color_2)

        // The lambda reads the `lateinit` presenter when a pull happens, so it throws if no
        // presenter has been attached.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setOnRefreshListener { presenter.refresh() }

        // Both empty states use the same retry id, so one branch in `onClick` serves them both.
        requireView().findViewById<View>(UiR.id.empty_state_no_network_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)
        requireView().findViewById<View>(UiR.id.empty_state_error_container)?.findViewById<TextView>(R.id.retry)?.setOnClickListener(this)

    }

    override fun attachPresenter(presenter: DrariRoPresenter) {
        this.presenter = presenter
    }

    override fun showCategories(categories: MutableList<BlogCategory>?) {
        // A fresh adapter is built on every load, and `!!` means a null list throws instead of
        // showing nothing.
        adapter = BlogDrariRoAdapter(requireContext(), categories!!)
        requireView().findViewById<RecyclerView>(R.id.blog_drariro_recyclerview).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        // This stops the swipe spinner left running by a pull-triggered reload.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).isRefreshing = false
    }

    override fun setLoading(active: Boolean) {
        // True leaves only the progress bar visible, while false hides both empty states and shows
        // only the refresh container.
        if (active) {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
            ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.progress_bar))
        } else {
            view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.VISIBLE
            ViewUtils.onViewShown(view?.findViewById<View>(R.id.pull_to_refresh_container))
        }
    }

    /**
     * The error container becomes the only visible state, and the list is hidden until the next
     * refresh.
     */
    override fun showError() {

        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
        ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.empty_state_error_container))

    }

    /**
     * This mirrors `showError` but makes the no-network container the visible one, with its own
     * retry button.
     */
    override fun showNoNetwork() {

        view?.findViewById<View>(UiR.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility = View.GONE
        ViewUtils.onViewShown(view?.findViewById<View>(UiR.id.empty_state_no_network_container))

    }

    /**
     * The presenter checks this before touching the view, so results that arrive after the
     * fragment is detached are dropped.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.retry -> presenter.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen reloads on every resume, including when the user returns from a category's
        // articles.
        presenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard avoids a `lateinit` exception when no presenter was ever attached. Stopping
        // clears pending subscriptions so no callback runs against the destroyed view.
        if (::presenter.isInitialized) presenter.stop()
    }

}
