package com.dornerio.tbapp.models.common.entity

/** Saves or unsaves a video of a lesson (lid) under its parent (pid of type pType). */
class SaveVideoEntityRequest {
    var videoId: String = ""
    var lid: String? = null
    var pid: String? = null
    var pType: String? = null
}
