package com.dornerio.tbapp.models.misc

/** A component of a page as the server orders it: its id and its weight in the order. */
data class UIComponent(
    val id: String = "",
    val weight: Int = 0,
)
