package com.dornerio.tbapp.models.bralara

/** Opens a goal's course page; courseID and whichScreen are the names some callers use. */
class DalteViaActivityBundle(
    val goalId: String,
    courseId: String = "",
    from: String = "",
    courseID: String = "",
    whichScreen: String = ""
) {
    val courseId: String = courseId.ifEmpty { courseID }
    val from: String = from.ifEmpty { whichScreen }
}
