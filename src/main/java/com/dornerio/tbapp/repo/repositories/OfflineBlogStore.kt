/*
 * Keeps bookmarked blog posts in step across a local database table, a bookmark store and the
 * server. deleteArticle marks a post with operation -1, and a successful metadata upload in
 * syncSavedArticles sets operation to 0. Rows are removed locally only after the server call for
 * them succeeds. syncAll starts three separate passes on MainScope, for missing content, pending
 * uploads and pending deletions, and reads the database on ioDispatcher, so the passes can finish
 * in any order. fetchSyncedPosts returns the database stream at once and applies the server's
 * deletions and new posts in the background.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.Context
import android.text.TextUtils
import api.ArticleApi
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.events.EventBlogQuestions
import com.dornerio.tbapp.models.events.EventSyncBlogPosts
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.misc.BlogPostMetaData
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import appcontext.AppContextHolder
import dao.BlogPostDao
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import kotlinx.coroutines.MainScope
import app.startup.BlogBookmarkStore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A single shared instance exists; the constructor is private, so callers must use getInstance.
 */
class OfflineBlogStore private constructor() : BaseRepository() {

    private val articleApi: ArticleApi = retrofit.create(ArticleApi::class.java)
    /**
     * This DAO is fetched once at construction, while several methods below fetch it again from
     * AppDatabase.getInstance() each time.
     */
    private var blogPostDao: BlogPostDao = AppDatabase.getInstance().blogPostDao()

