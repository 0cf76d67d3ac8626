package ui.examscreen

import app.network.api.ElraTraApi
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.BlogRepo
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * An exam's preparation list: its popular videos, then its articles. Each section shows its first
 * rows; the rest wait behind the section's "view all" row (TOP_ITEMS for the videos, BOTTOM_ITEMS
 * for the articles) until the view model asks for them.
 */
class PreparationRepository : BaseRepository() {

    private val videosApi: ElraTraApi by lazy { getRetrofit().create(ElraTraApi::class.java) }
    private val blogRepo by lazy { BlogRepo() }

    private var topItems: List<Any>? = null
    private var bottomItems: List<Any>? = null

    suspend fun getPreparationList(examId: String): List<Any>? = withContext(ioDispatcher) {
        val videosRequest = async { videosApi.getExamVideos(examId).data?.popularVideos.orEmpty() }
        val articlesRequest = async {
            blogRepo.fetchBlogPosts(null, null, examId, "0", ARTICLES_LIMIT.toString(), "").blockingFirst().toList()
        }
        val items = ArrayList<Any>()
        topItems = addSection(items, TestSeriesExploreSectionTitle(R.string.videos), videosRequest.await(), TOP_ITEMS)
        bottomItems = addSection(items, TestSeriesExploreSectionTitle(R.string.prep_strategy), articlesRequest.await(), BOTTOM_ITEMS)
        items
    }

    /** Adds the section's title and first rows to items; gives back the rows kept behind "view all". */
    private fun addSection(items: MutableList<Any>, title: Any, rows: List<Any>, viewAllType: Int): List<Any>? {
        if (rows.isEmpty()) return null
        items.add(title)
        items.addAll(rows.take(VISIBLE_ROWS))
        if (rows.size <= VISIBLE_ROWS) return null
        items.add(ViewAllModel(null, viewAllType))
        return rows.drop(VISIBLE_ROWS)
    }

    /** The videos behind the "view all" row, handed out once. */
    fun getTopItems(): List<Any>? = topItems.also { topItems = null }

    /** The articles behind the "view all" row, handed out once. */
    fun getBottomItems(): List<Any>? = bottomItems.also { bottomItems = null }

    companion object {
        const val TOP_ITEMS = 0
        const val BOTTOM_ITEMS = 1
        private const val VISIBLE_ROWS = 3
        private const val ARTICLES_LIMIT = 10
    }
}
