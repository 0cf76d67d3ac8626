package com.dornerio.tbapp.models.misc

/**
 * A component of a page as the server orders it: its id, its weight in the order, the name of the
 * component (a bottom-bar tab such as "home"), whether it opens by default and whether it is hidden.
 */
data class UIComponent(
    val id: String = "",
    val weight: Int = 0,
    val component: String = "",
    val isDefault: Boolean = false,
    val isHidden: Boolean = false,
)
