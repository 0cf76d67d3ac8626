/*
 * Supplies DownloadsViewModel with the Application and a new VideoDownloadRepo; create ignores
 * modelClass and casts the result to the requested type.
 */
package app.downloads

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

class DownloadsViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DownloadsViewModel(application, VideoDownloadRepo()) as T
    }
}
