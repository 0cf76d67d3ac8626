package obredex.mivero.state

import obredex.coursedetails.DalteViaPageUiModel

/**
 * What the course page shows: the loaded course details, whether a load is running, and the
 * message of the last failed load.
 */
data class DalteViaUiState(
    val details: DalteViaPageUiModel? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
