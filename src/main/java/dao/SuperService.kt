package dao

import androidx.room.Dao
import androidx.room.Query
import com.dornerio.tbapp.models.tests.syncResponse.TestQuestionResponse

/**
 * Test answers given offline, kept until they are synced: one row per test and question, grouped
 * by the attempt's parent.
 */
@Dao
interface SuperService {

    @Query("SELECT * FROM unsynced_questions WHERE parentId = :parentId")
    suspend fun getUnsyncedQuestions(parentId: String): List<TestQuestionResponse>?

    /** The parents of the attempts that have answers waiting. */
    @Query("SELECT DISTINCT parentId FROM unsynced_questions WHERE parentId IS NOT NULL")
    suspend fun getUnsyncedQuestionIds(): List<String>

    @Query("DELETE FROM unsynced_questions WHERE testId = :testId AND quesId = :questionId")
    suspend fun deleteUnsyncedQuestion(testId: String, questionId: String)

    @Query("SELECT * FROM unsynced_questions")
    fun getAllUnsyncedQuestions(): List<TestQuestionResponse>?
}
