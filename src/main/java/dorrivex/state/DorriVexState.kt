package dorrivex.state

import educators.models.EducatorProfile

/**
 * The educator sheet's state: loading while the educator is fetched, then the educator's profile
 * (dorriVex) or the error's message.
 */
data class DorriVexState(
    val isLoading: Boolean = false,
    val dorriVex: EducatorProfile? = null,
    val errorMessage: String? = null
)
