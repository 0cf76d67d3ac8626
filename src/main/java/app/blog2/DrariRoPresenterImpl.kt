/*
 * Fetches blog categories from `DrariRoRepository` and passes the outcome to a `DrariRoView`.
 * Building an instance registers it with the view right away through `attachPresenter`. `refresh`
 * shows the loader and then subscribes on the io scheduler, delivering on the main thread. Results
 * and errors reach the view only while it reports `isActive`. `stop` clears all subscriptions.
 */
package app.blog2

import android.util.Log
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.repo.repositories.DrariRoRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DrariRoPresenterImpl(

        private val drariRoRepository: DrariRoRepository,
        private val drariRoView: DrariRoView

): DrariRoPresenter {

    private val compositeDisposable = CompositeDisposable()

    companion object {

        private val TAG = DrariRoPresenterImpl::class.java.simpleName

    }

    init {

        drariRoView.attachPresenter(this)

    }

    private fun loadCategories() {

        // If `getDrariRo` returns null, the safe-call chain yields null and no subscription is
        // made.
        val disposable = drariRoRepository.getDrariRo()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { categories -> onCategoriesLoaded(categories.toMutableList()) },
                        { error -> onLoadError(error) }
                )
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }

    }

    /**
     * After hiding the loader, an error shows the error state when the repository reports a
     * connection, and the no-network state otherwise.
     */
    private fun onLoadError(error: Throwable) {
        Log.d(TAG, error.toString())

        if (drariRoView.isActive()) {
            drariRoView.setLoading(false)
            if (drariRoRepository.isConnected()) {
                drariRoView.showError()
            } else {
                drariRoView.showNoNetwork()
            }
        }
    }

    private fun onCategoriesLoaded(categories: MutableList<BlogCategory>) {
        Log.d(TAG, categories.toString())

        // If the view is no longer active, the loaded list is dropped after logging.
        if (drariRoView.isActive()) {
            drariRoView.setLoading(false)
            drariRoView.showCategories(categories)
        }
    }

    override fun refresh() {

        drariRoView.setLoading(true)
        loadCategories()

    }

    override fun stop() {

        // `clear` disposes current subscriptions but keeps the composite usable, so a later
        // `refresh` can still add new ones.
        compositeDisposable.clear()

    }

}
