package blog.category

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.misc.BlogPost

/**
 * Screen side of the blog list. isActive decides whether asynchronous results are still delivered.
 */
interface BlogListView : BaseAttemptView<BlogPresenter> {

    fun showBlogs(blogPosts: Array<BlogPost>?)

    fun showMoreBlogs(blogPosts: Array<BlogPost>)

    fun showEmptyState()

    fun onBlogSaved()

    fun showOfflineSaved(blogPost: BlogPost)
    
    fun onCategorySubscribed()

    fun onCategoryUnsubscribed()

    fun showCategoryTtid(categoryTtid:String)

    fun isActive(): Boolean

    fun showBlogShared(blogPost: BlogPost)
}
