/*
 * Loads course categories from CoursesTabRepo on an IO thread and publishes them on the main
 * thread, together with a string-keyed view state the fragment switches on. Subscriptions are kept
 * in a CompositeDisposable that is cleared when the view model is cleared.
 */
package app.goals

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dashboard.CoursesTabRepo
import app.live.lesson.SingleLiveEvent
import app.state.ViewState
import com.dornerio.tbapp.models.course.CategoryData
import com.dornerio.tbapp.resource_module.R
import java.net.UnknownHostException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CoursesTabViewModel(
    context: Application,
    private val repo: CoursesTabRepo
) : AndroidViewModel(context) {

    /**
     * Created lazily on the first load or in onCleared.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    private val categoriesLiveData = MutableLiveData<ArrayList<CategoryData>>()

    val categories
        get() = categoriesLiveData

    private val stateLiveData = SingleLiveEvent<ViewState>()

    val state
        get() = stateLiveData

    private val tabIndexLiveData = SingleLiveEvent<Int>()

    val selectedTabIndex
        get() = tabIndexLiveData

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun loadCategories() {
        // Emitted before the request starts, so the fragment shows progress even when it called
        // loadCategories directly.
        stateLiveData.value = ViewState("loading")

        val disposable = repo.getCategories2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { categories -> onCategoriesLoaded(categories) },
                { throwable -> handleError(throwable) }
            )

        disposables.add(disposable)
    }

    private fun onCategoriesLoaded(categories: ArrayList<CategoryData>) {
        // The loaded state is published before the list.
        stateLiveData.value = ViewState("loaded")
        categoriesLiveData.value = categories
    }

    /**
     * An UnknownHostException maps to the network state with no message, because the fragment
     * shows its own text there. Any other error with a message becomes request_failed_state
     * carrying that message. A null message, or a null throwable, falls back to the network state
     * with the no-connection string.
     */
    private fun handleError(throwable: Throwable?) {
        val message = throwable?.message

        when (throwable) {
            is UnknownHostException ->
                stateLiveData.value = ViewState("network_failed_state")
            else -> {
                if (message != null)
                    stateLiveData.value = ViewState(message, "request_failed_state")
                else
                    stateLiveData.value = ViewState(getApplication<Application>().getString(R.string.no_internet_connection), "network_failed_state")
            }
        }
    }
}
