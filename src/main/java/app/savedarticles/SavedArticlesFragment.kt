/*
 * Shows the user's saved blog posts in a vertical list inside a swipe-to-refresh container, as the
 * view side of an ArticlesView/ArticlesPresenter pair. The presenter is handed in through
 * setPresenter before the view exists; onViewCreated then builds the list, refresh and retry
 * wiring and asks it for the first load. Presenter callbacks switch between the progress, content
 * and empty-card states by toggling visibility. A delete goes from the adapter to requestDelete,
 * back to showDeleteDialog, and on confirmation to deleteArticle, which calls removeArticle here;
 * onDestroy stops the presenter's pending work.
 */
package app.savedarticles

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.savedArticlesFilter.SavedArticlesFilterActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R.id as Id
import kotlinx.android.synthetic.main.fragment_saved_articles.*

class SavedArticlesFragment : BaseFragment(), ArticlesView, View.OnClickListener, ArticleAdapter.ArticleListener {

	private lateinit var recyclerAdapter: ArticleAdapter
	// Must be assigned through setPresenter before onViewCreated runs, or the first load throws an
	// uninitialised-property error.
	private lateinit var presenter: ArticlesPresenter
	// Handed to the adapter when the list is set up; later data reaches the adapter through
	// updateArticles rather than through this field.
	private var articles = ArrayList<BlogPost>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		return inflater.inflate(com.dornerio.tbapp.R.layout.fragment_saved_articles, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Views and the adapter must exist before loading, because the presenter's callbacks use
		// recyclerAdapter and the layout views at once.
		initViews()
		presenter.loadArticles()
	}

	override fun onClick(view: View?) {
		when(view?.id) {
		}
	}

	// Called by the adapter's listener interface; each call starts a new presenter sync request.
	override fun onLoadMore() {
		presenter.loadNextPage()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_saved_articles, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		when(item.itemId) {
			Id.action_filter -> {
				val intent = Intent(activity, SavedArticlesFilterActivity::class.java)
				// The filter screen's result comes back through onActivityResult, which only
				// passes it to the superclass.
				startActivityForResult(intent, SavedArticlesFilterActivity.getRequestCode())
			}
		}

		return super.onOptionsItemSelected(item)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	// While loading, the list container and the empty card are hidden. On false the list container
	// is shown again, but the empty card is left alone for showEmpty or showContent to decide.
	override fun showProgress(show: Boolean) {
		if (show) {
			progress_bar?.visibility = View.VISIBLE
			empty_state_error_container?.visibility = View.GONE
			empty_state_no_network_container?.visibility = View.GONE
			// Accessed without a null check, unlike the optional empty-state views, so the call
			// needs the view to exist.
			pull_to_refresh_container.visibility = View.GONE
			savedCardInfoLL.visibility = View.GONE
		} else {
			progress_bar?.visibility = View.GONE
			empty_state_error_container?.visibility = View.GONE
			empty_state_no_network_container?.visibility = View.GONE
			pull_to_refresh_container.visibility = View.VISIBLE
		}
	}

	override fun showArticles(articles: ArrayList<BlogPost>) {
		recyclerAdapter.updateArticles(articles)
		// The adapter is refreshed as a whole after updateArticles; showContent then also stops
		// the pull-to-refresh spinner.
		recyclerAdapter.notifyDataSetChanged()
		showContent()
	}

	override fun showEmpty() {
		// empty list of articles
		savedCardInfoLL.visibility = View.VISIBLE
		pull_to_refresh_container.visibility = View.GONE
	}

	override fun removeArticle(blogPost: BlogPost) {
		recyclerAdapter.removeArticle(blogPost)
		recyclerAdapter.notifyDataSetChanged()
	}

	override fun onDeleteRequested(blogPost: BlogPost) {
		presenter.requestDelete(blogPost)
	}

	override fun showDeleteDialog(blogPost: BlogPost) {
		// Titleless dialog built from a shared alert layout. The view ids come from several
		// resource classes, so each must exist in dialog_alert or findViewById returns null and
		// the text assignment throws.
		val alertDialog = Dialog(requireContext())
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		alertDialog.setContentView(com.dornerio.tbapp.ui.R.layout.dialog_alert)
		alertDialog.findViewById<TextView>(com.dornerio.tbapp.feedback.R.id.text_view_primary).text = getString(R.string.are_you_sure_you_want_to_submit)
		alertDialog.findViewById<Button>(ViewIds.button_yes).text = getString(R.string.remove)
		alertDialog.findViewById<Button>(com.dornerio.tbapp.base_course.R.id.button_no).text = getString(R.string.no)
		alertDialog.findViewById<Button>(ViewIds.button_yes).setOnClickListener {
			confirmDelete(blogPost, alertDialog, it)
		}
		alertDialog.findViewById<Button>(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener { cancelDelete(alertDialog, it) }
		alertDialog.show()
	}

	private fun confirmDelete(blogPost: BlogPost, alertDialog: Dialog, it: View?) {
		// The toast appears before the presenter deletes; the list row goes away through
		// removeArticle, which the presenter calls first.
		Common.showLongToast(activity, getString(R.string.article_removed))
		presenter.deleteArticle(blogPost)
		Analytics.trackEvent(ClickActionEvent("Saved Articles","","Article Delete",""),context)
		alertDialog.dismiss()
	}

	private fun cancelDelete(alertDialog: Dialog, it: View?) {
		alertDialog.dismiss()
	}

	override fun showMessage(message: String?) {
		Common.showError(activity, message)
	}

	override fun showNoMoreArticles() {
		showMessage(getString(R.string.no_more_articles_to_load))
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.stop()
	}

	// The presenter checks this before every UI update, so results arriving after the fragment is
	// detached are dropped.
	override fun isActive(): Boolean {
		return isAdded
	}

	override fun setPresenter(presenter: ArticlesPresenter) {
		this.presenter = presenter
	}

	private fun initViews() {
		setupRecyclerView()
		setupSwipeRefresh()
		setupRetryButtons()
	}


	private fun setupRetryButtons() {
		empty_state_no_network_container?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener(this)
		empty_state_error_container?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener(this)
	}

	private fun setupRecyclerView() {
		recyclerAdapter = ArticleAdapter(requireActivity(), getString(R.string.saved_articles), articles, this)
		savedArticlesRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		savedArticlesRV.adapter = recyclerAdapter
	}

	private fun setupSwipeRefresh() {
		pull_to_refresh_container.setColorSchemeResources(
				com.dornerio.tbapp.analytics.R.color.testbook_blue, R.color.swipe_refresh_color_1, R.color.swipe_refresh_color_2)

		pull_to_refresh_container.setOnRefreshListener {
			onRefresh()
		}
	}

	// A pull-to-refresh reloads the whole list with a progress state; showContent clears the
	// refreshing flag afterwards.
	private fun onRefresh() {
		presenter.loadArticles()
	}


	// Resets every state view so that only the list container is visible and the refresh indicator
	// stops.
	fun showContent() {
		savedCardInfoLL.visibility = View.GONE
		progress_bar?.visibility = View.GONE
		empty_state_error_container?.visibility = View.GONE
		empty_state_no_network_container?.visibility = View.GONE
		pull_to_refresh_container.visibility = View.VISIBLE
		pull_to_refresh_container.isRefreshing = false
	}

	companion object {
		fun newInstance(): SavedArticlesFragment {
			return SavedArticlesFragment()
		}
	}

}
