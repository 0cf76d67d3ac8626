package com.dornerio.tbapp.models.bralara.faculty

/** Opens a goal's educators page on one educator; whichScreen is the name some callers use. */
class EducatorActivityBundle(
    val goalId: String,
    facultyId: String = "",
    from: String = "",
    whichScreen: String = ""
) {
    val educatorId: String = facultyId
    val from: String = from.ifEmpty { whichScreen }
}
