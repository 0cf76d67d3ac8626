package peltedor.bridge

import androidx.fragment.app.FragmentActivity
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorView

/**
 * Posted as a Runnable. The show listener is set before showing and removes itself after its first
 * run, so later shows keep the groups and index set here.
 */
class PeltedorDialogShower(
    val peltedorView: PeltedorView,
    val items: List<StoryGroup>?,
    val index: Int
) : Runnable {
    override fun run() {
        if (PeltedorView.l(peltedorView)) {
            return
        }

        PeltedorView.e(peltedorView).setOnShowListener {
            peltedorView.peltedorListener?.peltedorStoryShown(peltedorView)

            // A null list is passed on as an empty one.
            PeltedorView.e(peltedorView).setStoryGroups(items ?: emptyList())
            PeltedorView.e(peltedorView).startIndex = index
            PeltedorView.p(peltedorView, true)

            PeltedorView.e(peltedorView).setOnShowListener(null)
        }

        if (peltedorView.context is FragmentActivity) {
            PeltedorView.f(peltedorView).show(
                (peltedorView.context as FragmentActivity).supportFragmentManager.beginTransaction(),
                "PeltedorDialogFragment"
            )
        } else {
            PeltedorView.e(peltedorView).show()
        }
    }
}
