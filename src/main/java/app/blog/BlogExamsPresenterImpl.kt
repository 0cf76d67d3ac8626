/*
 * Loads blog categories from the repository for a BlogExamsView and maps the outcome to view
 * states. Construction registers the presenter with its view. load shows the progress bar and
 * subscribes on the io scheduler, with results delivered on the main thread. Results are dropped
 * once the view reports inactive, and stop cancels every pending subscription.
 */
package app.blog

import android.content.Context
import android.util.Log
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.repo.repositories.BlogExamsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BlogExamsPresenterImpl(private val context: Context, private val repository: BlogExamsRepository, private val view:BlogExamsView):BlogExamsPresenter {
    private val disposables: CompositeDisposable = CompositeDisposable()
    init {
        view.setPresenter(presenter = this)
    }

    override fun load() {
        view.showLoading(true)
        fetchCategories()
    }

    /**
     * Kept in disposables so stop() can cancel it. A null cylaTix starts no fetch.
     */
    private fun fetchCategories() {
        // The emitted list is copied into a mutable list before it reaches onFetchSuccess.
        val categoryDisposable = repository
                .getCylaTix()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer { t -> onFetchSuccess(t.toMutableList()) }, Consumer { e -> onFetchError(e) })
        if (categoryDisposable != null) {
            disposables.add(categoryDisposable)
        }
    }

    private fun onFetchError(e: Throwable) {
        Log.d(TAG , e.toString())
        if(view.isActive()) {
            // An error while online shows the generic error; when offline, the no-network state is
            // shown instead.
            if (NetworkUtils.isOnline(context)) {
                view.showError()
            }
            else {
                view.showNoNetwork()
            }
        }
    }

    private fun onFetchSuccess(t: MutableList<BlogCategory> ?) {
        t?.toString()?.let { Log.d(TAG , it) }
        if(view.isActive()) {
            view.showLoading(false);
            view.showCategories(t)
        }
    }


    companion object {
        private val TAG: String = BlogExamsPresenterImpl::class.java.simpleName
    }

    override fun stop() {
        // clear disposes pending fetches but keeps the container usable, so a later load still
        // works.
        disposables.clear()
    }
}
