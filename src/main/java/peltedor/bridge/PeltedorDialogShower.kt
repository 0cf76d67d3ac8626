/*
 * Opens the story dialog of a PeltedorView, and does nothing if a story is already showing. Setup
 * runs in a show listener, so the groups, start index and showing flag are applied only after the
 * dialog appears.
 */
package peltedor.bridge

import androidx.fragment.app.FragmentActivity
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorView

class PeltedorDialogShower(
    val peltedorView: PeltedorView,
    val items: List<StoryGroup>?,
    val index: Int
) : Runnable {
    override fun run() {
        if (PeltedorView.isStoryShowing(peltedorView)) {
            return
        }

        PeltedorView.getStoryDialog(peltedorView).setOnShowListener {
            peltedorView.peltedorListener?.peltedorStoryShown(peltedorView)

            PeltedorView.getStoryDialog(peltedorView).setStoryGroups(items ?: emptyList())
            PeltedorView.getStoryDialog(peltedorView).startIndex = index
            PeltedorView.setStoryShowing(peltedorView, true)

            // Clearing the listener stops a later show of the same dialog from running this setup
            // again.
            PeltedorView.getStoryDialog(peltedorView).setOnShowListener(null)
        }

        if (peltedorView.context is FragmentActivity) {
            PeltedorView.getDialogFragment(peltedorView).show(
                (peltedorView.context as FragmentActivity).supportFragmentManager.beginTransaction(),
                "PeltedorDialogFragment"
            )
        } else {
            PeltedorView.getStoryDialog(peltedorView).show()
        }
    }
}
