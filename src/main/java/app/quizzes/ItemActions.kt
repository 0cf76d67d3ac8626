package app.quizzes

import app.network.api.LivePanelCallback

/**
 * What the rows of the quizzes list report: a live quiz card's button (through LivePanelCallback)
 * and the filter of the "all quizzes" row.
 */
interface ItemActions : LivePanelCallback {
    fun onFilterClicked()
}
