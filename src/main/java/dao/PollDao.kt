package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions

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

    /** Keeps an answer given to a class's question until it is sent. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubmitted(answer: SubmittedPrinoVexQuestions)

    /** The answers kept for a class (classId), not yet sent. */
    @Query("SELECT * FROM submitted_prino_vex_questions WHERE classId = :classId")
    fun getSubmitted(classId: String): List<SubmittedPrinoVexQuestions>

    /** Saves a class's questions again, e.g. with the stats of an answer just given. */
    @Update
    fun updateQuestion(question: PrinoVexQuestion)
}
