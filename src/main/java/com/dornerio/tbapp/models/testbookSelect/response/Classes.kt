package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep
import com.dornerio.tbapp.models.stateHandling.course.response.ClassType
import com.google.gson.annotations.SerializedName

/** One class (course) the student has. */
@Keep
data class Classes(
    @SerializedName("_id")
    var id: String? = null,
    var titles: String? = null,
    /** When the student was enrolled in the class, as the server writes dates. */
    var addedOn: String? = null,
    /** The class's enrolment window and start. */
    var classType: ClassType? = null,
    var isFree: Boolean = false,
    /** How long the free product lasts; null or 0 when it has none. */
    var freeProdValidity: Long? = null,
    var isCoachNotAvailable: Boolean? = null,
    var isSkillCourse: Boolean? = null
)