    companion object {
        @Volatile
        private var INSTANCE: OfflineBlogStore? = null

        // The first null check avoids the lock once the instance exists. The second check, made
        // under the lock, stops two threads that both saw null from each creating an instance.
        fun getInstance(): OfflineBlogStore =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: OfflineBlogStore().also { INSTANCE = it }
            }
    }

    /**
     * The local save and the content download start as soon as this is called, but the upload runs
     * only when the returned Single is subscribed.
     */
    fun bookmarkArticle(blogPost: BlogPost): Single<EventBlogQuestions> {
        persistArticle(blogPost, AppContextHolder.getContext())
        return uploadArticleMetadata(blogPost)
    }

    /**
     * The bookmark store and the DAO are updated synchronously. The content request with type "3"
     * is asynchronous and is stored only when its response arrives.
     */
    fun persistArticle(blogPost: BlogPost, context: Context) {
        BlogBookmarkStore(context).saveBookmark(blogPost)
        blogPostDao.markForSync(blogPost)
        fetchArticleContent(context, blogPost, "3")
    }

    /**
     * Sends a one-element array for the current user, built from the post with the flag set to
     * true.
     */
    fun uploadArticleMetadata(blogPost: BlogPost): Single<EventBlogQuestions> {
        return articleApi.upload(
            MySharedPreferences.getUserId(),
            "blogPost",
            arrayOf(BlogPostMetaData(blogPost, true))
        )
    }

    fun syncAll(context: Context) {
        syncSavedArticleContent(context)
        syncSavedArticles(context)
        syncDeletedArticles(context)
    }

    fun saveLocally(blogPost: BlogPost) {
        AppDatabase.getInstance().blogPostDao().update(blogPost)
    }

    fun deleteArticle(blogPost: BlogPost) {
        // The -1 operation is set on the object returned by clone(), not on the post passed in.
        val split = blogPost.clone()
        split.operation = -1
        saveLocally(split)
        val ids = arrayOf(split.id)
        removeIds(BlogBookmarkStore(AppContextHolder.getContext()), ids)
        // The local row is only removed once the server call succeeds
        fetchArticle(split)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { AppDatabase.getInstance().blogPostDao().deleteById(split.id) },
                { }
            )
    }

    /**
     * deleteArticle and syncDeletedArticles both treat success of this call as the server's
     * confirmation before deleting the local row.
     */
    fun fetchArticle(blogPost: BlogPost): Single<EventBlogQuestions> =
        articleApi.fetch(MySharedPreferences.getUserId(), "blogPost", blogPost.id)

    /**
     * Each call builds a new ArticleApi from a builder copy of retrofit with the network module's
     * base URL. The response is observed on the main thread, where storeArticleContent writes it
     * to the row.
     */
    fun fetchArticleContent(context: Context, blogPost: BlogPost, type: String) {
        val contentApi: ArticleApi = retrofit
            .newBuilder()
            .baseUrl(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl())
            .build()
            .create(ArticleApi::class.java)

        contentApi.content(blogPost.id, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { storeArticleContent(blogPost, it) },
                { error -> error.message }
            )
    }

    private fun storeArticleContent(blogPost: BlogPost, response: ResponseBody) {
        // string() reads the whole response body into memory before the post is marked saved and
        // written back.
        blogPost.completeContent = response.string()
        blogPost.saved = true
        AppDatabase.getInstance().blogPostDao().update(blogPost)
    }

    /**
     * Errors from the background sync leave the local table unchanged.
     */
    fun fetchSyncedPosts(context: Context): Flowable<List<BlogPost>> {
        val posts = blogPostDao.observeSavedPosts()
        buildSyncRequest()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { eventSyncBlogPosts -> applySyncData(context, eventSyncBlogPosts) },
                { }
            )
        return posts
    }

    /**
     * The ids are joined with commas, so available ids "a" and "b" are sent as "a,b".
     */
    fun buildSyncRequest(): Single<EventSyncBlogPosts> {
        val availableIds = TextUtils.join(",", blogPostDao.getAvailableIds())
        val deletedIds = TextUtils.join(",", blogPostDao.getDeletedIds())
        val studentId = MySharedPreferences.getUserId()
        return articleApi.sync(
            studentId,
            availableIds,
            deletedIds,
            "blogPost",
            "20"
        )
    }

    /**
     * Either field may be null, and each part runs only when its field is present. Deletions run
     * before inserts.
     */
    fun applySyncData(context: Context, eventSyncBlogPosts: EventSyncBlogPosts) {
        eventSyncBlogPosts.data.deletedPids?.let { deleteArticlesByIds(it, context) }
        eventSyncBlogPosts.data.vaultBlogPosts?.let { saveVaultBlogPosts(context, it) }
    }

    private fun saveVaultBlogPosts(context: Context, posts: Array<BlogPost>) {
        blogPostDao.insertAll(posts.toList())
    }

    /**
     * Ids are removed from both the table and the bookmark store so neither keeps a post the
     * server dropped.
     */
    private fun deleteArticlesByIds(ids: Array<String>, context: Context) {
        blogPostDao.deleteByIds(ids)
        removeIds(BlogBookmarkStore(context), ids)
    }

    /**
     * Each fetchArticleContent call returns without waiting, so all downloads run concurrently.
     */
    private fun syncSavedArticleContent(context: Context) {
        MainScope().launch {
            withContext(ioDispatcher) {
                val postsWithoutContent = AppDatabase.getInstance().blogPostDao().getPostsWithoutContent()
                for (post in postsWithoutContent) {
                    fetchArticleContent(context, post, "3")
                }
            }
        }
    }

    /**
     * A failed upload leaves the row unchanged, so the next syncAll tries that post again.
     */
    private fun syncSavedArticles(context: Context) {
        MainScope().launch {
            val pendingPosts = withContext(ioDispatcher) {
                AppDatabase.getInstance().blogPostDao().getPendingPosts()
            }
            for (post in pendingPosts) {
                uploadArticleMetadata(post)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            post.operation = 0
                            blogPostDao.update(post)
                        },
                        { }
                    )
            }
        }
    }

    /**
     * A row is deleted only after the server call for that post succeeds; on failure it remains
     * for the next syncAll.
     */
    private fun syncDeletedArticles(context: Context) {
        MainScope().launch {
            val deletedPosts = withContext(ioDispatcher) {
                AppDatabase.getInstance().blogPostDao().getDeletedPosts()
            }
            for (post in deletedPosts) {
                fetchArticle(post)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { AppDatabase.getInstance().blogPostDao().deleteById(post.id) },
                        { }
                    )
            }
        }
    }

    /**
     * Ids are removed one at a time, and an empty array removes nothing.
     */
    private fun removeIds(store: BlogBookmarkStore, ids: Array<String>) {
        for (id in ids) {
            store.removeBookmark(id)
        }
    }
}
