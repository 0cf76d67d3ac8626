/*
 * Loads a scholarship test's details through ScholarshipTestRepository and reports progress
 * through result. On each call, observers see Loading first, then either Success with the
 * repository's value or Error with the exception that was caught.
 */
package app.scholarship

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class ScholarshipTestDetailViewModel(private val resources: Resources) :
    ViewModel() {

    val result = MutableLiveData<RequestResult<Any>>()

    private val repository: ScholarshipTestRepository = ScholarshipTestRepository(resources)

    fun loadScholarshipTestDetail(scholarshipId: String, testId: String?, sessionId: String?, prevScreen: String) {
        viewModelScope.launch {
            try {
                result.value = RequestResult.Loading("Loading")
                // "Super" in any letter case maps to goalSubs, while the other two screen names
                // must match exactly. Any other name sends an empty string.
                val prev = if (prevScreen.equals("Super", true)) {
                    "goalSubs"
                } else if (prevScreen == "Testbook Select") {
                    "select"
                } else if (prevScreen == "Testbook Skill Academy") {
                    "skill"
                } else {
                    ""
                }
                val scholarshipTestDetail = repository.getScholarshipTestDetail(
                    scholarshipId,
                    testId,
                    sessionId,
                    prev
                )
                result.value = RequestResult.Success(scholarshipTestDetail)
            } catch (e: Exception) {
                e.printStackTrace()
                result.value = RequestResult.Error(e)
            }
        }
    }
}
