package com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate

/**
 * The reply to a change of a module's progress or status: whether the server took it, and its
 * message.
 */
data class ModuleUpdate(
    val success: Boolean? = null,
    val message: String? = null
)
