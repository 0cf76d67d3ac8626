package dao

import androidx.room.Dao

/**
 * The bookmarks repository's own access to the database. The bookmarked current affairs cards
 * themselves are rows of the news table (NewsDao), which the repository reads and writes; this
 * DAO holds no query of its own.
 */
@Dao
interface BookmarkDao
