// Stand-in for Android-Week-View 5.x's WeekView (com.alamkanak.weekview at that API is not
// served): a real view that shows, day by day from the date it is scrolled to, the events that
// the code's adapter makes of its items (a header per day through the date formatter, and each
// event as a box over its hours with its title), keeps to its min and max dates, and hands a
// tapped event's item to the adapter.
package com.alamkanak.weekview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.text.DateFormat
import java.util.Calendar

class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    abstract class Adapter<T> {
        internal var weekView: WeekView? = null
        internal var items: List<T> = emptyList()

        abstract fun onCreateEntity(item: T): WeekViewEntity

        open fun onEventClick(data: T) {}

        internal fun entities(): List<Pair<WeekViewEntity, T>> = items.map { onCreateEntity(it) to it }

        internal fun click(data: Any?) {
            @Suppress("UNCHECKED_CAST")
            onEventClick(data as T)
        }
    }

    abstract class SimpleAdapter<T> : Adapter<T>() {
        fun submitList(elements: List<T>) {
            items = elements.toList()
            weekView?.onDataChanged()
        }
    }

    var adapter: Adapter<*>? = null
        set(value) {
            field?.weekView = null
            field = value
            value?.weekView = this
            onDataChanged()
        }

    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null

    fun getMinDate(): Calendar? = minDate

    fun setMinDate(date: Calendar?) {
        minDate = date?.let { startOfDay(it) }
        firstVisibleDate = clamp(firstVisibleDate)
        invalidate()
    }

    fun getMaxDate(): Calendar? = maxDate

    fun setMaxDate(date: Calendar?) {
        maxDate = date?.let { startOfDay(it) }
        firstVisibleDate = clamp(firstVisibleDate)
        invalidate()
    }

    var numberOfVisibleDays: Int = 3
        set(value) {
            field = value.coerceAtLeast(1)
            invalidate()
        }

    var firstVisibleDate: Calendar = startOfDay(Calendar.getInstance())
        private set

    var firstVisibleHour: Int = 0
        private set

    private var dateFormatter: (Calendar) -> String = { DateFormat.getDateInstance(DateFormat.SHORT).format(it.time) }
    private var shown: List<Pair<WeekViewEntity, Any?>> = emptyList()
    private val eventBounds = mutableListOf<Pair<RectF, Any?>>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 28f }
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val headerHeight = 48f

    fun setDateFormatter(formatter: (Calendar) -> String) {
        dateFormatter = formatter
        invalidate()
    }

    fun scrollToDate(date: Calendar) {
        firstVisibleDate = clamp(startOfDay(date))
        invalidate()
    }

    fun scrollToDateTime(dateTime: Calendar) {
        scrollToDate(dateTime)
        firstVisibleHour = dateTime.get(Calendar.HOUR_OF_DAY)
        invalidate()
    }

    /**
     * The minute is ignored in this stub, so only whole hours are reached, unlike the library
     * view, which scrolls to the given minute; scrollToDateTime drops the minute in the same way.
     */
    fun scrollToTime(hour: Int, minute: Int) {
        firstVisibleHour = hour.coerceIn(0, 23)
        invalidate()
    }

    internal fun onDataChanged() {
        @Suppress("UNCHECKED_CAST")
        shown = (adapter as Adapter<Any?>?)?.entities() ?: emptyList()
        invalidate()
    }

    private fun clamp(date: Calendar): Calendar {
        minDate?.let { if (date.before(it)) return it.clone() as Calendar }
        maxDate?.let { max ->
            val lastStart = (max.clone() as Calendar).apply { add(Calendar.DATE, 1 - numberOfVisibleDays) }
            if (date.after(lastStart)) return if (lastStart.before(minDate ?: lastStart)) date else lastStart
        }
        return date
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        eventBounds.clear()
        val dayWidth = width.toFloat() / numberOfVisibleDays
        val hourHeight = (height - headerHeight) / (24 - firstVisibleHour).coerceAtLeast(1)
        for (day in 0 until numberOfVisibleDays) {
            val date = (firstVisibleDate.clone() as Calendar).apply { add(Calendar.DATE, day) }
            val left = day * dayWidth
            canvas.drawText(dateFormatter(date), left + 8f, headerHeight - 12f, textPaint)
            val dayEnd = (date.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            for ((entity, data) in shown) {
                // isAllDay and subtitle are not used when drawing here, so an all-day event is
                // drawn as a box over its hours, whereas the library view shows all-day events in
                // the header and draws subtitles.
                if (!entity.startTime.before(dayEnd) || !entity.endTime.after(date)) continue
                val startHours = hoursInto(date, entity.startTime).coerceIn(0f, 24f)
                val endHours = hoursInto(date, entity.endTime).coerceIn(0f, 24f)
                val rect = RectF(
                    left + 2f,
                    headerHeight + (startHours - firstVisibleHour) * hourHeight,
                    left + dayWidth - 2f,
                    headerHeight + (endHours - firstVisibleHour) * hourHeight,
                )
                eventPaint.color = (entity as? WeekViewEntity.Event<*>)?.color ?: Color.GRAY
                canvas.drawRect(rect, eventPaint)
                canvas.drawText(entity.title.toString(), rect.left + 6f, rect.top + textPaint.textSize, textPaint)
                eventBounds.add(rect to data)
            }
        }
    }

    /**
     * Dragging neither scrolls nor zooms in this stub, unlike the library view, which pans with
     * the finger; only a finger lifted over a drawn event reaches the adapter.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val hit = eventBounds.lastOrNull { it.first.contains(event.x, event.y) }
            if (hit != null) {
                adapter?.click(hit.second)
                performClick()
                return true
            }
        }
        return event.action == MotionEvent.ACTION_DOWN || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun hoursInto(dayStart: Calendar, time: Calendar): Float =
        (time.timeInMillis - dayStart.timeInMillis) / 3_600_000f

    private companion object {
        fun startOfDay(date: Calendar): Calendar = (date.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
