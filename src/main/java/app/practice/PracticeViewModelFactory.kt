/*
 * Builds a PracticeViewModel with the given context and a new PracticeRepository for any requested
 * class, so the unchecked cast holds only when PracticeViewModel is requested.
 */
package app.practice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.PracticeRepository

@Suppress("UNCHECKED_CAST")
class PracticeViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PracticeViewModel(context, PracticeRepository()) as T
    }
}
