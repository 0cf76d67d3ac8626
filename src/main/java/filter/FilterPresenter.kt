package filter

import android.app.Activity
import android.content.Intent
import app.userprofile.dialog.FilterDialog
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.repo.repositories.BlogCategoryRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Drives the saved articles' filter screen: loads the blog categories into the view, and hands
 * the chosen one back to the screen that opened the filter.
 */
class FilterPresenter(
    val activity: Activity,
    val repository: BlogCategoryRepository,
    val view: FilterDialog
) {
    init {
        // Hands itself to the view during construction, as the saved articles presenter does.
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()

    fun loadCategories() {
        view.showProgress(true)
        disposables.add(
            repository.fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCategoriesLoaded(it) }, { onLoadFailure(it) })
        )
    }

    private fun onCategoriesLoaded(categories: List<BlogCategory>) {
        if (view.isAdded) {
            view.showProgress(false)
            view.showCategories(categories)
        }
    }

    private fun onLoadFailure(throwable: Throwable) {
        throwable.printStackTrace()
        if (view.isAdded) {
            view.showProgress(false)
            view.showMessage(throwable.message)
        }
    }

    /** Returns the chosen category's id and name to the opening screen and closes the filter. */
    fun applyFilter(category: BlogCategory) {
        val data = Intent()
            .putExtra(EXTRA_CATEGORY_ID, category.id)
            .putExtra(EXTRA_CATEGORY_NAME, category.name)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    fun stop() {
        disposables.clear()
    }

    companion object {
        const val EXTRA_CATEGORY_ID = "categoryId"
        const val EXTRA_CATEGORY_NAME = "categoryName"
    }
}
