package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.network.Resource
import com.dornerio.tbapp.repo.repositories.BookmarksRepository
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.QuestionRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The news cards of the current affairs pager, one day at a time. The day's quiz questions are
 * loaded (and stored) alongside the news, so its quiz card can open offline.
 */
class NewsViewModel(
    private val newsRepository: NewsRepository,
    private val bookmarkRepository: BookmarksRepository,
    private val questionRepository: QuestionRepository
) : ViewModel() {

    private val news = MediatorLiveData<Resource<List<NewsCard>>>()
    private var newsSource: LiveData<Resource<List<NewsCard>>>? = null
    private var questionSource: LiveData<*>? = null
    private val disposables = CompositeDisposable()
    private var language = ""

    fun getNews(): LiveData<Resource<List<NewsCard>>> = news

    fun setLanguage(language: String) {
        this.language = language
    }

    /** Loads the day [date] ("yyyy/MM/dd") in [language]; the pager's observer gets the result. */
    fun fetchNews(date: String, language: String, forceRefresh: Boolean) {
        this.language = language
        newsSource?.let { news.removeSource(it) }
        questionSource?.let { news.removeSource(it) }
        val source = newsRepository.loadNewsCards(date, language, forceRefresh)
        newsSource = source
        news.addSource(source) { news.value = it }
        val questions = questionRepository.getQuestions(date, language)
        questionSource = questions
        news.addSource(questions) { }
    }

    /** Saves the card's bookmark on the device and on the server. */
    fun updateBookmark(noteId: String, bookmarked: Boolean) {
        disposables.add(
            bookmarkRepository.setBookmark(noteId, bookmarked)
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
