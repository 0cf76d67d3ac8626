package obredex.mivero.state

/**
 * What the course page shows: the loaded course details, whether a load is running, and the
 * message of the last failed load.
 */
data class DalteViaUiState(
    val details: Any? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
