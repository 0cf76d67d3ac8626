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
}
