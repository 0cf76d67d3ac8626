package com.dornerio.tbapp.models.params

/** What the module state screen opens with. */
data class ModuleStateHandlingActivityParams(
    var courseId: String = "",
    var moduleId: String = "",
    var moduleType: String = "",
)
