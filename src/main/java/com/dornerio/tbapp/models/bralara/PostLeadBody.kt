package com.dornerio.tbapp.models.bralara

/**
 * A lead sent when a student acts on a goal page: the action, the goal (parentId of type),
 * the product acted on and the student's mobile number when known.
 */
class PostLeadBody {
    var action: String = ""
    var type: String = ""
    var parentId: String? = null
    var prodId: String? = null
    var prodType: String? = null
    var mobile: String? = null
}
