/*
 * Creates a PurchasedCourseViewModel with a new VideoDownloadRepo on every call, whatever class is
 * requested, so the unchecked cast holds only when callers ask for that type.
 */
package app.courses.download

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

class PurchasedCourseViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchasedCourseViewModel(application, VideoDownloadRepo()) as T
    }
}
