package app.blog2

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.misc.BlogCategory

/**
 * This specifies the contract between the view and the presenter
 */
interface DrariRoView: BaseAttemptView<DrariRoPresenter> {

    /**
     * The fragment asserts this list is non-null.
     */
    fun showCategories(categories: MutableList<BlogCategory>?)

    fun isActive(): Boolean

    /**
     * The presenter hands itself over here; setPresenter is the same call under the base name.
     */
    fun attachPresenter(presenter: DrariRoPresenter)

    override fun setPresenter(presenter: DrariRoPresenter) = attachPresenter(presenter)

    fun setLoading(active: Boolean)

    fun showError()

    fun showNoNetwork()

}
