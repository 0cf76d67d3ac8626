package com.dornerio.tbapp.models.dnd

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A subject of the doubts filter with its chapters. childrenCount is the number of chapters the
 * server sent; isSelected and isExpanded are the filter's state. clone copies the chapter list,
 * so changing the clone's list leaves this one as it is.
 */
@Entity(tableName = "doubt_subjects")
data class DoubtSubjectItem(
    @PrimaryKey var id: String = "",
    var title: String? = null,
    var type: String? = null,
    var count: Int = 0,
    var children: ArrayList<DoubtChapterItem>? = null,
    var childrenCount: Int = 0,
    var isSelected: Boolean = false,
    var isExpanded: Boolean = false
) : Cloneable {
    public override fun clone(): DoubtSubjectItem =
        copy(children = children?.let { ArrayList(it) })
}
