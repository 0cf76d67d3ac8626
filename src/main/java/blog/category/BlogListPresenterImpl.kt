/*
 * Drives the blog category list screen. It asks BlogRepo for pages of posts on the io scheduler
 * and hands the results to BlogListView on the main thread. Page loads are added to a
 * CompositeDisposable that stop() disposes, and each Rx callback that touches the view checks
 * isActive() first. Category follow state and local bookmark removal go through BlogBookmarkStore,
 * and offline saving goes through OfflineBlogStore.
 */
package blog.category

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import app.startup.BlogBookmarkStore
import io.reactivex.functions.Consumer
import com.dornerio.tbapp.models.events.EventBlogQuestions
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.repo.repositories.BlogRepo
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class BlogListPresenterImpl(
        val context: Context,
        private val repository: BlogRepo,
        val view: BlogListView) : BlogPresenter {

    /**
     * Kotlin initialises in declaration order, so this runs before subscriptions below is
     * assigned. Nothing that attachPresenter triggers synchronously may reach subscriptions.
     */
    init {
        view.attachPresenter(this)
    }

    private var subscriptions = CompositeDisposable()

    companion object

    fun shareBlogPost(blogPost: BlogPost): Observable<Boolean> {
        return repository.shareBlogPost(context, blogPost)
    }

    fun deleteFromVault(blogPost: BlogPost): Observable<EventBlogQuestions> {
        return repository.deleteFromVault(blogPost)
    }

    /**
     * First page. It shows the loader; on success it clears the loader, passes the posts to
     * showMoreBlogs and reports the first post's ttid, a step skipped for an empty result. On
     * error the loader is not cleared here, and the message shown depends on NetworkUtils.isOnline
     * at the moment of failure.
     */
    override fun fetchBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String) {
        view.setLoading(true)
        subscriptions.add(
                repository.fetchBlogPosts(ttid, categoryName, examTtid, skip, limit, type)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    if (!view.isActive()) return@Consumer
                                    view.setLoading(false)
                                    view.showMoreBlogs(it)
                                    if (it.size > 0) view.showCategoryTtid(it[0].ttid)
                                },
                                Consumer {
                                    if (!view.isActive()) return@Consumer
                                    if (NetworkUtils.isOnline(context))
                                        view.showError()
                                    else
                                        view.showNoInternet()
                                }))
    }
    
    /**
     * Later pages, with no loader. A non-empty page goes to showBlogs and an empty one to
     * showEmptyState. Errors are swallowed, so a failed page leaves the screen unchanged.
     */
    override fun fetchMoreBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String) {
        subscriptions.add(
                repository.fetchBlogPosts(ttid, categoryName, examTtid, skip, limit, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    if (!view.isActive()) return@Consumer
                                    if (it.isNotEmpty()) {
                                        view.showBlogs(it)
                                    } else {
                                        view.showEmptyState()
                                    }
                                },
                                Consumer {
                                    if (!view.isActive()) return@Consumer
                                }))
    }

    /**
     * Builds a fresh BlogBookmarkStore for each call. The view is notified as soon as the store
     * call returns.
     */
    override fun subscribeCategory(categoryId: String) {
        BlogBookmarkStore(context).subscribe(categoryId)
        view.onCategorySubscribed()
    }

    override fun unsubscribeCategory(categoryId: String) {
        BlogBookmarkStore(context).unsubscribe(categoryId)
        view.onCategoryUnsubscribed()
    }

    /**
     * Merges the share and vault-delete streams. Each Boolean emission calls onBlogSaved,
     * EventBlogQuestions emissions are ignored, and an error from either stream removes the post
     * id from BlogBookmarkStore. This subscription is not added to subscriptions, so stop() does
     * not dispose it.
     */
    override fun checkBlogSaved(blogPost: BlogPost) {
        Observable.merge(
                shareBlogPost(blogPost),
                deleteFromVault(blogPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is Boolean -> {
                            if (!view.isActive()) return@subscribe
                            view.onBlogSaved()
                        }
                        is EventBlogQuestions -> {
                        }
                    }
                }, {
                    BlogBookmarkStore(context).remove(arrayOf(blogPost.id))
                }, {
                })
    }
    
    /**
     * Only forwards the post to showBlogShared.
     */
    override fun openBlog(blogPost: BlogPost) {
        view.showBlogShared(blogPost)
    }

    override fun saveBlogOffline(blogPost: BlogPost) {
        // Only the clone gets its operation changed on failure, so the post the list shows keeps
        // its own value.
        val post = blogPost.clone()
        val savedArticlesRepository = OfflineBlogStore.getInstance()
        savedArticlesRepository.bookmarkArticle(post).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(Consumer {

                }, Consumer {
                    // Remote bookmarking failed: keep the post locally for a later insert.
                    post.operation = 1
                    savedArticlesRepository.saveLocally(post)
                })
        // Runs without waiting for bookmarkArticle, so the view reports the save while the remote
        // call is still running, or even if it later falls back to the local store.
        view.showOfflineSaved(blogPost)
    }

    override fun stop() {
        // Once disposed, a CompositeDisposable disposes anything added later straight away, so
        // fetch calls made after stop() deliver nothing.
        subscriptions.dispose()
    }

}
