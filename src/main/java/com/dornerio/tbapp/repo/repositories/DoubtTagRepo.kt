package com.dornerio.tbapp.repo.repositories

import app.network.api.DoubtTagApi
import com.dornerio.tbapp.models.dnd.DoubtChapterResponse
import com.dornerio.tbapp.models.dnd.tag.DoubtTagResponse
import com.dornerio.tbapp.models.dnd.tag.DoubtTagSearchResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The tags a doubt is filed under: the suggested subjects, the chapters of one subject, and the
 * tags matching a search term.
 */
class DoubtTagRepo : BaseRepository() {

    private val api: DoubtTagApi by lazy { getRetrofit().create(DoubtTagApi::class.java) }

    suspend fun getDoubtTags(): DoubtTagResponse = withContext(ioDispatcher) {
        api.getDoubtTagSuggestions()
    }

    suspend fun getRelatedTags(subjectId: String): DoubtChapterResponse = withContext(ioDispatcher) {
        api.getDoubtChapters(subjectId)
    }

    suspend fun getSearchTags(term: String): DoubtTagSearchResponse = withContext(ioDispatcher) {
        api.searchDoubtTags(term)
    }
}
