package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

/**
 * The subjects (with their chapters) selected in the doubts filter, kept on the device so that the
 * filter and the doubts feed keep them between visits.
 */
@Dao
interface DoubtDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: DoubtSubjectItem)

    @Query("DELETE FROM doubt_subjects")
    fun deleteAll()

    @Query("SELECT * FROM doubt_subjects")
    fun getAll(): List<DoubtSubjectItem>

    @get:Query("SELECT * FROM doubt_subjects")
    val allDoubts: List<DoubtSubjectItem>

    @Query("SELECT * FROM doubt_subjects")
    fun getSubjects(): List<DoubtSubjectItem>

    /** The stored subjects whose title holds the search text; no text gives them all. */
    @Query("SELECT * FROM doubt_subjects WHERE :search IS NULL OR title LIKE '%' || :search || '%'")
    fun getSubjects(search: String?): List<DoubtSubjectItem>
}
