package app.blog

import com.dornerio.tbapp.models.misc.BlogCategory

/**
 * The blog exams screen as BlogExamsPresenterImpl drives it: loading, error and no-network panels,
 * and the category list once it arrives.
 */
interface BlogExamsView {

    fun setPresenter(presenter: BlogExamsPresenter)

    fun showLoading(isLoading: Boolean)

    fun showError()

    fun showNoNetwork()

    fun showCategories(tree: MutableList<BlogCategory>?)

    fun isActive(): Boolean
}
