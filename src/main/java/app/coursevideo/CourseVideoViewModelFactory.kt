package app.coursevideo

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

/**
 * Builds the course video screen's CourseVideoViewModel with the screen's resources and a new
 * VideoDownloadRepo, whatever modelClass is requested.
 */
class CourseVideoViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CourseVideoViewModel(resources, VideoDownloadRepo()) as T
    }
}
