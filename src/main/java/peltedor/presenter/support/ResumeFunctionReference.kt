/*
 * A function object whose invocation calls resume on the given group view.
 */
package peltedor.presenter.support

import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class ResumeFunctionReference(private val groupView: StoryGroupView) :
    (() -> Unit) by groupView::resume
