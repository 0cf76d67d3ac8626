package jallarix

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.repository.AttemptedTestRepository

class JallaRixViewModelFactory(
    private val context: Context,
    private val includeSectionTests: Boolean,
    private val targetId: String
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns an JallaRixViewModel. The repository is built on
     * each call from the context's resources.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val attemptedTestRepo = AttemptedTestRepository(context.resources)
        @Suppress("UNCHECKED_CAST")
        return JallaRixViewModel(
            attemptedTestRepo,
            includeSectionTests,
            targetId
        ) as T
    }
}
