/*
 * Pages lessons for a masterclass from ClassApi, using an item offset as each key rather than a
 * page number. Each load stamps every lesson with the response's curTime and, for skill courses,
 * marks it as a skill course. The next offset is then derived from the number of lessons returned,
 * and any thrown exception becomes an error result.
 */
package app.download

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.api.ClassApi
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

class SeriesPagingSource(
    private val service: ClassApi,
    private val masterclassId: String,
    private var type: String,
    private var pageIndex: Int,
    private val skillCourse: Boolean
) : PagingSource<Int, Any>() {
    // A refresh loads the list again from the constructor's offset.
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // The first load has no key and starts at the constructor's offset; only that page
            // reports no previous key.
            val pageNumber = params.key ?: pageIndex
            var prevKey: Int? = pageIndex
            val lectureModel =
                service.getLessons(masterclassId, type, pageNumber)
            var newItems: List<Lesson>? = null
            var nextKey: Int? = null
            if (lectureModel.success && !lectureModel.details.lessons.isNullOrEmpty()) {
                lectureModel.details.lessons?.forEach { lesson ->
                    lesson.curTime = lectureModel.curTime
                    if (skillCourse) {
                        lesson.skillCourse = skillCourse
                    }
                }
                // The next key adds the number of lessons returned to the offset, so 20 lessons at
                // offset 40 give 60.
                val nextPage = (lectureModel.details?.lessons?.size ?: 0) + pageNumber
                newItems = lectureModel.details.lessons
                nextKey = if (!newItems.isNullOrEmpty() && pageNumber != nextPage) nextPage else null
                if (prevKey == pageNumber) {
                    prevKey = null
                }
            }
            // A failed or empty response leaves no items, which ends up as an error result
            LoadResult.Page(
                data = newItems!!,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
