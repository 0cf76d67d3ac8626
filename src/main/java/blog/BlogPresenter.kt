/*
 * Declares the calls the blog fragment makes on its presenter. These cover paged article requests
 * keyed by ttid, with offset, limit and type passed as strings. They also cover loading by
 * category title and save, remove and remove-confirmation requests for single posts.
 */
package blog

import com.dornerio.tbapp.base_question.BasePresenter
import com.dornerio.tbapp.models.misc.BlogPost
import io.reactivex.Observable

interface BlogPresenter : BasePresenter {

    fun fetchArticles(ttid: String, offset: String, limit: String, type: String)

    fun reloadArticles(ttid: String, offset: String, limit: String, type: String)

    fun loadMoreArticles(ttid: String, offset: String, limit: String, type: String)

    fun getArticles(ttid: String, offset: String, limit: String, type: String): Observable<Array<BlogPost>>

    fun removeArticle(blogPost: BlogPost)

    fun saveArticle(blogPost: BlogPost)

    fun requestRemove(blogPost: BlogPost)

    fun loadArticles(categoryTitle: String)
}
