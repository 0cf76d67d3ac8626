/*
 * Builds TestPassSeriesViewModel with the application and a new TestPassSeriesRepo for any
 * requested class. Asking for a different class fails with ClassCastException where the result is
 * used.
 */
package testpass.series

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.TestPassSeriesRepo

class TestPassSeriesViewModelFactory(private val context: Application) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TestPassSeriesViewModel(
            context,
            TestPassSeriesRepo()) as T
    }
}
