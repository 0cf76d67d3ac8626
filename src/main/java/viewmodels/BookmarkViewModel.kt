/*
 * Hands out one bookmarked-news LiveData per view model and runs bookmark changes through RxJava
 * off the main thread, keeping each subscription in a CompositeDisposable that onCleared empties.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.repo.repositories.BookmarksRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The student's bookmarked news cards, and their un-bookmarking. */
class BookmarkViewModel(private val repository: BookmarksRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var bookmarkedNews: LiveData<List<NewsCard>>? = null

    /**
     * Made on the first call and cached, so later observers get the same LiveData without asking
     * the repository again.
     */
    fun getBookmarkedNews(): LiveData<List<NewsCard>> =
        bookmarkedNews ?: repository.getBookmarkedNews().also { bookmarkedNews = it }

    /**
     * Runs the repository's update on the io scheduler; its success and its error are both
     * ignored.
     */
    fun updateBookmark(noteId: String, bookmarked: Boolean) {
        disposables.add(
            repository.setBookmark(noteId, bookmarked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
