/*
 * When invoked, starts the header view only if the wrapped group view is currently in the Started
 * state.
 */
package peltedor.presenter.support

import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class HeaderStartedActionReference(private val wrapper: StoryGroupWrapper) :
    () -> Unit {

    override fun invoke() {
        if (wrapper.groupView.state == StoryGroupView.State.Started) {
            wrapper.groupView.headerHolder.headerView.start()
        }
    }
}
