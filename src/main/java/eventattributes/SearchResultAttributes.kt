package eventattributes

class SearchResultAttributes {
    var screen: String? = ""
    var text: String? = ""
    var result: String? = ""
}
