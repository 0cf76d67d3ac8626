package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornerio.tbapp.models.misc.BlogPost
import io.reactivex.Flowable

/**
 * Saved (bookmarked) blog posts kept for offline reading. A post's operation is 1 while its
 * bookmark still has to be uploaded, -1 while its removal still has to be sent, and 0 once the
 * server has it.
 */
@Dao
interface BlogPostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blogPost: BlogPost)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(blogPosts: List<BlogPost>)

    @Update
    fun update(blogPost: BlogPost)

    /** Stores the post as a bookmark that still has to be uploaded. */
    fun markForSync(blogPost: BlogPost) {
        blogPost.operation = 1
        insert(blogPost)
    }

    @Query("SELECT * FROM blog_posts WHERE operation != -1")
    fun observeSavedPosts(): Flowable<List<BlogPost>>

    @Query("SELECT id FROM blog_posts WHERE operation != -1")
    fun getAvailableIds(): List<String>

    @Query("SELECT id FROM blog_posts WHERE operation = -1")
    fun getDeletedIds(): List<String>

    @Query("SELECT * FROM blog_posts WHERE saved = 0 AND operation != -1")
    fun getPostsWithoutContent(): List<BlogPost>

    @Query("SELECT * FROM blog_posts WHERE operation = 1")
    fun getPendingPosts(): List<BlogPost>

    @Query("SELECT * FROM blog_posts WHERE operation = -1")
    fun getDeletedPosts(): List<BlogPost>

    @Query("DELETE FROM blog_posts WHERE id = :id")
    fun deleteById(id: String)

    @Query("DELETE FROM blog_posts WHERE id IN (:ids)")
    fun deleteByIds(ids: Array<String>)
}
