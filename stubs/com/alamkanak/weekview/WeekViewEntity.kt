// Stand-in for Android-Week-View 5.x's WeekViewEntity (com.alamkanak.weekview at that API is not
// served): what an adapter makes of one of its items, to be shown in a WeekView.
package com.alamkanak.weekview

import java.util.Calendar

/**
 * Only events can be made here, while the library's WeekViewEntity also offers blocked-time
 * entities.
 */
sealed class WeekViewEntity {

    abstract val id: Long
    abstract val title: CharSequence
    abstract val startTime: Calendar
    abstract val endTime: Calendar

    class Event<T> internal constructor(
        override val id: Long,
        override val title: CharSequence,
        override val startTime: Calendar,
        override val endTime: Calendar,
        val subtitle: CharSequence?,
        val isAllDay: Boolean,
        val color: Int,
        val data: T,
    ) : WeekViewEntity() {

        class Builder<T>(private val data: T) {
            private var id: Long = 0
            private var title: CharSequence = ""
            private var startTime: Calendar? = null
            private var endTime: Calendar? = null
            private var subtitle: CharSequence? = null
            private var isAllDay = false
            private var color = 0xFF4285F4.toInt()

            fun setId(id: Long) = apply { this.id = id }
            fun setTitle(title: CharSequence) = apply { this.title = title }
            fun setStartTime(startTime: Calendar) = apply { this.startTime = startTime }
            fun setEndTime(endTime: Calendar) = apply { this.endTime = endTime }
            fun setSubtitle(subtitle: CharSequence?) = apply { this.subtitle = subtitle }
            fun setAllDay(isAllDay: Boolean) = apply { this.isAllDay = isAllDay }
            fun setColor(color: Int) = apply { this.color = color }

            fun build(): Event<T> {
                val start = requireNotNull(startTime) { "An event needs a start time" }
                val end = requireNotNull(endTime) { "An event needs an end time" }
                return Event(id, title, start, end, subtitle, isAllDay, color, data)
            }
        }
    }
}
