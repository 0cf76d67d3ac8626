/*
 * Holds the tab screen's curriculum link and optional pitch data.
 */
package app.gallavex

import app.purchase.models.PitchData

data class ZalteTiaUiModel(
    val curricularLink: String? = null,
    val norveRaModel: PitchData? = null
)
