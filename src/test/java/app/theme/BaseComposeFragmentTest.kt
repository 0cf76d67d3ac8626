package app.theme

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import com.dornerio.tbapp.bralara.ui.alnolia.AlnoLiaActivity
import com.dornerio.tbapp.jobs.idle
import com.dornerio.tbapp.jobs.launch
import com.dornerio.tbapp.jobs.signIn
import com.dornerio.tbapp.start.StartChain
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Compose screen's fragment runs its own Content (not the ComposeView's, which calls itself). */
@RunWith(RobolectricTestRunner::class)
class BaseComposeFragmentTest {

    @Test
    fun aGoalsPlanScreenShowsItsFragmentsContent() = StartChain.withBackend {
        signIn()
        val screen = launch(AlnoLiaActivity::class.java) { AlnoLiaActivity.start(it, "g01", "Goal") }
        idle()
        assertTrue(composeTexts(screen.window.decorView).contains("Proceed to Payment"))
    }

    private fun composeTexts(view: View): List<Any?> = when (view) {
        is AbstractComposeView -> view.composition?.nodes.orEmpty().filter { it.name == "Text" }.map { it.values[0] }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
