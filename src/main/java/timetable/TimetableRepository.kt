/*
 * Both calls run on ioDispatcher through withContext, so a caller can suspend from the main
 * thread. getCourse waits on the API's Rx single there with blockingGet, while getSchedule calls
 * the API directly.
 */
package timetable

import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/** A purchased course's product data and the modules it has scheduled between two days. */
class TimetableRepository : BaseRepository() {

    /**
     * The service is created on first use from the retrofit instance of BaseRepository.
     */
    private val service: PurchasedCourseApi by lazy { retrofit.create(PurchasedCourseApi::class.java) }

    suspend fun getCourse(courseId: String): PurchasedCourseScheduleResponse = withContext(ioDispatcher) {
        service.getCourseScheduleObservable(courseId).blockingGet()
    }

    /** modulesFrom and modulesTo are days in the form "dd MMM yyyy". */
    suspend fun getSchedule(courseId: String, modulesFrom: String, modulesTo: String): DailyScheduleClassResponse =
        withContext(ioDispatcher) {
            // Every schedule request sends the true flag and SCHEDULE_PROJECTION.
            service.getDailySchedule(courseId, modulesFrom, modulesTo, true, SCHEDULE_PROJECTION)
        }

    private companion object {
        /**
         * A JSON string naming the fields the schedule request asks for: curTime, data, and, for
         * each class, its id and the listed fields of its moduleEntities.
         */
        const val SCHEDULE_PROJECTION =
            "{\"curTime\":1,\"data\":1,\"classes\":{\"_id\":1,\"moduleEntities\":{\"_id\":1,\"modules\":1,\"isLive\":1,\"entityName\":1,\"startTime\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"oldStartTime\":1,\"isLiveCurrently\":1,\"isPrelaunch\":1}}}"
    }
}
