package com.dornerio.tbapp.models.events

import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard

/**
 * Events of the chapter practice screens.
 */
sealed class EventStudyPractice {
    class OnClose : EventStudyPractice()

    /**
     * A practice card was tapped.
     */
    class OnClickPracticeCard(val chapterPracticeData: ChapterPracticeCard) : EventStudyPractice()

    /**
     * The practice card at index was tapped.
     */
    class OnClickPracticeCardForItemIndex(val index: Int) : EventStudyPractice()
}
