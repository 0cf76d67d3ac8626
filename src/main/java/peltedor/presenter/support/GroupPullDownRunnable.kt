/*
 * When run, resumes the group view and then calls onPullDown with false.
 */
package peltedor.presenter.support

import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class GroupPullDownRunnable(private val groupView: StoryGroupView) : Runnable {
    override fun run() {
        groupView.run {
            resume()
            onPullDown(false)
        }
    }
}
