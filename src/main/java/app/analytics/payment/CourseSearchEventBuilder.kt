package app.analytics.payment

/**
 * Attributes of the course search event sent when a screen opens its full course list: the screen
 * (where the search runs), the kind of search (what started it) and whether it is the full list,
 * with no search term.
 */
class CourseSearchEventBuilder {
    var fullList: Boolean = false
        private set
    var screen: String = ""
        private set
    var type: String = ""
        private set

    fun setFullSearch(fullSearch: Boolean) {
        fullList = fullSearch
    }

    fun setScreenName(screenName: String) {
        screen = screenName
    }

    fun setSearchType(searchType: String) {
        type = searchType
    }
}
