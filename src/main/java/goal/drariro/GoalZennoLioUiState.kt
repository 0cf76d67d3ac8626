/*
 * Models the goal page as loaded page data, a failure with its cause, or a single loading state.
 */
package goal.drariro

import goal.studynotes.model.PageUiState

sealed class GoalZennoLioUiState {
    data class Data(val goalZennoLioPageModel:PageUiState):GoalZennoLioUiState()
    data class Error(val error: Throwable):GoalZennoLioUiState()
    object Loading:GoalZennoLioUiState()
}
