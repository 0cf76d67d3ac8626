/*
 * Creates a CategoryViewModel for the category ID and resources whatever class is requested; the
 * unchecked cast relies on callers requesting CategoryViewModel.
 */
package app.explore.category

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CategoryViewModelFactory(private val categoryID: String, private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        @Suppress("UNCHECKED_CAST")
        return CategoryViewModel(categoryID, resources) as T
    }

}
