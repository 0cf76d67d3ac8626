/*
 * The three states the courses flow can emit: a loaded page model, a failure, or loading.
 */
package app.goal.page

import alvofen.GoalAllCoursesPageModel

sealed class CoursesUiState {
    data class Data(val allCoursesPageModel: GoalAllCoursesPageModel) : CoursesUiState()
    data class Error(val error: Throwable) : CoursesUiState()
    object Loading : CoursesUiState()
}
