package eventattributes

class SearchResultAttributes {
    var screen: String? = ""
    var text: String? = ""
    var result: String? = ""

    /** What was picked from the results, and the category of the page it was picked on. */
    var title: String? = ""
    var category: String? = ""

    private var searchUserId: String? = ""
    private var time: String? = ""

    fun setSearchUserId(userId: String?) {
        searchUserId = userId
    }

    fun getSearchUserId(): String? = searchUserId

    /** Seconds spent on the results. */
    fun setTime(seconds: String?) {
        time = seconds
    }

    fun getTime(): String? = time
}
