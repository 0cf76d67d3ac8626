package com.dornerio.tbapp.models.ixbeVex.model

import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.stateHandling.course.response.ClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/**
 * A demo entity of a class (e.g. notes) with its class and the activity that follows it, and the
 * server time (curTime) it was read at.
 */
data class IxbeVexEntities(
    val success: Boolean? = null,
    val curTime: String = "",
    val data: Data = Data()
) {
    data class Data(
        val classInfo: ClassInfo = ClassInfo(),
        val entity: Entity = Entity(),
        val nextActivity: NextActivity? = null
    )
}
