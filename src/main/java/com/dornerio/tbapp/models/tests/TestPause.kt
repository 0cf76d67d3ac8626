package com.dornerio.tbapp.models.tests

/** A test was paused by the screen at activityAddress. Screens compare the address with their own to act only on their test. */
class TestPause {
    var activityAddress: Int = 0
}
