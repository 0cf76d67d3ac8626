package analyticsdata

class CourseBuyNowAttributes {
    var productName: String? = ""
    var productId: String? = ""
    var productCost: String? = ""
    var productType: String? = ""
    var oldCost: String? = ""
    var isFree: String? = ""
    var startDate: String? = ""
    var endDate: String? = ""
    var screen: String? = ""
    var courseDuration: String? = ""
    var clickText: String? = ""
    var ctaType: String? = ""
    var isCourseCta: String? = ""
}
