package utils

/** The items joined by commas, as the API takes a list of ids: ["a", "b"] gives "a,b". */
fun List<String>.toCommaSeparatedString(): String = joinToString(",")
