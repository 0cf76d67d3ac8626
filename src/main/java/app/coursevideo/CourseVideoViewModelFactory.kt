package app.coursevideo

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

/**
 * Builds the course video screen's view model with the screen's resources and a new download
 * repository. Returns a CourseVideoViewModel whatever modelClass asks for; the cast is unchecked.
 */
class CourseVideoViewModelFactory(private val resources: Resources) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CourseVideoViewModel(resources, VideoDownloadRepo()) as T
    }
}
