package app.solutions

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Always returns a TestSolutionsViewModel over the given resources, whatever modelClass asks for.
 */
class TestSolutionsViewModelFactory(
    private val resources: Resources,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TestSolutionsViewModel(resources) as T
}
