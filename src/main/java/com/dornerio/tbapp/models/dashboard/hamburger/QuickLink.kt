package com.dornerio.tbapp.models.dashboard.hamburger

/**
 * A quick link of the side menu: its title and the url it opens.
 */
data class QuickLink(
    val title: String? = null,
    val url: String = ""
)
