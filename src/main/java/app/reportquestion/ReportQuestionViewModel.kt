/*
 * Backs a report-a-question screen: it loads report options, tracks which options the user picked,
 * uploads an optional screenshot and posts the report. Each network call runs in viewModelScope
 * and publishes Loading, then Success or Error, on its own LiveData. Selections live in
 * selectedOptions and change through the ReportQuestionListener callbacks. postReportedQuestion
 * reads the selections together with the last uploaded screenshot URL, so the screenshot upload
 * has to finish before posting for its URL to be sent.
 */
package app.reportquestion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import reportquestion.ReportQuestionListener
import app.utils.ImageUtils
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.AsmTestRepo
import kotlinx.coroutines.launch

class ReportQuestionViewModel : ViewModel(), ReportQuestionListener {
    private val repository = AsmTestRepo()
    private val reportQuestionResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Stored by fetchReportQuestionData and reused when selectSingleOption fetches the options
     * again.
     */
    private var moduleType = ""
    private val selectedOptions = MutableLiveData<MutableList<String>>()
    private val postResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Stays empty until a screenshot upload succeeds; a failed upload leaves the previous value in
     * place.
     */
    private var imageUrl = ""

    fun getRepository(): AsmTestRepo = repository

    fun getReportResultLiveData(): MutableLiveData<RequestResult<Any>> = reportQuestionResult

    fun fetchReportQuestionData(data: ReportQuestionData? = null, moduleType: String) {
        viewModelScope.launch {
            try {
                reportQuestionResult.value = RequestResult.Loading("")
                setModuleType(moduleType)
                val response = repository.getReportOptions(data, moduleType)
                reportQuestionResult.value = RequestResult.Success(response)

            } catch (e: Exception) {
                e.printStackTrace()
                reportQuestionResult.value = RequestResult.Error(e)
            }

        }
    }

    fun getSelectedOptionsString() : String {
        var optionsString = ""
        selectedOptions.value?.forEach {

            optionsString = optionsString + it + "|"
        }
        // Drops the trailing separator by cutting off the last character, so at least one option
        // must be selected: ["A","B"] builds "A|B|" and returns "A|B".
        return optionsString.subSequence(0, optionsString.length - 1).toString()
    }

    fun getSelectedOptionsLiveData() : MutableLiveData<MutableList<String>> {
        return selectedOptions
    }

    fun getPostResultLiveData() : MutableLiveData<RequestResult<Any>> {
        return postResult
    }

    fun getImageUrl() : String {
        return imageUrl
    }

    private fun setImageUrl(url: UploadImageResponse) {
        imageUrl = url.imageUrl.url
    }

    fun postReportedQuestion(
            questionId: String,
            value : String,
            language: String,
            testId: String,
            type: String,
            position: Int
    ) {
        viewModelScope.launch {
            try {
                postResult.value = RequestResult.Loading("")
                // Exceptions thrown while building the strings, such as when no option is
                // selected, are caught below and posted as Error.
                val response = repository.postReportedQuestion(
                        questionText =  getSelectedOptionsString(),
                        language = language,
                        questionId = questionId,
                        testId = testId,
                        reason = joinSelectedOptionsWith(value),
                        type = type,
                        image = imageUrl,
                        position = position

                        )
                        postResult.value = RequestResult.Success(response)

            } catch (e: Exception) {
                e.printStackTrace()
                postResult.value = RequestResult.Error(e)
            }

        }
    }

    fun postScreenshot(imagePath : String) {
        viewModelScope.launch {
            try {
                val file = ImageUtils.createMultipartPart(imagePath)
                val response = repository.postScreenshot(
                        file
                )

                setImageUrl(response)
            } catch (e: Exception) {
                // Failures are only printed, and imageUrl keeps its previous value.
                e.printStackTrace()
            }

        }
    }

    // One copy of value per selected option, separated by "|"
    private fun joinSelectedOptionsWith(value: String) : String {
        var fy = ""
        selectedOptions.value?.forEach { it ->
            fy = fy + value + "|"

        }

        // With two selected options and value "x", this gives "x|x"; like
        // getSelectedOptionsString, it needs at least one selected option.
        fy = fy.subSequence(0, fy.length - 1).toString()

        return fy

    }

    fun setModuleType(type: String) {
        moduleType = type
    }

    override fun toggleOption(optionValue: String) {
        if (selectedOptions.value?.contains(optionValue) == true) {
            // Removes the option in place and reassigns the same list so that observers of the
            // LiveData are notified.
            selectedOptions.value = selectedOptions.value?.let { it as MutableList<String> }?.apply { this.remove(optionValue) }
        } else {
            // The first toggle creates the list when none exists yet.
            val list = selectedOptions.value ?: mutableListOf()
            list.add(optionValue)
            selectedOptions.value = list
        }
    }

    override fun selectSingleOption(data: ReportQuestionData) {
        // Fetches the options again for the chosen item, using the stored module type, before the
        // selection is updated.
        fetchReportQuestionData(data = data, moduleType = moduleType)
        // Picking the option that is already first deselects it by storing a list that holds one
        // empty string; any other pick replaces the selection with that single value.
        if(selectedOptions.value?.firstOrNull() ?: "" == data.englishValue) {
            selectedOptions.value = mutableListOf("")
        } else {
            selectedOptions.value = mutableListOf(data.englishValue)
        }

    }

}
