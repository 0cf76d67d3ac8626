package com.dornerio.tbapp.models.unpurchasedModuleList

/** What the module list of an unbought course was opened with: the tag of the tap that opened it and the tapped module. */
class UnpurchasedCourseModuleListBundle {
    var clickTag: String? = null

    /** The tapped module and its course, for the screens the tap opens. */
    var courseId: String = ""
    var secondCourseId: String? = null
    var moduleId: String? = null
    var moduleName: String? = null
    var isModuleAvailable: Boolean = false
}
