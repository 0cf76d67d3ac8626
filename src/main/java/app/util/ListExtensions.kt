package app.util

/** Ids as the server takes them in a query: comma separated. */
fun List<String>.join(): String = joinToString(",")
