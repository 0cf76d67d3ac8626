/*
 * Builds the pass view model: one PassRepository, made from the given Resources, goes to every
 * TestPassCouponViewModel created, whatever class is requested.
 */
package app.passes.bottomsheet

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.PassRepository

class PassViewModelFactory(resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    private val repository: PassRepository = PassRepository(resources)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TestPassCouponViewModel(repository) as T
    }
}
