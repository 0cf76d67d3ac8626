package app.network.api

import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

/**
 * Takes the taps on masterclass rows: the reminder bell of a lesson and a super group chip with
 * its position in the row.
 */
interface MasterclassItemListener {

    fun onRemind(item: Lesson)

    fun onSuperGroupClicked(item: MCSuperGroup, position: Int)

    /** The reminder bell of a lesson, as the course's demo list names it. */
    fun onReminderRequested(lesson: Lesson) {
        onRemind(lesson)
    }

    /** A super group chip, as the course's demo list names it. */
    fun onSuperGroupClick(item: MCSuperGroup, position: Int) {
        onSuperGroupClicked(item, position)
    }
}
