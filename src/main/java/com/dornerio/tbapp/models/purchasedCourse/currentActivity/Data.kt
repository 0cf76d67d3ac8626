/*
 * Wraps the current activity, which stays null when none is sent.
 */
package com.dornerio.tbapp.models.purchasedCourse.currentActivity

data class Data(val currentActivity: CurrentActivity? = null)
