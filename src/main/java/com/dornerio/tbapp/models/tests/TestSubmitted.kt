package com.dornerio.tbapp.models.tests

/** A test was submitted by the screen at activityAddress. Screens compare the address with their own to act only on their test. */
class TestSubmitted {
    var activityAddress: Int = 0
}
