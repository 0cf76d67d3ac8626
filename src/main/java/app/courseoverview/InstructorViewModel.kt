/*
 * Holds an instructor that starts null; only this class sets it.
 */
package app.courseoverview

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.course.Instructor

class InstructorViewModel : ViewModel() {

    var instructor: Instructor? = null
        private set


}
