/*
 * Builds RemoveDialogViewModel for the saved-state ViewModel machinery, which supplies a
 * SavedStateHandle tied to the owner's saved state.
 */
package removetarget

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dornerio.tbapp.repo.repositories.DeleteTargetRepository

class RemoveDialogViewModelFactory(
    private val repository: DeleteTargetRepository,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // modelClass is never checked, so every request through this factory gets a
        // RemoveDialogViewModel cast to T.
        return RemoveDialogViewModel(repository, handle) as T
    }
}
