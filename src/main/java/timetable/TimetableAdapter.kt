package timetable

import com.alamkanak.weekview.WeekView
import com.alamkanak.weekview.WeekViewEntity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.purchasedCourse.TimetableEvent
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The timetable's events on the week view: each one a box from its start over its duration
 * (an hour when it has none), titled with its module. A tapped event opens its details on the
 * fragment.
 */
class TimetableAdapter(private val fragment: PurchasedCourseTimetableFragment) : WeekView.SimpleAdapter<TimetableEvent>() {

    override fun onCreateEntity(item: TimetableEvent): WeekViewEntity {
        val start = Calendar.getInstance().apply { time = DateUtils3.parseServerTime(item.startTime) }
        val minutes = item.duration?.filter { it.isDigit() }?.toLongOrNull()?.takeIf { it > 0 } ?: 60L
        val end = (start.clone() as Calendar).apply { timeInMillis += TimeUnit.MINUTES.toMillis(minutes) }
        return WeekViewEntity.Event.Builder(item)
            .setId((item.moduleId ?: item.startTime ?: "").hashCode().toLong())
            .setTitle(item.moduleName.orEmpty())
            .setSubtitle(item.instructorName)
            .setStartTime(start)
            .setEndTime(end)
            .build()
    }

    override fun onEventClick(data: TimetableEvent) {
        fragment.bindTimetableEvent(data)
    }
}
