package unnamed

/** The empty-state row of the live panel, for the test type [type] that has nothing to show. */
data class NoTestQuizState(val type: String)
