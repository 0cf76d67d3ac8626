package entity

/**
 * One language's text of a saved question: the comprehension passage it belongs to, the question
 * itself, its options joined into one string and its solution. A language the question was not
 * saved in holds empty strings.
 */
data class QuestionText(
    val comprehension: String?,
    val question: String?,
    val options: String?,
    val solution: String?
)
