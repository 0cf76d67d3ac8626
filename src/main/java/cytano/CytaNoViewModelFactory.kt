/*
 * Creates the shared view model for whatever class is requested, handing it the context and a new
 * CytaNoRepo.
 */
package cytano

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.repo.repositories.CytaNoRepo

class CytaNoViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CytaNoSharedViewModel(context, CytaNoRepo()) as T
    }
}
