/*
 * create builds a TestSeriesSectionsViewModel backed by a new BaseRepository and returns it cast
 * to the requested type.
 */
package testseries.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.BaseRepository

class ViewModelFactory (
    context: Context
): ViewModelProvider.NewInstanceFactory()  {

    override fun <T : ViewModel> create(modelClass: Class<T>) =
            TestSeriesSectionsViewModel(BaseRepository()) as T

}
