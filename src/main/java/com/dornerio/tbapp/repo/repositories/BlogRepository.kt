/*
 * Fetches blog posts and categories from the blog API path under the network module's base URL,
 * and each fetch returns an RxJava Single. Post responses arrive as raw bodies that Gson parses
 * into a wrapper, and only its data array is emitted. Category responses are turned into a tree,
 * which is then searched by name.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.ArticleApi
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.dornerio.tbapp.models.events.EventGsonBlogPosts
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.NetworkUtils
import io.reactivex.Single

class BlogRepository : BaseRepository() {
    private val service: ArticleApi = getRetrofit().create(ArticleApi::class.java)

    fun isConnected(): Boolean {
        return NetworkUtils.isOnline(AppContextHolder.getContext())
    }

    fun fetchArticles(ttid: String, skip: String, limit: String, type: String): Single<Array<BlogPost>> {
        return service.getArticlesByTtid(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", ttid, skip, limit, type)
            .map {
                // If the body is not valid JSON for the wrapper, the exception thrown inside map
                // becomes an error on the Single.
                Gson().fromJson(it.string(), EventGsonBlogPosts::class.java)
            }
            .map { it.data }
    }

    fun fetchCategoryArticles(name: String): Single<BlogCategory?> {
        return service.getBlogCategoriesList(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", "1")
            .map {
                // The lookup below checks only the entries of this returned list and does not
                // descend into any nested categories.
                BlogCategory.createTreeFromMap(it.data)
            }
            .map { this.findCategoryByName(it, name) }
    }

    fun searchArticles(searchTerm: String, skip: String, limit: String, type: String): Single<Array<BlogPost>> {
        return service.getArticlesBySkey(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", searchTerm, skip, limit, type)
            .map {
                Gson().fromJson(it.string(), EventGsonBlogPosts::class.java)
            }
            .map { it.data }
    }

    /**
     * The name match ignores case, and the first match wins. Returns null when nothing matches or
     * the list is empty.
     */
    private fun findCategoryByName(list: List<BlogCategory>, name: String): BlogCategory? {
        for (item in list) {
            if (item.name.equals(name, true)) return item
        }

        return null
    }
}
