package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.currentAffair.NewsCard

/**
 * Current affairs cards cached on the device, one row per card and language, with whether the
 * reader bookmarked it. Dates are stored with dashes (2024-01-31).
 */
@Dao
interface NewsDao {

    @Query("SELECT COUNT(*) FROM news_cards")
    suspend fun count(): Int

    @get:Query("SELECT * FROM news_cards")
    val all: List<NewsCard>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(newsCards: List<NewsCard>)

    @Query("SELECT * FROM news_cards WHERE servesOn = :date AND lang = :language")
    fun getNews(date: String, language: String): LiveData<List<NewsCard>>

    @Query("SELECT * FROM news_cards WHERE bookmarked = 1")
    fun getBookmarkedNews(): LiveData<List<NewsCard>>

    @Query("UPDATE news_cards SET bookmarked = :bookmark WHERE _id = :id AND lang = :language")
    fun updateBookmark(bookmark: Boolean, id: String, language: String)
}
