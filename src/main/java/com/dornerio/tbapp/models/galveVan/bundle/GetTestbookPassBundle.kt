package com.dornerio.tbapp.models.galveVan.bundle

/**
 * The texts of the "get the pass" sheet.
 */
data class GetTestbookPassBundle(
    val title: String,
    val description: String,
    val highlight: String,
    val buttonText: String
)
