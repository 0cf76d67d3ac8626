package goalpage

/** What a goal page tells the items on it: the screen's name and the goal it shows. */
interface GoalPageCallback {
    fun getScreenName(): String
    fun getCourseName(): String

    /** Closes what the page opened over itself, such as its subscription sheet. */
    fun onRefresh()
}
