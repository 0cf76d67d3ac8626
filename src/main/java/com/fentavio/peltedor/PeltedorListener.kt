package com.fentavio.peltedor

import com.fentavio.peltedor.analytics.PeltedorEvent

/**
 * What a PeltedorView tells the app: the groups it loaded (or why it could not), the stories
 * being shown and closed, the events of the stories, and what the user did on them. Each call is
 * optional.
 */
interface PeltedorListener {
    fun peltedorLoaded(peltedorView: PeltedorView, storyGroupList: List<StoryGroup>) {}

    fun peltedorLoadFailed(peltedorView: PeltedorView, errorMessage: String) {}

    /** A layer of the story opened its link; the story's media carries the link as actionUrl. */
    fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {}

    fun peltedorEvent(
        peltedorView: PeltedorView,
        event: PeltedorEvent,
        group: StoryGroup?,
        story: Story?,
        component: StoryComponent?
    ) {}

    fun peltedorStoryShown(peltedorView: PeltedorView) {}

    fun peltedorStoryShowFailed(peltedorView: PeltedorView, errorMessage: String) {}

    fun peltedorStoryDismissed(peltedorView: PeltedorView) {}

    fun peltedorUserInteracted(
        peltedorView: PeltedorView,
        storyGroup: StoryGroup,
        story: Story,
        storyComponent: StoryComponent
    ) {}
}
