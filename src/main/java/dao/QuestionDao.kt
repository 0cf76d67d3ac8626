package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dornerio.tbapp.database.QuestionData
import entity.QuestionText

/**
 * The daily current affairs questions kept on the device. A question is first stored with the
 * language it was fetched in; fetching the other language later fills that language's text.
 */
@Dao
abstract class QuestionDao {

    /** Fails with a constraint error when one of the questions is already stored. */
    @Insert
    abstract fun insertQuestions(questions: List<QuestionData>)

    @Query("SELECT * FROM questions WHERE servesOn = :date")
    abstract fun getQuestionsByDate(date: String): LiveData<List<QuestionData>>

    @Query("SELECT * FROM questions WHERE _id = :id")
    abstract fun getQuestion(id: String): QuestionData?

    @Update
    abstract fun update(question: QuestionData)

    /**
     * Stores one language's text of a question already in the table. The caller sends the text
     * of the language it fetched: it replaces the language that holds the same question text,
     * otherwise fills the language still empty (English first).
     */
    @Transaction
    open fun updateQuestion(id: String, co: String, value: String, options: String, solution: String) {
        val stored = getQuestion(id) ?: return
        val text = QuestionText(co, value, options, solution)
        val updated = when {
            stored.en.value == value -> stored.copy(en = text)
            stored.hn.value == value -> stored.copy(hn = text)
            stored.en.value.isEmpty() -> stored.copy(en = text)
            else -> stored.copy(hn = text)
        }
        update(updated)
    }
}
