/*
 * Connects a blog view to BlogRepository for reading articles and to OfflineBlogStore for
 * bookmarking and deleting them. Each repository request runs on the io scheduler, and its result
 * comes back on the main thread to a private handler. Every handler checks view.isActive() before
 * touching the view. Failures show the no-network screen when the repository reports no
 * connection, and a general error otherwise. Fetch, search, load-more and category requests are
 * kept in one CompositeDisposable that stop() clears, while the bookmark request in saveArticle is
 * not kept there.
 */
package blog

import android.content.Context
import com.dornerio.tbapp.models.events.EventBlogQuestions
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.repo.repositories.BlogRepository
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BlogCommonPresenter(context: Context, val repository: BlogRepository, val view: BlogView) : BlogPresenter {

    companion object {
        val TAG = BlogCommonPresenter::class.java.simpleName
    }

    init {
        // Registers this presenter with the view as soon as it is built, before any request can be
        // made.
        view.setPresenter(this)
    }

    /**
     * Holds the disposables of fetch, search, load-more and category requests, so stop() can
     * dispose any still pending.
     */
    private val subscriptions = CompositeDisposable()

    override fun fetchArticles(ttid: String, skip: String, limit: String, type: String) {
        // The spinner switched on here is switched off in onArticlesFetched.
        view.setLoading(true)
        subscriptions.add(repository.fetchArticles(ttid, skip, limit, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onArticlesFetched(it) }, {
                    this.onArticlesFetchFailed(it)
                }))


    }

    /**
     * Runs a search rather than a fetch by ttid, and its results are appended to the list, not put
     * in its place.
     */
    override fun reloadArticles(searchTerm: String, skip: String, limit: String, type: String) {
        subscriptions.add(repository.searchArticles(searchTerm, skip, limit, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onSearchResults(it) }, {
                    this.onSearchFailed(it)
                }))

    }

    /**
     * Makes the same repository call as fetchArticles, but its results are appended and the
     * loading indicator is left as it is.
     */
    override fun loadMoreArticles(ttid: String, skip: String, limit: String, type: String) {
        subscriptions.add(repository.fetchArticles(ttid, skip, limit, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onArticlesRefreshed(it) }, {
                    this.onRefreshFailed(it)
                }))

    }

    override fun getArticles(searchTerm: String, skip: String, limit: String, type: String): Observable<Array<BlogPost>> {
        // The caller picks the threads and owns the subscription, which is not added to
        // subscriptions and so survives stop().
        return repository.searchArticles(searchTerm, skip, limit, type).toObservable()
    }

    private fun onArticlesFetched(blogPosts: Array<BlogPost>) {
        // The result can arrive after the view has gone away, so the view is only updated while it
        // is still active.
        if (view.isActive()) {
            view.setLoading(false)
            view.showArticles(blogPosts)
        }
    }

    private fun onArticlesFetchFailed(error: Throwable) {
        if (view.isActive()) {
            // The error is sorted by the connection state at the moment of failure, not by the
            // type of the Throwable.
            if (!repository.isConnected()) {
                view.showNoNetwork()
            } else {
                view.showError()
            }
        }
    }

    private fun onArticlesRefreshed(blogPosts: Array<BlogPost>) {
        if (view.isActive()) {
            view.appendArticles(blogPosts)
        }
    }

    private fun onRefreshFailed(error: Throwable) {
        if (view.isActive()) {
        }
    }

    private fun onSearchResults(blogPosts: Array<BlogPost>) {
        if (view.isActive()) {
            // An empty page calls view.release() instead of appending nothing.
            if (blogPosts.isNotEmpty()) {
                view.appendArticles(blogPosts)
            } else {
                view.release()
            }
        }
    }

    private fun onSearchFailed(error: Throwable) {
        if (view.isActive()) {
            if (!repository.isConnected()) {
                view.showNoNetwork()
            } else {
                view.showError()
            }
        }
    }

    override fun removeArticle(blogPost: BlogPost) {
        // The delete runs on the calling thread, and the view is told at once afterwards.
        OfflineBlogStore.getInstance().deleteArticle(blogPost)
        view.showArticleRemoved(blogPost)
    }

    override fun saveArticle(blogPost: BlogPost) {
        // Works on a clone, so the operation flag set on failure never reaches the post held by
        // the view.
        val localBlogPost = blogPost.clone()
        val savedArticlesRepository = OfflineBlogStore.getInstance()
        // Both the subscription and its callbacks run on io, and the returned disposable is
        // dropped rather than added to subscriptions.
        savedArticlesRepository.bookmarkArticle(localBlogPost)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({ this.onQuestionsLoaded(it) }, {
                    this.onQuestionsSaveFailed(localBlogPost, savedArticlesRepository, it)
                })
        // Shown straight away, without waiting for the bookmark result.
        view.showArticleSaved(blogPost)
    }

    private fun onQuestionsLoaded(eventBlogQuestions: EventBlogQuestions?) {
    }

    // Stores the post locally when the bookmark request fails
    private fun onQuestionsSaveFailed(localBlogPost: BlogPost, savedArticlesRepository: OfflineBlogStore, error: Throwable) {
        localBlogPost.operation = 1
        savedArticlesRepository.saveLocally(localBlogPost)
    }

    override fun requestRemove(blogPost: BlogPost) {
        // Only asks the view to confirm; nothing is deleted until removeArticle is called.
        view.confirmRemove(blogPost)
    }

    override fun stop() {
        subscriptions.clear()
    }

    override fun loadArticles(title: String) {
        view.setLoading(true)
        // fetchCategoryArticles may return null, in which case the safe calls skip the
        // subscription and nothing is added to subscriptions.
        repository.fetchCategoryArticles(title)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ this.onCategoryFetched(it) }, {
                    this.onCategoryFailed(it)
                })?.let { subscriptions.add(it) }
    }

    private fun onCategoryFetched(category: BlogCategory?) {
        if (view.isActive()) {
            view.setLoading(false)
            // Passes the category's id, or null when the category is null, back to the view.
            view.onTtidReceived(category?.id)
        }
    }

    private fun onCategoryFailed(error: Throwable) {
        if (view.isActive()) {
            if (!repository.isConnected()) {
                view.showNoNetwork()
            } else {
                view.showError()
            }
        }
    }
}
