package blog.category

import com.dornerio.tbapp.base_question.BasePresenter
import com.dornerio.tbapp.models.misc.BlogPost

/**
 * Contract for loading a category's blog list page by page, saving posts and following categories.
 */
interface BlogPresenter : BasePresenter {
    fun fetchBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String)

    fun fetchMoreBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String)
    
    fun subscribeCategory(categoryId: String)

    fun unsubscribeCategory(categoryId: String)

    fun checkBlogSaved(blogPost: BlogPost)

    fun openBlog(blogPost: BlogPost)

    fun saveBlogOffline(blogPost: BlogPost)

    /** The first page, under the name the list screen calls it by. */
    fun loadBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String) =
        fetchBlogs(ttid, categoryName, examTtid, skip, limit, type)

    /** The next page, under the name the list screen calls it by. */
    fun loadMoreBlogs(ttid: String?, categoryName: String?, examTtid: String?, skip: String, limit: String, type: String) =
        fetchMoreBlogs(ttid, categoryName, examTtid, skip, limit, type)

    fun followCategory(categoryId: String) = subscribeCategory(categoryId)

    fun unfollowCategory(categoryId: String) = unsubscribeCategory(categoryId)

    /** A saved post's bookmark tapped: asks the view to confirm its removal. */
    fun onBlogPostAction(blogPost: BlogPost) = openBlog(blogPost)

    /** Removal confirmed: the post leaves the vault. */
    fun removeArticle(blogPost: BlogPost) = checkBlogSaved(blogPost)

    /** An unsaved post's bookmark tapped: the post is saved for offline reading. */
    fun saveArticle(blogPost: BlogPost) = saveBlogOffline(blogPost)
}
