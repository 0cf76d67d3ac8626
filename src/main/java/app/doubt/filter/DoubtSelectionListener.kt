/*
 * Callbacks for selecting and removing subjects, and chapters within a subject, each chapter
 * callback also naming its parent subject.
 */
package app.doubt.filter

import com.dornerio.tbapp.models.dnd.DoubtChapterItem
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

interface DoubtSelectionListener {
    fun onSubjectSelected(subjectItem: DoubtSubjectItem)
    fun onSubjectRemoved(subjectItem: DoubtSubjectItem)
    fun onChapterSelected(chapterItem: DoubtChapterItem, subjectItem: DoubtSubjectItem)
    fun onChapterRemoved(chapterItem: DoubtChapterItem, subjectItem: DoubtSubjectItem)
}
