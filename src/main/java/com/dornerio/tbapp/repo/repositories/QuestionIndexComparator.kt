/*
 * Orders question details by ascending question index.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.tests.attempt.QuestionDetails
import kotlin.comparisons.compareValues

class QuestionIndexComparator : Comparator<QuestionDetails> {
    /**
     * Equal indices return zero, so a stable sort keeps such questions in their input order.
     */
    override fun compare(first: QuestionDetails, second: QuestionDetails): Int =
        compareValues(first.questionIndex, second.questionIndex)
}
