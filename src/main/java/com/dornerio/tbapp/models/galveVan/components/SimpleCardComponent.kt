package com.dornerio.tbapp.models.galveVan.components

/**
 * A horizontal row of simple cards (the suggested practice of the dashboard).
 */
data class SimpleCardComponent(
    var listOfSimpleCard: List<SimpleCard> = emptyList()
)
