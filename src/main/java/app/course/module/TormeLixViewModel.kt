/*
 * Loads a module's notes from a repository, publishes them through LiveData, and runs note add,
 * update, delete and screenshot upload. getUserModuleNotes asks the repository for remote notes
 * and passes its returned flag on to the offline load. When that flag is true, the offline load
 * also downloads missing images. Each downloaded image is saved to a file and persisted with
 * updateNote. The notes list is shared state: the offline load fills it and the image pass reads
 * it. Load failures go to notesResult, while mutation and upload failures go to actionResult.
 */
package app.course.module

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ImageUtils
import app.utils2.Event2
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import kotlinx.coroutines.launch

class TormeLixViewModel(val context: Context) : ViewModel() {

    val repository = TormeLixRepository()

    var notesResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Replaced on every offline load and read later by downloadImageAndUpdate, so image downloads
     * work on the most recently loaded list.
     */
    var notes: List<Any> = ArrayList()
    var actionResult = MutableLiveData<RequestResult<Any>>()
    var pendingUpdate = MutableLiveData<Any>()

    /**
     * Wrapped in Event2 so observers can act on each result once; a failed check is posted as
     * false, the same as "not updated".
     */
    val noteUpdatedStatus = MutableLiveData<Event2<Boolean>>()

    fun getOfflineUserModuleNotes(moduleId: String, getImages: Boolean = false) {
        viewModelScope.launch {
            try {
                notesResult.value = RequestResult.Loading("loading")
                notes = repository.getOfflineUserModuleNotes(moduleId)
                // Success is posted before any image download starts, and images saved later are
                // persisted through updateNote without republishing notesResult.
                notesResult.value = RequestResult.Success(notes)
                if (getImages) {
                    downloadImageAndUpdate(moduleId)
                }
            } catch (e: Exception) {
                notesResult.value = RequestResult.Error(e)
            }
        }
    }


    fun getUserModuleNotes(moduleId: String) {
        viewModelScope.launch {
            try {
                // A null result from the repository throws here and is reported through
                // notesResult as an error.
                val update = repository.getUserModuleNotes(moduleId = moduleId)!!
                // Reload offline notes, downloading missing images when the notes were updated
                reloadOfflineNotes(update, moduleId)
            } catch (e: Exception) {
                notesResult.value = RequestResult.Error(e)
            }
        }
    }

    fun isNoteUpdated(moduleId: String){
        viewModelScope.launch {
            try{
                // Comparing with true turns a null answer into false.
                val update = repository.isNoteUpdated(moduleId) == true
                noteUpdatedStatus.value = Event2(update)
            } catch (e: Exception) {
                noteUpdatedStatus.value = Event2(false)
            }
        }
    }

    fun postScreenshot(note: Note, moduleId: String) {
        viewModelScope.launch {
            try {
                // Needs offlineImagePath; a null path throws and is reported through actionResult,
                // so nothing is uploaded.
                val part = ImageUtils.createMultipartPartFromPath(note.offlineImagePath!!)
                val uploadImageResponse = repository.uploadNotesScreenshot(part)
                attachUploadedImage(uploadImageResponse, note, moduleId)
            } catch (e: Exception) {
                // Upload failures are reported through actionResult
                actionResult.value = RequestResult.Error(e)
            }
        }
    }

    fun addNote(moduleId: String, note: Note, imageNeedToResetInAdapter: Boolean) {
        viewModelScope.launch {
            try {
                repository.addNote(moduleId = moduleId, note = note, isOfflineUpdated = imageNeedToResetInAdapter)
            } catch (e: Throwable) {
                // Failures are reported through actionResult
                actionResult.value = RequestResult.Error(e as? Exception ?: Exception(e))
            }
        }
    }

    fun deleteNote(moduleId: String, note: Note, imageNeedToResetInAdapter: Boolean) {
        viewModelScope.launch {
            try {
                repository.deleteNote(moduleId = moduleId, note = note, isOfflineUpdated = imageNeedToResetInAdapter)
            } catch (e: Throwable) {
                // Failures are reported through actionResult
                actionResult.value = RequestResult.Error(e as? Exception ?: Exception(e))
            }
        }
    }

    fun updateNote(moduleId: String, note: Note, imageNeedToResetInAdapter: Boolean) {
        viewModelScope.launch {
            try {
                repository.updateNote(moduleId = moduleId, note = note, isOfflineUpdated = imageNeedToResetInAdapter)
            } catch (e: Throwable) {
                // Failures are reported through actionResult
                actionResult.value = RequestResult.Error(e as? Exception ?: Exception(e))
            }
        }
    }

    private fun reloadOfflineNotes(imageNeedToResetInAdapter: Boolean, id: String) {
        // The boolean from the remote fetch becomes getImages, so images are fetched only when
        // that flag is true.
        getOfflineUserModuleNotes(id, imageNeedToResetInAdapter)
    }

    private fun attachUploadedImage(
        response: UploadImageResponse,
        note: Note,
        id: String
    ) {
        // Mutates the caller's Note in place, then persists it with the reset flag set to false.
        note.imageUrl = response.imageUrl.url
        updateNote(id, note, false)
    }

    private fun downloadImageAndUpdate(id: String) {
        notes.forEach { note ->
            if (note is Note) {
                // Only image notes that have a remote URL but no saved local file qualify; for
                // example, a note with an imageUrl and an empty offlineImagePath is downloaded.
                if (note.type == "image" && TextUtils.isEmpty(note.offlineImagePath) && !TextUtils.isEmpty(note.imageUrl)) {
                    // Each download runs in its own coroutine, so one failure or slow image does
                    // not block the others.
                    viewModelScope.launch {
                        try {
                            val bitmap = ImageUtils.downloadImage(note.imageUrl!!)
                            // A null bitmap is skipped silently, leaving offlineImagePath empty so
                            // a later pass can try again.
                            bitmap?.let {
                                val imagePath = ImageUtils.saveBitmap(context, it, id)
                                // Sets the path on the same object held in notes, so the in-memory
                                // list reflects the saved file.
                                note.offlineImagePath = imagePath
                                updateNote(id, note, false)
                            }
                        } catch (e: Exception) {
                            // Download failures are ignored
                        }
                    }
                }
            }
        }
    }
}
