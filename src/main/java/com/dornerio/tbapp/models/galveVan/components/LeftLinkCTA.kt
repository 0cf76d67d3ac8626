package com.dornerio.tbapp.models.galveVan.components

/**
 * A call-to-action row with its link on the left. The adapters pick its layout by type alone.
 */
class LeftLinkCTA {
    /** The text of the row. */
    var title: String = ""
}
