package com.dornerio.tbapp.analytics.payment

/**
 * What the student did on a select course's page, with the course, its targets and the module.
 */
class SelectIndividualPageActivityEventAttributes {
    var productName: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var productId: String? = ""
    var target: String? = ""
    var targetId: String? = ""
    var module: String? = ""
    var superGroup: String? = ""
    var superGroupId: String? = ""
    var targetGroup: String? = ""
    var targetGroupId: String? = ""
    var productType: String? = ""
}
