package com.dornerio.tbapp.repo.repositories

import app.network.api.DoubtTagApi
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.dnd.DoubtChapterResponse
import com.dornerio.tbapp.models.dnd.tag.DoubtTag
import com.dornerio.tbapp.models.dnd.tag.DoubtTagHeading
import com.dornerio.tbapp.models.dnd.tag.DoubtTags
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The tags a doubt is filed under: the suggested subjects, the chapters of one subject, and the
 * tags matching a search term.
 */
class DoubtTagRepo : BaseRepository() {

    private val api: DoubtTagApi by lazy { getRetrofit().create(DoubtTagApi::class.java) }

    /** The tag page's rows: for each list the answer's tags name by tagType, its heading then its tags. */
    suspend fun getDoubtTags(): ArrayList<Any> = withContext(ioDispatcher) {
        val tags = api.getDoubtTagSuggestions().data.orEmpty()
        val rows = ArrayList<Any>()
        listOf("SUGGESTION" to R.string.doubt_tags_suggested, "OTHER" to R.string.doubt_tags_other).forEach { (type, title) ->
            val group = tags.filterTo(ArrayList<DoubtTag>()) { it.tagType == type }
            if (group.isNotEmpty()) {
                rows.add(DoubtTagHeading(type, title))
                rows.add(DoubtTags(type, group))
            }
        }
        rows
    }

    suspend fun getRelatedTags(subjectId: String): DoubtChapterResponse = withContext(ioDispatcher) {
        api.getDoubtChapters(subjectId)
    }

    /** The search list's heading and the matching tags, each marked as a search tag. */
    suspend fun getSearchTags(term: String): ArrayList<Any> = withContext(ioDispatcher) {
        val tags = api.searchDoubtTags(term).data.orEmpty().onEach { it.tagType = "SEARCH" }
        arrayListOf(DoubtTagHeading("SEARCH", R.string.doubt_tags_search), DoubtTags("SEARCH", ArrayList(tags)))
    }
}
