/*
 * Looks up the ViewModelStore of the owner returned by ownerProvider, afresh on every call.
 */
package lessons.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProvider().viewModelStore
    }
}
