package app.savedarticles

import com.dornerio.tbapp.models.misc.BlogPost

/**
 * Loads the saved articles page by page and removes an article once its deletion is confirmed.
 */
interface ArticlesPresenter {

	fun loadArticles()

	fun loadNextPage()

	fun requestDelete(blogPost: BlogPost)

	fun deleteArticle(blogPost: BlogPost)

	fun stop()
}
