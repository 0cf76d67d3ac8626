package analyticsdata

class InterestedInSkillCourseAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var superGroupId: String? = ""
    var productType: String? = ""
    var value: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var clickText: String? = ""
}
