/*
 * Walks the app start from the launcher, with the backend server that StartChain.walk starts, and
 * expects the router and then language selection. The class is skipped when the Application or the
 * launcher cannot be loaded.
 */
package com.dornerio.tbapp.start

import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    @Test
    fun newUserEndsOnLanguageSelection() {
        val screens = StartChain.walk()
        // The list must match exactly, so any further screen started fails.
        assertEquals(
            listOf(
                StartChain.LAUNCHER,
                "com.dornerio.tbapp.android.router.RouterActivity",
                "com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity"
            ),
            screens.map { it.activity }
        )
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startIsInBuild() {
            assumeTrue("the start chain is not in the build yet", StartChain.isInBuild())
        }
    }
}
