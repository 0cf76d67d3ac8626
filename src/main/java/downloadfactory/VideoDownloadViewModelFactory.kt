package downloadfactory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.course.module.VideoDownloadViewModel
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

/** Builds the video download model of a screen, on the application and a fresh VideoDownloadRepo. */
class VideoDownloadViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The unchecked cast holds only when VideoDownloadViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return VideoDownloadViewModel(application, VideoDownloadRepo()) as T
    }
}
