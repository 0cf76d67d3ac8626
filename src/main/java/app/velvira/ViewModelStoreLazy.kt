/*
 * Resolves the owner on each call and returns its view model store, so the owner need not exist at
 * construction.
 */
package app.velvira

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLazy(configurationFragment: () -> ViewModelStoreOwner) :
    (() -> ViewModelStore) {
    val fragment: () -> ViewModelStoreOwner = configurationFragment

    override fun invoke(): ViewModelStore {
        return fragment.invoke().viewModelStore
    }

}
