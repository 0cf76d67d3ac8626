package app.zalvero

import android.content.res.Resources
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.ScheduleRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The course product read with only the projected fields; classDays lists the days with classes. */
interface ZalveRoScheduleApi {
    @GET("api/v2_1/products/{courseId}")
    suspend fun getClassDays(
        @Path("courseId") courseId: String,
        @Query("__projection") projection: String
    ): ClassDaysResponse
}

class ClassDaysResponse(val data: Data?) {
    class Data(val product: Product?)
    class Product(val classDays: List<String>?)
}

/**
 * The day view of a course schedule: the days that have classes, and the module rows of one day
 * (built by ScheduleRepository).
 */
class ZalveRoScheduleRepo(resources: Resources) : BaseRepository() {

    private val service: ZalveRoScheduleApi = retrofit.create(ZalveRoScheduleApi::class.java)
    private val scheduleRepository = ScheduleRepository(resources)

    suspend fun getScheduleDays(courseId: String, projection: String): MutableList<String> =
        service.getClassDays(courseId, projection).data?.product?.classDays.orEmpty().toMutableList()

    suspend fun getDaySchedule(startDate: String, endDate: String, courseId: String): ArrayList<Any> =
        scheduleRepository.fetchData(startDate, endDate, courseId, false)
}
