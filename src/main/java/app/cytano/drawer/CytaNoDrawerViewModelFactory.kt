/*
 * Returns a CytaNoDrawerViewModel built with the stored context for whatever class is requested,
 * cast to T.
 */
package app.cytano.drawer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CytaNoDrawerViewModelFactory(private val context: Context) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CytaNoDrawerViewModel(context) as T
    }
}
