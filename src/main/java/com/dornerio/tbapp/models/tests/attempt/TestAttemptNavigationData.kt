package com.dornerio.tbapp.models.tests.attempt

/** The attempt navigation: its sections as grid and as list, and which of the two is shown. */
class TestAttemptNavigationData {
    var gridView: List<Any> = ArrayList()
    var listView: List<Any> = ArrayList()
    var isGridView: Boolean = true
}
