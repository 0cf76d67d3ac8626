/*
 * Creates a SeriesViewModel with a new MasterclassRepo for any requested ViewModel class, through
 * an unchecked cast.
 */
package app.masterclass.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.repo.repositories.MasterclassRepo

class SeriesViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SeriesViewModel(MasterclassRepo()) as T
    }
}
