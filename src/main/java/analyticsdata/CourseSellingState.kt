package analyticsdata

/**
 * The course on sale, as its selling screens report it: the product, the screen and the product's
 * targets, target groups and super groups (titles and ids, comma-joined).
 */
class CourseSellingState {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var target: String? = ""
    var targetId: String? = ""
    var targetGroup: String? = ""
    var targetGroupId: String? = ""
    var superGroup: String? = ""
    var superGroupId: String? = ""
}
