/*
 * Supplies TestSeriesViewModel with the Application and a new TestPassSeriesRepo, whatever
 * modelClass is requested, so use it for that class only.
 */
package app.testseries2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.TestPassSeriesRepo

class TestSeriesViewModelFactory(private val context: Application) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TestSeriesViewModel(context, TestPassSeriesRepo()) as T
    }
}
