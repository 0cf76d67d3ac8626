package app.testseries.sections

import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.testSumissionResponse.SubmittedTest

/**
 * All three properties must be assigned before first read, or lateinit throws. The setters below
 * never assign them.
 */
class SectionsState {
    lateinit var sectionItems: ArrayList<Any>
    lateinit var subSectionTestsAvailableHashMap: HashMap<String, Boolean>
    lateinit var sectionsPagesHashMap: HashMap<String, HashMap<String, ArrayList<Any>>>

    // The passed map is not kept.
    fun setSubmittedTests(typeToken: HashMap<String, SubmittedTest>) {

    }
    // The passed map is not kept.
    fun setTestsCompleted(typeToken: HashMap<String, Boolean>) {

    }
    // The passed map is not kept.
    fun setTestsAvailable(subSectionTestsAvailableHashMap: HashMap<String, Boolean>) {

    }

    lateinit var sectionsListHashMap: HashMap<String, ArrayList<Any>>
    lateinit var sectionsHashMap: HashMap<String, Section>
    lateinit var sectionsItemsHashMap: HashMap<String, ArrayList<Any>>
}
