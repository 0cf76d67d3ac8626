package app.fenvenex

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Returns ElraTraViewModel whatever modelClass is requested, hence the unchecked cast.
 */
class ElraTraViewModelFactory(private val appContext: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ElraTraViewModel(appContext) as T
    }
}
