/*
 * Keeps a local table of bookmarked news cards in step with the server. getBookmarkedNews returns
 * the DAO's LiveData at once and may start a background fetch whose results go into the same DAO,
 * so they reach observers through that LiveData. setBookmark pairs a local flag update with a
 * server update and yields the server's reply.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import api.BookmarkService
import com.google.gson.Gson
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.currentAffair.BookmarkResponse
import com.dornerio.tbapp.models.currentAffair.BookmarkedNews
import com.dornerio.tbapp.models.currentAffair.NetworkNote
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.models.currentAffair.SimpleResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import dao.BookmarkDao
import dao.NewsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class BookmarksRepository : BaseRepository() {


    private val bookmarkService: BookmarkService
    private var newsDao: NewsDao
    private var bookmarkDao: BookmarkDao

    init {
        CommonApiRepo()
        bookmarkService = retrofit.create(BookmarkService::class.java)
        newsDao = AppDatabase.getDatabase().newsDao()
        bookmarkDao = AppDatabase.getDatabase().bookmarkDao()
    }

    fun getBookmarkedNews(): LiveData<List<NewsCard>> {
        // The fetch starts only when this preference call returns false, and the returned LiveData
        // never waits for it.
        if (!MySharedPreferences.markBookmarksLoadedFromServer()) {
            fetchBookmarks()
        }
        return newsDao.getBookmarkedNews()
    }

    fun fetchBookmarks() {
        bookmarkService.getBookmarks(
                MySharedPreferences.getAccessToken(), null, null, null, null
        ).enqueue(object : Callback<BookmarkResponse> {
            override fun onFailure(call: Call<BookmarkResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<BookmarkResponse>, response: Response<BookmarkResponse>) {
                // Only a successful HTTP response is stored. A null body, data or notes list
                // reaches saveBookmarkedNews as null, and nothing is inserted.
                if (response.isSuccessful()) {
                    saveBookmarkedNews(response.body()?.data?.notes)
                }
            }

        })
    }

    fun setBookmark(id: String, bookmark: Boolean): Single<SimpleResponse> {
        return buildBookmarkSave(id, bookmark)
    }

    private fun saveBookmarkedNews(notes: ArrayList<NetworkNote>?) {
        GlobalScope.launch(Dispatchers.IO) {
            val newsCards: MutableList<NewsCard> = mutableListOf()
            notes?.let {
                for (note in notes) {
                    val id = note._id
                    val image = note.image
                    val language: String = MySharedPreferences.getLanguage()
                    // Only "en" and "hn" map to a translation. Any other language stores the card
                    // with an empty title and value.
                    val title = when (MySharedPreferences.getLanguage()) {
                        "en" -> note.en.title
                        "hn" -> note.hn.title
                        else -> ""
                    }
                    val value = when (MySharedPreferences.getLanguage()) {
                        "en" -> note.en.value
                        "hn" -> note.hn.value
                        else -> ""
                    }

                    val servesOn = note.servesOn
                    val createdOn = note.createdOn
                    val read = note.read
                    val isBookmark = true
                    val backLink = note.backLink
                    val video = note.video

                    newsCards.add(NewsCard(id, image, language, title, value, servesOn, createdOn, read, isBookmark, backLink, video))
                }
                // One batch insert is made per response. An empty notes list still calls
                // insertAll, with an empty list.
                newsDao.insertAll(newsCards)
            }
        }
    }

    private fun saveBookmarkLocally(pid: String, bookmark: Boolean) {
        Log.i("SAVED", "$pid$bookmark")
        // Both the "hn" and "en" rows for this id are updated, so the flag matches whichever
        // language is read later.
        newsDao.updateBookmark(bookmark, pid, "hn")
        newsDao.updateBookmark(bookmark, pid, "en")
    }


    private fun buildBookmarkSave(id: String, bookmark: Boolean): Single<SimpleResponse> {

        val bookmarkList: MutableList<BookmarkedNews> = mutableListOf()
        bookmarkList.add(BookmarkedNews(id, bookmark))
        // The request body is a JSON array even for a single change. For example, one
        // BookmarkedNews(id, true) is serialized as a one-element array.
        val bookmarkListSerialized = Gson().toJson(bookmarkList.toTypedArray())

        // fromCallable defers the DAO write until subscription and runs it on the io scheduler,
        // off the caller's thread.
        val single: Single<Unit> = Single.fromCallable {
            saveBookmarkLocally(id, bookmark)
        }.subscribeOn(Schedulers.io())

        // zipWith waits for both sources and emits only the server response. If either source
        // fails, the Single errors, and a local write that has already completed is not undone.
        return single.zipWith(bookmarkService
                .updateBookmarks(
                        MySharedPreferences.getAccessToken(),
                        null,
                        bookmarkListSerialized
                )) { _, r2 -> r2 }
    }

}
