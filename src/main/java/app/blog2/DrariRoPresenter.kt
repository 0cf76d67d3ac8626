package app.blog2

import com.dornerio.tbapp.base_question.BasePresenter

/**
 * This specifies the contract between the view and the presenter
 */
interface DrariRoPresenter : BasePresenter {

    /**
     * Shows the loader and loads the categories again.
     */
    fun refresh()
}
