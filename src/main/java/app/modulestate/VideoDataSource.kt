package app.modulestate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of one activity (the module state screen, the course video): a module
 * was loaded again by one of them, and the others are to refresh what they show of it.
 */
class VideoDataSource : ViewModel() {

    val refreshLiveData = MutableLiveData<Boolean>()

    fun refreshData() {
        refreshLiveData.value = true
    }
}
