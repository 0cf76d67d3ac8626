package app.ui.state

import app.model.course.CourseCardItem

/**
 * State of the courses list, communicated to UI
 */
data class CoursesListUiState(
    val coursesList: List<CourseCardItem>? = null,
    val showLoading: Boolean = false
)
