/*
 * Holds a section title's text for the layout to read, taken once from the given item at
 * construction.
 */
package app.course.module

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.course.overview.CourseOverviewSectionTitle

class CourseOverviewSectionTitleViewModel(private val item: CourseOverviewSectionTitle) : ViewModel() {
    val title: String

    init {
        title = item.title
    }
}
