/*
 * Builds a VideoDownloadViewModel from the Application and a new VideoDownloadRepo whatever class
 * is requested; modelClass is ignored, so the cast only holds when that view model is asked for.
 */
package viewmodel.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.course.module.VideoDownloadViewModel

import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

internal class ApplicationViewModelFactory(private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (VideoDownloadViewModel(
            application,
            VideoDownloadRepo()
        ) as T)
    }
}
