/*
 * Defers a group view's layout update until the runnable is run.
 */
package peltedor.presenter.support

import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class GroupLayoutRunnable(private val groupView: StoryGroupView) : Runnable {
    override fun run() {
        groupView.updateLayout()
    }
}
