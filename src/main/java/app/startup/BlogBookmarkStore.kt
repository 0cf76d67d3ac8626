package app.startup

import android.content.Context
import android.content.SharedPreferences
import com.dornerio.tbapp.models.misc.BlogPost

/**
 * The blog posts the student bookmarked and the blog categories they follow, kept as two id sets
 * in the preferences file "blog_prefs".
 */
class BlogBookmarkStore(context: Context?) {
    private val prefs: SharedPreferences? =
            context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val bookmarksKey = "bookmarked_blog_ids"
    private val followingKey = "following_blog_categories"

    /** The followed category ids; empty when nothing is followed. */
    val followingCategoriesArray: Array<String>
        get() = read(followingKey).toTypedArray()

    // getStringSet's set must not be changed, so each read is a copy.
    private fun read(key: String): MutableSet<String> =
            HashSet(prefs?.getStringSet(key, null) ?: emptySet())

    private fun write(key: String, ids: Set<String>) {
        prefs?.edit()?.putStringSet(key, ids)?.apply()
    }

    fun isBookmarked(id: String?): Boolean = id != null && read(bookmarksKey).contains(id)

    fun isSaved(id: String?): Boolean = isBookmarked(id)

    /** Drops the given post ids from the bookmarks. */
    fun remove(ids: Array<out String?>) {
        val bookmarks = read(bookmarksKey)
        ids.forEach { bookmarks.remove(it) }
        write(bookmarksKey, bookmarks)
    }

    /** The bookmarked post ids as they are stored now. */
    fun load(): Set<String> = read(bookmarksKey)

    fun saveBookmark(post: BlogPost) {
        post.id?.let { id -> write(bookmarksKey, read(bookmarksKey).apply { add(id) }) }
    }

    /** Only the post's id is kept, so an updated post stays bookmarked under it. */
    fun updateBookmark(post: BlogPost) = saveBookmark(post)

    fun removeBookmark(id: String?) = remove(arrayOf(id))

    /** Drops one post id from the bookmarks; false when it was not bookmarked. */
    fun deleteBookmark(id: String?): Boolean {
        val bookmarks = read(bookmarksKey)
        if (id == null || !bookmarks.remove(id)) return false
        write(bookmarksKey, bookmarks)
        return true
    }

    fun removeBookmarks(ids: Array<out String?>) = remove(ids)

    fun clearBookmarks() {
        prefs?.edit()?.remove(bookmarksKey)?.apply()
    }

    fun follow(categoryId: String) {
        write(followingKey, read(followingKey).apply { add(categoryId) })
    }

    fun unfollow(categoryId: String) {
        write(followingKey, read(followingKey).apply { remove(categoryId) })
    }

    fun subscribe(categoryId: String) = follow(categoryId)

    fun unsubscribe(categoryId: String) = unfollow(categoryId)

    /** The bookmarked post ids; empty when there are none. */
    fun getBookmarkIds(): Array<String> = read(bookmarksKey).toTypedArray()

    /** Whether the bookmarks kept on the device were handed to the server already. */
    fun isBookmarkMigrated(): Boolean = prefs?.getBoolean(BOOKMARK_MIGRATED_KEY, false) ?: false

    fun setBookmarkMigrated(migrated: Boolean) {
        prefs?.edit()?.putBoolean(BOOKMARK_MIGRATED_KEY, migrated)?.apply()
    }

    /**
     * A post for the stored id, not yet synced to the server; null when the id is unknown, or when
     * [bookmarkedOnly] and the id is not bookmarked. Only the id is kept on the device.
     */
    fun getPost(id: String?, bookmarkedOnly: Boolean): BlogPost? {
        if (id.isNullOrEmpty() || (bookmarkedOnly && !isBookmarked(id))) return null
        return BlogPost().apply { this.id = id; synced = false }
    }

    /** The followed topics (the followed category ids). */
    fun getTopics(): Array<String> = followingCategoriesArray

    fun addTopic(topic: String) = follow(topic)

    /** Whether the subscribed topics still have to be copied in; pending until that is done once. */
    fun isTopicSyncPending(): Boolean = prefs?.getBoolean(TOPIC_SYNC_PENDING_KEY, true) ?: false

    fun setTopicSyncPending(pending: Boolean) {
        prefs?.edit()?.putBoolean(TOPIC_SYNC_PENDING_KEY, pending)?.apply()
    }

    /** The names of the exams whose posts the blog shows; empty until they are seeded. */
    fun getExams(): Array<String> = read(examsKey).toTypedArray()

    fun addExam(exam: String) {
        write(examsKey, read(examsKey).apply { add(exam) })
    }

    /** Whether the blog exams were handed to the server since they last changed. */
    fun setUpdated(updated: Boolean) {
        prefs?.edit()?.putBoolean(EXAMS_UPDATED_KEY, updated)?.apply()
    }

    private val examsKey = "blog_exams"

    companion object {
        private const val EXAMS_UPDATED_KEY = "blog_exams_updated"
        private const val PREFS_NAME = "blog_prefs"
        private const val BOOKMARK_MIGRATED_KEY = "bookmarks_migrated"
        private const val TOPIC_SYNC_PENDING_KEY = "topic_sync_pending"
    }
}
