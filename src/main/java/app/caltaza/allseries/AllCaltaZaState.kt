/*
 * Three screen states: loading, a loaded page model, or an error carrying its Throwable.
 */
package app.caltaza.allseries

import app.model.goal.GoalAllCaltaZaPageModel

sealed class AllCaltaZaState {
    object LoadingState : AllCaltaZaState()
    data class Data(val allCaltaZaPageModel: GoalAllCaltaZaPageModel) : AllCaltaZaState()
    data class Error(val error: Throwable) : AllCaltaZaState()
}
