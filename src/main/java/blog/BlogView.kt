/*
 * Declares the callbacks a presenter uses to drive the blog screen. They cover the loading, error
 * and no-network states, first-page and appended article lists, save and remove feedback, and the
 * ttid hand-off.
 */
package blog

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.misc.BlogPost

interface BlogView : BaseAttemptView<BlogPresenter> {

    fun setLoading(isLoading: Boolean)

    fun showError()

    fun showNoNetwork()

    fun appendArticles(articles: Array<BlogPost>)

    fun showArticleRemoved(blogPost: BlogPost)

    fun showArticles(articles: Array<BlogPost>)

    fun onTtidReceived(ttid: String?)

    fun confirmRemove(blogPost: BlogPost)

    fun release()

    fun isActive(): Boolean

    fun showArticleSaved(blogPost: BlogPost)
}
