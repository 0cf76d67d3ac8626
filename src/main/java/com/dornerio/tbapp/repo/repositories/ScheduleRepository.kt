package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.CourseApi4
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.purchasedCourse.DashboardBlockModule
import com.dornerio.tbapp.models.purchasedCourse.Entity
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.network.BaseRepository
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The modules a purchased course has scheduled between two times (one day of the daily plan) as
 * the dashboard's module rows: the class schedule and the course access are fetched together, and
 * each scheduled entity becomes the row that ModuleDownloadRepository builds for its type.
 */
class ScheduleRepository(resources: Resources) : BaseRepository() {

    private val service: PurchasedCourseApi = retrofit.create(PurchasedCourseApi::class.java)
    private val courseService: CourseApi4 = retrofit.create(CourseApi4::class.java)
    private val moduleDownloadRepository = ModuleDownloadRepository(resources)

    /**
     * moduleFrom and moduleTo bound the schedule request; moduleFrom ("dd MMM yyyy") is also the
     * day the rows are built for. With no courseId there is nothing to fetch and the list is empty.
     */
    suspend fun fetchData(
        moduleFrom: String,
        moduleTo: String,
        courseId: String?,
        isRoundOne: Boolean
    ): ArrayList<Any> {
        val classId = courseId ?: return arrayListOf()
        return withContext(ioDispatcher) {
            val access = async { courseService.getClassAccess(classId) }
            val schedule = async {
                service.getDailySchedule(classId, moduleFrom, moduleTo, true, SCHEDULE_PROJECTION)
            }
            buildItems(access.await(), schedule.await(), classId, isRoundOne, toScheduleDate(moduleFrom))
        }
    }

    private fun buildItems(
        access: CourseAccessResponse,
        schedule: DailyScheduleClassResponse,
        classId: String,
        isRoundOne: Boolean,
        dsDate: DailyScheduleDate
    ): ArrayList<Any> {
        val items = arrayListOf<Any>()
        // The reschedule notices of the previous day are cleared with the first module only.
        var firstModule = true
        schedule.data?.classes?.forEach { scheduledClass ->
            scheduledClass.moduleEntities?.forEach { moduleEntity ->
                val module = DashboardBlockModule(
                    schedule.curTime, moduleEntity.get_id(), moduleEntity.availableFrom,
                    moduleEntity.entityName, moduleEntity.startTime, moduleEntity.type, false, null,
                    false, moduleEntity.oldStartTime, moduleEntity.endTime
                )
                val item = moduleDownloadRepository.getModule(
                    access,
                    scheduledClass.id ?: classId,
                    module,
                    null,
                    toEntity(moduleEntity),
                    "",
                    "",
                    "",
                    onNextActivityPage = false,
                    isRoundOne = isRoundOne,
                    dsDate = dsDate,
                    reset = firstModule
                )
                firstModule = false
                if (item != null) items.add(item)
            }
        }
        return items
    }

    private fun toEntity(moduleEntity: DailyScheduleClass.ModuleEntity): Entity = Entity(
        moduleEntity.get_id(), null, null, null, null, null, null, moduleEntity.entityName,
        null, null, null, false, null, null, null, moduleEntity.thumbnail, moduleEntity.isLive,
        moduleEntity.endTime, null, null, moduleEntity.isPrelaunch, null, moduleEntity.isExternal,
        moduleEntity.availableFrom, moduleEntity.startTime, moduleEntity.isLiveCurrently, false
    )

    /** A day that does not parse falls back to today. */
    private fun toScheduleDate(day: String): DailyScheduleDate {
        val date = try {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(day) ?: Date()
        } catch (e: ParseException) {
            Date()
        }
        return DailyScheduleDate(date, false)
    }

    private companion object {
        const val SCHEDULE_PROJECTION =
            "{\"curTime\":1,\"data\":1,\"classes\":{\"_id\":1,\"moduleEntities\":{\"_id\":1,\"thumbnail\":1,\"modules\":1,\"isLive\":1,\"entityName\":1,\"startTime\":1,\"availableFrom\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"oldStartTime\":1,\"subjects\":1,\"isLiveCurrently\":1}}}"
    }
}
