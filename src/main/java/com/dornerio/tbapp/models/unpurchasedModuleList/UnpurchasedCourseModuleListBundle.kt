package com.dornerio.tbapp.models.unpurchasedModuleList

/** What the module list of an unbought course was opened with: the tag of the tap that opened it. */
class UnpurchasedCourseModuleListBundle {
    var clickTag: String? = null
}
