/*
 * Loads blog posts through BlogApi and handles actions on a single post. fetchBlogPosts is the
 * public entry point. It picks one of three private fetchers based on which filter is set. Each
 * fetcher calls the same blog endpoint, reads the raw body as a string and has Gson turn it into
 * EventGsonBlogPosts, then returns only its data array. deleteFromVault acts on one BlogPost
 * through the server, and shareBlogPost acts on one through the local BlogBookmarkStore.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.Context
import android.text.TextUtils
import app.network.api.BlogApi
import app.startup.BlogBookmarkStore
import com.google.gson.Gson
import com.dornerio.tbapp.models.events.EventBlogQuestions
import com.dornerio.tbapp.models.events.EventGsonBlogPosts
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import io.reactivex.Observable

class BlogRepo: BaseRepository() {
    private val blogService: BlogApi = retrofit.create(BlogApi::class.java)

    private fun fetchArticlesByTarget(targetId: String?, skip: String?, limit: String?, exam: String?): Observable<Array<BlogPost>> {
        // The URL is rebuilt from the current base URL on every call, so a changed base URL takes
        // effect on the next fetch.
        val endpoint = com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php"
        return blogService.getArticleByTargetId(endpoint, targetId, skip, limit, exam)
            .map { body ->
                Gson().fromJson(body.string(), EventGsonBlogPosts::class.java)
            }.map { eventGsonBlogPosts ->
                eventGsonBlogPosts.data
            }
    }

    private fun fetchArticlesByCategory(categoryId: String, skip: String, limit: String, exam: String): Observable<Array<BlogPost>> {
        val endpoint = com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php"
        val response = blogService.getCategoryArticles(endpoint, categoryId, skip, limit, exam)
        return response.map { body ->
            Gson().fromJson(body.string(), EventGsonBlogPosts::class.java)
        }.map { eventGsonBlogPosts ->
            eventGsonBlogPosts.data
        }
    }

    private fun fetchArticlesByTti(ttiId: String, skip: String, limit: String, exam: String): Observable<Array<BlogPost>> {
        val endpoint = com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php"
        val response = blogService.getTtidArticles(endpoint, ttiId, skip, limit, exam)
        return response.map { body ->
            Gson().fromJson(body.string(), EventGsonBlogPosts::class.java)
        }.map { eventGsonBlogPosts ->
            eventGsonBlogPosts.data
        }
    }

    fun deleteFromVault(blogPost: BlogPost): Observable<EventBlogQuestions> {
        // The vault path is scoped to the stored user id, and the request sends the literal
        // "blogPost" together with the post's id.
        val studentId = MySharedPreferences.getUserId()
        val docRefId = blogPost.id
        val path = com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "students/$studentId/vault/delete"
        return blogService.postBlogQuestions(path, "blogPost", docRefId)
    }

    fun fetchBlogPosts(tti: String?, ctg: String?, target: String?, skip: String, limit: String, type: String): Observable<Array<BlogPost>> {
        // Precedence is category, then tti, then target. With ctg "" and tti "5", the tti fetch
        // runs. target is used only when ctg and tti are both null or empty, and in that case it
        // must be non-null or the !! throws.
        if (!TextUtils.isEmpty(ctg)) {
            return fetchArticlesByCategory(ctg!!, skip, limit, type)
        } else if (!TextUtils.isEmpty(tti)) {
            return fetchArticlesByTti(tti!!, skip, limit, type)
        } else {
            return fetchArticlesByTarget(target!!, skip, limit, type)
        }
    }

    fun shareBlogPost(context: Context, blogPost: BlogPost): Observable<Boolean> {
        // The bookmark lookup runs at subscribe time, not when this method is called, and emits
        // one Boolean for the post's id.
        return Observable.create { it ->
            it.onNext(BlogBookmarkStore(context).isBookmarked(blogPost.id))
        }
    }

}
