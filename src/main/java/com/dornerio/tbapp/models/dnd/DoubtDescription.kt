package com.dornerio.tbapp.models.dnd

/**
 * The text box row of the ask-doubt, answer and comment screens: the text typed so far and the
 * hint (a string resource) shown while it is empty.
 */
data class DoubtDescription(
    var description: String = "",
    var hint: Int = 0
)
