package onboardingmodel

/** The "results for" line above exam search results, with the query searched for. */
data class SearchSubtitle(val query: String)
