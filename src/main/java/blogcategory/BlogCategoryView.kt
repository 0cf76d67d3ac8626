package blogcategory

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.misc.BlogCategory

/**
 * The screen that shows the blog categories as a tree, as its presenter drives it.
 */
interface BlogCategoryView : BaseAttemptView<BlogCategoryPresenter> {

    fun showCategories(categoryList: List<BlogCategory>?)

    fun isActive(): Boolean

    fun setLoading(isLoading: Boolean)

    fun showErrorState()

    fun showNoNetworkState()
}
