package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion

/**
 * The poll questions of classes kept on the phone, one row per class (entityId), so that answers
 * given offline can be sent later and the questions shown again.
 */
@Dao
interface PollDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(question: PrinoVexQuestion)

    @Query("SELECT * FROM prino_vex_questions WHERE entityId = :entityId")
    fun getAll(entityId: String): List<PrinoVexQuestion>

    @Query("SELECT * FROM prino_vex_questions WHERE entityId = :entityId LIMIT 1")
    fun getPrinoVexQuestion(entityId: String): PrinoVexQuestion?

    @Query("DELETE FROM prino_vex_questions")
    fun deleteAll()
}
