/*
 * Creates every requested ViewModel as a CytaNoViewModel holding the given context and a new
 * CytaNoRepo, with an unchecked cast to T.
 */
package galteno

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.CytaNoRepo

class CytaNoViewModelFactory(  private  val  context: Context) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CytaNoViewModel(context, CytaNoRepo()) as T
    }
}
