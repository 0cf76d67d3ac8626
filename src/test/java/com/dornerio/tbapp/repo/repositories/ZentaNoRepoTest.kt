/*
 * Checks ZentaNoRepo's filtering on one fixed set of four questions. Picking the Maths section
 * keeps only that section's questions and marks only Maths in the section list. A status filter of
 * Incorrect or Unattempted then narrows the same section further. Each applyFilter call gets the
 * original data, and clearFilters runs between the two status checks.
 */
package com.dornerio.tbapp.repo.repositories

import android.app.Application
import app.startup.AppInitializer
import appcontext.AppContextHolder
import com.dornerio.tbapp.models.misc.Questions.QuestionState
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoData
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoQuestionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Re-attempting a test's questions: the section picker and the attempt-status filters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZentaNoRepoTest {

    private fun item(id: String, section: String, state: QuestionState) = ZentaNoQuestionItem(
        id, id, state, Question(id), Answer(), null, false, section, null, null, false
    )

    /**
     * Maths holds q1 WRONG, q2 CORRECT and q4 SEEN, and Reasoning holds only q3. Each section map
     * has one entry, which the single() check below relies on.
     */
    private val data = ZentaNoData(
        arrayListOf(
            item("q1", "Maths", QuestionState.WRONG),
            item("q2", "Maths", QuestionState.CORRECT),
            item("q3", "Reasoning", QuestionState.WRONG),
            item("q4", "Maths", QuestionState.SEEN)
        ),
        arrayListOf(hashMapOf("All Sections" to true), hashMapOf("Maths" to false), hashMapOf("Reasoning" to false)),
        null, null, null, true
    )

    @Test
    fun sectionThenStatusFiltersNarrowTheQuestions() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        AppInitializer.application = app
        val repo = ZentaNoRepo()

        val maths = repo.applyFilter("Maths", data)!!
        assertEquals(listOf("q1", "q2", "q4"), maths.questionsList.map { it.questionId })
        assertEquals(listOf(false, true, false), maths.sectionsFilterList.map { it.values.single() })

        repo.setFilters(arrayListOf("Incorrect"))
        // Incorrect keeps only the WRONG questions of Maths, so q3 is dropped: it is wrong but
        // belongs to Reasoning.
        assertEquals(listOf("q1"), repo.applyFilter("Maths", data)!!.questionsList.map { it.questionId })

        repo.clearFilters()
        repo.setFilters(arrayListOf("Unattempted"))
        // Unattempted matches the SEEN item q4, not q1 or q2.
        assertEquals(listOf("q4"), repo.applyFilter("Maths", data)!!.questionsList.map { it.questionId })
    }
}
