/*
 * Serves news cards for a date and language from the local database, refreshing them from the
 * current-affairs service when needed. loadNewsCards wraps a NetworkBoundResource whose overrides
 * say how to read the cache, when to fetch, how to call the network and how to turn fetched notes
 * into stored cards. Its LiveData carries the Resource state to the caller.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import app.network.api.CurrentAffairApi
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.currentAffair.NetworkNote
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.network.ApiResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.Resource
import dao.NewsDao

class NewsRepository : BaseRepository() {
    private val store: AppExecutors = AppExecutors()
    private val service: CurrentAffairApi = retrofit.create<CurrentAffairApi>(
        CurrentAffairApi::class.java)
    private var dao: NewsDao = AppDatabase.getDatabase().newsDao()

    suspend fun countNews(): Int {
        return dao.count()
    }

    fun loadNewsCards(
        date: String,
        language: String,
        forceRefresh: Boolean,
    ): LiveData<Resource<List<NewsCard>>> {
        return object : NetworkBoundResource<List<NewsCard>, List<NetworkNote>>(store) {
            override fun saveCallResult(item: List<NetworkNote>) {
                val newsCards: MutableList<NewsCard> = ArrayList<NewsCard>()
                // Every stored card is loaded and indexed by id so fetched notes can be matched to
                // them; if two stored cards share an id, the later one wins.
                val ids = dao.all
                Log.d("TAG", "Ids = " + ids)
                val newsCardHashMap = HashMap<String, NewsCard>()
                for (newsCard in ids) {
                    newsCardHashMap.put(newsCard._id, newsCard)
                }
                for (note in item) {
                    val newsCard = NewsCard(
                        note._id,
                        note.image,
                        language,
                        if (language == "en") note.en.title else if (language == "hn") note.hn.title else "",
                        if (language == "en") note.en.value else if (language == "hn") note.hn.value else "",
                        note.servesOn,
                        note.createdOn,
                        note.read,
                        note.isBookmarked,
                        note.backLink,
                        note.video)
                    Log.i("FOUND_BOOKMARK", "bookmarkFOUND")
                    // Keep the bookmark state already stored locally for this card
                    val old = newsCardHashMap[newsCard._id]
                    // The bookmark flag from the network is discarded, so a card not yet stored
                    // starts unbookmarked.
                    newsCard.setBookmarked(if (old == null) false else old.isBookmarked)
                    newsCards.add(newsCard)
                }
                dao.insertAll(newsCards)
            }

            // Fetch when forced, or when fewer than 18 cards are cached
            override fun shouldFetch(data: List<NewsCard>?): Boolean {
                // With forceRefresh false, 18 cached cards give false, while 17 cards or none give
                // true.
                return forceRefresh || data != null && data.size < 18 || data == null || data.isEmpty()
            }

            override fun createCall(): LiveData<ApiResponse<List<NetworkNote>>> {
                return service.getCurrentAffairNotes(date, language)
            }

            override fun loadFromDb(): LiveData<List<NewsCard>> {
                // Slashes in the date become dashes before the query, so a/b/c is looked up as
                // a-b-c.
                return dao.getNews(date.replace("/", "-"), language)
            }
        }.asLiveData()
    }
}
