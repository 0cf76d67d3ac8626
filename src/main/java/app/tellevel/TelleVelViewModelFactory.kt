package app.tellevel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class TelleVelViewModelFactory: ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever class is requested, this returns a TelleVelViewModel with a new DoubtsRepo.
        return TelleVelViewModel(DoubtsRepo()) as T
    }

}
