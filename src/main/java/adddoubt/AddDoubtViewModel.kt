package adddoubt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.SelectedDoubtTag
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * State of the ask-a-doubt screen: the text typed so far, the number of attached images, and the
 * results of the image uploads and of the post.
 */
class AddDoubtViewModel(private val doubtsRepo: DoubtsRepo) : ViewModel() {
    val doubtTextLiveData = MutableLiveData<String>()
    val imageUploadResultLiveData = MutableLiveData<RequestResult<Any>?>()
    val countLiveData = MutableLiveData<Int?>()
    val postResultLiveData = MutableLiveData<RequestResult<Any>>()

    fun onDoubtTextChanged(text: String) {
        doubtTextLiveData.value = text
    }

    fun onImageCountChanged(count: Int) {
        countLiveData.value = count
    }

    /**
     * Loading goes out before the upload starts, so the screen shows its placeholder at once; the
     * success carries the DoubtImageResponse.
     */
    fun uploadImage(file: MultipartBody.Part) {
        imageUploadResultLiveData.value = RequestResult.Loading("loading")
        viewModelScope.launch {
            try {
                imageUploadResultLiveData.value = RequestResult.Success(doubtsRepo.uploadDoubtImage(file))
            } catch (e: Exception) {
                imageUploadResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Drafts and posts the doubt with the given tags in one go; the success carries the draft (a
     * DraftDoubtResponse), not the whole response.
     */
    fun postDoubt(body: PostDoubtBody, tags: ArrayList<SelectedDoubtTag>) {
        postResultLiveData.value = RequestResult.Loading("Posting")
        viewModelScope.launch {
            try {
                val response = doubtsRepo.postDoubtDirectly(body, tags)
                postResultLiveData.value = RequestResult.Success((response as BaseResponse<*>).data)
            } catch (e: Exception) {
                postResultLiveData.value = RequestResult.Error(e)
            }
        }
    }
}
