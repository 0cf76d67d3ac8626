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

    companion object {
        private const val PREFS_NAME = "blog_prefs"
    }
}
