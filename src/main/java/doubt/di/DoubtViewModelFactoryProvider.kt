package doubt.di

import androidx.lifecycle.ViewModelProvider
import app.doubt.filter.GlobalFilterViewModelFactory
import com.dornerio.tbapp.repo.repositories.DoubtFilterRepo

/**
 * The view model factories of the doubt filter screens.
 */
object DoubtViewModelFactoryProvider {

    fun getGlobalFilterViewModelFactory(): ViewModelProvider.Factory =
        GlobalFilterViewModelFactory(DoubtFilterRepo())
}
