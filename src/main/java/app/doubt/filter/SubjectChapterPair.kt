package app.doubt.filter

import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

/**
 * A row of the doubts filter showing a subject together with its chapters; the chapters are read
 * from the subject item.
 */
data class SubjectChapterPair(
    val subjectItem: DoubtSubjectItem
)
