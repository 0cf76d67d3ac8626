package attributes

class StudyPageVisitedAttributes {
    var screen: String? = ""
    var galveVanGroup: String? = ""
}
