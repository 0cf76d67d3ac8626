package com.dornerio.tbapp.models.tests

/** The test's time ran out on the server; the screen at activityAddress should submit it. */
class TestFinish {
    var activityAddress: Int = 0
}
