/*
 * Drives the category screen. refresh turns on the view's loader and fetches the categories from
 * the repository on the IO scheduler, with the result delivered on the main thread. A success
 * turns the loader off and shows the list. A failure is logged and shows either the error state or
 * the no-network state, chosen by the repository's connectivity. Each subscription goes into one
 * CompositeDisposable, and stop clears it so pending results are discarded.
 */
package blogcategory

import android.util.Log
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.repo.repositories.BlogCategoriesRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the whole blog category tree for the category screen. The view gets its presenter as soon
 * as this object is built.
 */
class BlogCategoryPresenterImpl(
    private val repository: BlogCategoriesRepository,
    private val view: BlogCategoryView
) : BlogCategoryPresenter {

    /**
     * clear, unlike dispose, leaves the container usable, so refresh can subscribe again after
     * stop.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    private fun loadCategories() {
        compositeDisposable.add(
            repository.fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { categories -> onCategoriesLoaded(categories) },
                    { error -> onLoadError(error) }
                )
        )
    }

    private fun onCategoriesLoaded(categories: List<BlogCategory>) {
        // Results for a detached view are dropped.
        if (view.isActive()) {
            view.setLoading(false)
            view.showCategories(categories)
        }
    }

    private fun onLoadError(error: Throwable) {
        Log.d(TAG, error.toString())
        if (view.isActive()) {
            // Connectivity is checked when the error arrives, not when the request began: being
            // offline at that moment gives the no-network state, and otherwise the generic error
            // is shown.
            if (repository.isConnected()) {
                view.showErrorState()
            } else {
                view.showNoNetworkState()
            }
        }
    }

    /**
     * The loader is turned on before subscribing, so it is visible while the fetch runs.
     */
    override fun refresh() {
        view.setLoading(true)
        loadCategories()
    }

    override fun stop() {
        compositeDisposable.clear()
    }

    companion object {
        private val TAG = BlogCategoryPresenterImpl::class.java.simpleName
    }
}
