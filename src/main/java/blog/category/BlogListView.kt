package blog.category

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.misc.BlogPost

/**
 * Screen side of the blog list. isActive decides whether asynchronous results are still delivered.
 */
interface BlogListView : BaseAttemptView<BlogPresenter> {

    fun showBlogs(blogPosts: Array<BlogPost>)

    fun showMoreBlogs(blogPosts: Array<BlogPost>)

    fun showEmptyState()

    fun onBlogSaved()

    fun showOfflineSaved(blogPost: BlogPost)
    
    fun onCategorySubscribed()

    fun onCategoryUnsubscribed()

    fun showCategoryTtid(categoryTtid:String)

    fun isActive(): Boolean

    fun showBlogShared(blogPost: BlogPost)

    /**
     * The presenter hands itself over here; setPresenter is the same call under the base name.
     */
    fun attachPresenter(presenter: BlogPresenter) = setPresenter(presenter)

    fun setLoading(loading: Boolean)

    fun showErrorState()

    fun showNoNetworkState()

    /** The no-network state, under the name the presenter calls it by. */
    fun showNoInternet() = showNoNetworkState()

    /** The error state, under the name the presenter calls it by. */
    fun showError() = showErrorState()
}
