package com.dornerio.tbapp.models.common.entity

/** Saves or unsaves a lesson entity (lid) under its parent (pid of type pType). */
class SaveEntityRequest {
    var lid: String? = null
    var pid: String? = null
    var pType: String? = null
    var isSaveRequest: Boolean = false

    @set:JvmName("updateSaveRequest")
    var saveRequest: Boolean
        get() = isSaveRequest
        set(value) {
            isSaveRequest = value
        }
}
