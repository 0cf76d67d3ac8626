/*
 * Pitch screen state: optional UI model and error text, with loading off by default.
 */
package app.ui.state

import app.gallavex.ZalteTiaUiModel

data class ZalteTiaCoursePitchScreenUiState(
    val uiModel: ZalteTiaUiModel? = null,
    val error: String? = null,
    val showLoading: Boolean = false
)
