/*
 * Returns a new CourseScreenAnimationViewModel for any requested class, through an unchecked cast.
 */
package app.coursescreen.animation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory()
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseScreenAnimationViewModel() as T
    }
}
