package com.dornerio.tbapp.models.course.demo

/** The answer to a module registration; moduleId is set by the app to the module asked for. */
data class RegisterModuleResponse(val success: Boolean) {
    var moduleId: String = ""
}
