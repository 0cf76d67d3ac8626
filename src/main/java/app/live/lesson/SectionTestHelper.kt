package app.live.lesson

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** Helpers for the tests listed in test-series sections. */
object SectionTestHelper {

    /**
     * The test of a section row as the test screens take it (the "show_test_data" extra): its id,
     * title, availability, access and where it belongs.
     */
    fun toTest(sectionTest: TestSeriesSectionTest): Test {
        val test = Test()
        test.id = sectionTest.id
        test.title = sectionTest.title
        test.category = sectionTest.testSection
        test.availFrom = sectionTest.availFrom
        test.availTill = sectionTest.availTill
        test.servesOn = sectionTest.servesOn
        test.isFree = sectionTest.isFree
        test.liveIs = sectionTest.isLive
        test.isAttempted = sectionTest.isTestAttempted
        test.resumable = sectionTest.isResumable
        test.testSeriesIds = sectionTest.testSeriesIds
        test.isScholarship = sectionTest.isScholarship
        test.courseId = sectionTest.courseId
        test.courseName = sectionTest.courseName
        test.parentProductId = sectionTest.parentProductId
        test.parentProductName = sectionTest.parentProductName
        test.parentProductType = sectionTest.parentProductType
        test.goalId = sectionTest.goalId
        test.goalTitle = sectionTest.goalTitle
        test.isSuper = sectionTest.isSuper
        return test
    }

    /**
     * A previous-year paper card's test as the test screens take it: its id, title, access,
     * whether it was attempted, and its question count and marks.
     */
    fun convertToTest(pypTest: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test): Test {
        val test = Test()
        test.id = pypTest.id
        test.title = pypTest.title
        test.isFree = pypTest.isFree ?: false
        test.isAttempted = (pypTest.totalAttempts ?: 0) > 0
        test.totalQuestions = pypTest.questionCount ?: 0
        test.totalMarks = pypTest.totalMark ?: 0
        return test
    }
}
