package com.dornerio.tbapp.start

import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs the app's start and prints each screen it reaches: `mvn -B -q test -Dtest=AppStart`.
 * Skipped while the Application or the launcher is not yet in the build.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        StartChain.print(StartChain.walk())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startIsInBuild() {
            assumeTrue("the start chain is not in the build yet", StartChain.isInBuild())
        }
    }
}
