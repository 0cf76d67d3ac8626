package goal.studynotes.model

import app.goal.model.TagStatsModel

/**
 * The study-notes section of a goal's page: the chapters that hold notes, grouped by subject tag
 * in the order the subjects came. The subject tabs are the map's keys.
 */
class GoalPageItem {
    val notesBySubject: LinkedHashMap<TagStatsModel, List<StudyNoteData>> = LinkedHashMap()

    /** The same map, read by the tab row for its tabs. */
    val tagMap: Map<TagStatsModel, List<StudyNoteData>>
        get() = notesBySubject

    /** The same map, read by the pager for one tab's notes. */
    val notesByTab: Map<TagStatsModel, List<StudyNoteData>>
        get() = notesBySubject
}
