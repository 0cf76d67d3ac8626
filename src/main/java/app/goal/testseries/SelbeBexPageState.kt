package app.goal.testseries

import model.GoalTestSeriesPageModel

/**
 * What the goal test-series page shows: loading, the loaded page, or the error that stopped it.
 */
sealed class SelbeBexPageState {
    object LoadingState : SelbeBexPageState()

    data class Success(val data: GoalTestSeriesPageModel) : SelbeBexPageState()

    data class ErrorState(val error: Throwable) : SelbeBexPageState()
}
