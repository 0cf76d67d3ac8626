package dao

import androidx.room.Dao
import androidx.room.Query
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

/** The filters applied to the doubts feed: the subjects the global filter stored. */
@Dao
interface FilterDao {

    @Query("SELECT * FROM doubt_subjects")
    fun getAll(): List<DoubtSubjectItem>
}
