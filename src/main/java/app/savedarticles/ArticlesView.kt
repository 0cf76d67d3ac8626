/*
 * Covers progress, the list or empty state, a delete dialog, removal of one article, messages and
 * an end-of-list notice; isActive reports whether the screen can still take them.
 */
package app.savedarticles

import com.dornerio.tbapp.models.misc.BlogPost

/**
 * The saved articles screen as SavedArticlesPresenter drives it.
 */
interface ArticlesView {

	fun setPresenter(presenter: ArticlesPresenter)

	fun showProgress(show: Boolean)

	fun showArticles(articles: ArrayList<BlogPost>)

	fun showEmpty()

	fun removeArticle(blogPost: BlogPost)

	fun showDeleteDialog(blogPost: BlogPost)

	fun showMessage(message: String?)

	fun showNoMoreArticles()

	fun isActive(): Boolean
}
