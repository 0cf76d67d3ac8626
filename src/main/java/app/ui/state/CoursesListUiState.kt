package app.ui.state

import app.model.course.Course2

/**
 * State of the courses list, communicated to UI
 */
data class CoursesListUiState(
    val coursesList: List<Course2>? = null,
    val showLoading: Boolean = false
)
