package com.dornerio.tbapp.models.course.demo

import com.dornerio.tbapp.models.stateHandling.course.response.ClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/** A course's demo modules, with the entity of each module by its id. */
data class CourseDemoResponse(
    val success: Boolean,
    val curTime: String,
    val data: Data
) {
    data class Data(
        var sectionModule: List<SectionModule>,
        val entities: Map<String, Entity>,
        /** The demo class itself: its title heads the demo card. */
        val classInfo: ClassInfo? = null
    )
}
