package entity

/**
 * One language's text of a saved question: the comprehension passage it belongs to (co), the
 * question itself (value), its options joined into one string and its solution. A language the
 * question was not saved in holds empty strings.
 */
data class QuestionText(
    val co: String,
    val value: String,
    val options: String,
    val solution: String
)
