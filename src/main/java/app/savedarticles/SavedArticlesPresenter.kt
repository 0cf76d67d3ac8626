/*
 * Connects an ArticlesView to an OfflineBlogStore with RxJava: store work is subscribed on the io
 * scheduler and results are observed on the Android main thread. Construction registers the
 * presenter with its view. loadArticles fetches the stored posts and turns them into list, empty
 * or error states, while loadNextPage runs a sync request whose result is written back into the
 * store. Every subscription goes into one CompositeDisposable, which stop clears, and each result
 * callback first checks view.isActive.
 */
package app.savedarticles

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.dornerio.tbapp.models.events.EventSyncBlogPosts
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SavedArticlesPresenter(
		val context: Context,
		val repository: OfflineBlogStore,
		val view: ArticlesView
) : ArticlesPresenter
{
	// Kotlin runs initialisers in declaration order, so this runs before disposables is assigned;
	// setPresenter must not call back into code that uses it.
	init {
		view.setPresenter(presenter = this)
	}

	private var disposables: CompositeDisposable = CompositeDisposable()

	override fun loadArticles() {
		fetchArticles()
	}

	override fun loadNextPage() {
		disposables.add(repository.buildSyncRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onSyncSuccess(it) }, { onSyncError(it) }))
	}

	override fun deleteArticle(blogPost: BlogPost) {
		// The view drops the row before the store delete is issued; the store call's result is not
		// used here.
		view.removeArticle(blogPost)
		repository.deleteArticle(blogPost)
	}

	override fun requestDelete(blogPost: BlogPost) {
		view.showDeleteDialog(blogPost)
	}

	override fun stop() {
		// clear disposes pending subscriptions but leaves the composite usable, so later loads can
		// still add to it.
		disposables.clear()
	}

	fun fetchArticles() {
		view.showProgress(true)
		disposables.add(repository.fetchSyncedPosts(context)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ onArticlesLoaded(list = it) }, { onFetchFailure(it) }, { onFetchComplete() }))
	}

	private fun onArticlesLoaded(list: List<BlogPost>) {
		if (view.isActive()) {
			view.showProgress(false)
			// Requires the store to emit an ArrayList; any other List implementation makes this
			// cast throw.
			val articles = list as ArrayList<BlogPost>
			if (list.size > 0) {
				view.showArticles(articles)
			} else {
				view.showEmpty()
			}
		}
	}

	private fun onFetchComplete() {

	}

	private fun onFetchFailure(throwable: Throwable) {
		if (view.isActive()) {
			view.showProgress(false)
			view.showMessage("Failed to load articles. Please try again.")
		}
	}

	private fun onSyncSuccess(data: EventSyncBlogPosts) {
		// Sync data is written to the store even when the view is no longer active.
		repository.applySyncData(context, data)
		// Only when both deletedPids and vaultBlogPosts are null is the sync treated as having no
		// further articles.
		if (view.isActive()
				&& data.data.deletedPids == null
				&& data.data.vaultBlogPosts == null) {
			view.showNoMoreArticles()
		}
	}

	private fun onSyncError(error: Throwable) {
		if (view.isActive()) {
			view.showMessage("Failed to load more articles. Please try again.")
		}
	}

	companion object

}
