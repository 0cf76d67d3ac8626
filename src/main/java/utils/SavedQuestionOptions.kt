package utils

import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuestion
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData

/**
 * The options of a saved question in the two forms the attempt screens use: the options column
 * (prompt and value of each option, as the test tables store it) and the rows read back from it,
 * where row[i][0] is the prompt and row[i][1] the option's HTML.
 */
object SavedQuestionOptions {

    /** The options column of [options]; null when there are none. */
    fun convertOptions(options: List<SavedQuestionListData.Option>): String? {
        if (options.isEmpty()) return null
        val rows = Array(options.size) { i ->
            arrayOf(options[i].prompt ?: "", options[i].value ?: "")
        }
        return TestQuestion.ArrayToString(rows)
    }

    /** The rows of an options column; null when there is no column or it cannot be read. */
    fun toOptionArrays(column: String?): Array<Array<String>>? = Questions.stringToArray(column)
}
