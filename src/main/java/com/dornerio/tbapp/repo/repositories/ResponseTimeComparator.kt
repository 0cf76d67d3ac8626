/*
 * Provides the comparator setStartingQuestion uses to put the most recently timed answer first.
 */
package com.dornerio.tbapp.repo.repositories

import java.util.Comparator

// Orders responses by descending time
class ResponseTimeComparator<Response> : Comparator<Response> {
    /**
     * Passing o2 before o1 reverses the order, and any element that is not a Response makes the
     * cast throw.
     */
    override fun compare(o1: Response?, o2: Response?): Int =
        compareValues(
            (o2 as com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response).time,
            (o1 as com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response).time
        )
}
