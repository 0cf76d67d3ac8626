package app.dashboard

import android.content.res.Resources
import app.network.api.ElraTraApi
import app.network.api.ExamService
import com.dornerio.tbapp.models.exam.elraTra.models.ExamVideoListReponse
import com.dornerio.tbapp.models.exam.elraTra.models.LiveVideo
import com.dornerio.tbapp.models.exam.elraTra.models.PopularVideo
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The videos of one exam: its details (for the title) and its videos page as the rows the video
 * section list shows: the live videos, the latest videos, then one row a category. A row without
 * videos is left out.
 */
class ElraTraRepository(private val resources: Resources) : BaseRepository() {

    private val examService: ExamService = getRetrofit().create(ExamService::class.java)
    private val elraTraApi: ElraTraApi = getRetrofit().create(ElraTraApi::class.java)

    suspend fun getExamDetails(examId: String): ExamDetailsResponse {
        return withContext(ioDispatcher) { examService.getExamDetails(examId) }
    }

    suspend fun getElraTra(examId: String): ExamVideoListReponse {
        val response = withContext(ioDispatcher) { elraTraApi.getExamVideos(examId) }
        val items = ArrayList<Any>()
        val data = response.data
        val liveVideos = data?.liveVideos.orEmpty()
        if (liveVideos.isNotEmpty()) {
            items.add(LiveVideo(liveVideos, response.curTime))
        }
        val popularVideos = data?.popularVideos.orEmpty()
        if (popularVideos.isNotEmpty()) {
            items.add(PopularVideo(popularVideos, response.curTime))
        }
        items.addAll(data?.categories.orEmpty())
        return ExamVideoListReponse(items)
    }
}
