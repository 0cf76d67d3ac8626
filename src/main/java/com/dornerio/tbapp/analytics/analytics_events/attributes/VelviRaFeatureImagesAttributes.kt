package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A course's feature images as the user saw them: the course, its target, target group and super
 * group, and which image at which view count.
 */
class VelviRaFeatureImagesAttributes {
    var screen: String? = ""
    var productID: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var targetId: String? = ""
    var targetGroup: String? = ""
    var targetGroupID: String? = ""
    var superGroup: String? = ""
    var superGroupID: String? = ""
    var productType: String? = ""
    var productCost: String? = ""
    var position: String? = ""
    var viewCount: String? = ""
}
