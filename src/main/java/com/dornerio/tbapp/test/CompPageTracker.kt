package com.dornerio.tbapp.test

/**
 * Which comprehension of a fixed-page comp section is on screen, so the questions loaded for it
 * are stored under its index.
 */
class CompPageTracker {
    private var compIndex: Int = 0

    val currentCompIndex: Int
        get() = compIndex

    fun setCurrentCompIndex(index: Int) {
        compIndex = index
    }
}
