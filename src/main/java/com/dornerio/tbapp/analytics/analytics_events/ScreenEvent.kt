package com.dornerio.tbapp.analytics.analytics_events

/**
 * One screen view. The screen name is what the screen trackers record; the title goes along in the
 * properties and stands in for the name when the name is empty. isActivity tells Analytics that the
 * context it is given is the activity being shown.
 */
class ScreenEvent @JvmOverloads constructor(
    screenName: String,
    val screenTitle: String = screenName,
    val isActivity: Boolean = false
) {
    var screenName: String = screenName.ifEmpty { screenTitle }

    fun getProperties(): HashMap<String, Any> = hashMapOf(
        "screenName" to screenName,
        "screenTitle" to screenTitle
    )
}
