/*
 * Creates ModuleViewModel with the skill-course flag for any requested class, so callers must
 * request ModuleViewModel itself.
 */
package m00

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ModuleViewModelFactory(private val isSkillCourse: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ModuleViewModel(isSkillCourse) as T
    }
}
