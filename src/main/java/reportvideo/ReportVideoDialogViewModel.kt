/*
 * Sends a video report and uploads a screenshot through ReportVideoRepository, and each has its
 * own LiveData carrying Loading and then Success or Error. The two flows are independent. Each one
 * launches in viewModelScope and posts Loading first. Any exception from the repository, or from
 * building the image part, becomes an Error on that flow's LiveData.
 */
package reportvideo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.utils.ImageUtils

import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportBody
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportResponse.PostReportResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ReportVideoRepository

import kotlinx.coroutines.launch

internal class ReportVideoDialogViewModel : ViewModel() {
    /**
     * Created with the view model, so both calls share one repository instance.
     */
    val repository:ReportVideoRepository = ReportVideoRepository()
    val reportResult:MutableLiveData<RequestResult<Any?>> = MutableLiveData()
    val uploadResult:MutableLiveData<RequestResult<Any?>> = MutableLiveData()

    private fun postReportSuccess(post:PostReportResponse) {
        reportResult.value = post.let { RequestResult.Success(it) }
    }

    /** The success carries the screenshot's path with the response, so the screen knows whose URL it is. */
    private fun uploadImageSuccess(imagePath:String, response:UploadImageResponse) {
        uploadResult.value = RequestResult.Success(imagePath to response)
    }
    
    fun postVideoReport(report:PostReportBody) {
        viewModelScope.launch {
            try {
                // Set before the request suspends, so observers see Loading first.
                reportResult.value = RequestResult.Loading("loading")
                val response = repository.postReport(report)
                postReportSuccess(response)
            } catch (e: Exception) {
                reportResult.value = RequestResult.Error(e)
            }

        }
    }

    fun uploadScreenshot(imagePath:String) {
        viewModelScope.launch {
            try {
                uploadResult.value = RequestResult.Loading("Loading")
                // Building the part is inside the try, so a path that cannot be turned into a part
                // also ends as an Error on uploadResult.
                val imagePart = ImageUtils.createImagePart(imagePath)
                val response = repository.uploadImage(imagePart)
                uploadImageSuccess(imagePath, response)
            } catch (e: Exception) {
                uploadResult.value = RequestResult.Error(e)
            }

        }
    }
}
