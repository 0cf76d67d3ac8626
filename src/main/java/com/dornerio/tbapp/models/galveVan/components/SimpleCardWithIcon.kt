package com.dornerio.tbapp.models.galveVan.components

/**
 * A simple card with an icon: its title and subtitle.
 */
data class SimpleCardWithIcon(
    val title: String? = null,
    val subTitle: String? = null
)
