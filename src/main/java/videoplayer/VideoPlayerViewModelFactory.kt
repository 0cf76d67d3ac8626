/*
 * Returns a VideoPlayerViewModel with new repositories and the application from ApplicationHolder
 * whatever modelClass is requested, so the unchecked cast fails where the result is used for any
 * other class.
 */
package videoplayer

import androidx.lifecycle.ViewModel

import app.videoplayer.ApplicationHolder

import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import com.dornerio.tbapp.repo.repositories.VideoPlayerRepo

class VideoPlayerViewModelFactory : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = VideoPlayerRepo()
        val classRepo = IxbeVexModulesRepository()
        @Suppress("UNCHECKED_CAST")
        return VideoPlayerViewModel(repo, classRepo, ApplicationHolder.application) as T
    }
}
