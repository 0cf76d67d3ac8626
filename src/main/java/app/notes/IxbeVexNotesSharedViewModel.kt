package app.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the notes screen and its host activity: true once the activity that follows the notes
 * may be opened.
 */
class IxbeVexNotesSharedViewModel : ViewModel() {

    private val nextReady = MutableLiveData<Boolean>()

    fun resultLiveData(): LiveData<Boolean> = nextReady
}
