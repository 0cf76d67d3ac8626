/*
 * Tells DiffUtil when two list entries are the same row and when that row needs rebinding.
 * Question items are matched by quesId and section items by their details, name and
 * couldHaveAttempted. Entries of different kinds are never matched.
 */
package app.solutions

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.tests.solutions.TestSolutionQuestionItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionSectionItem

/**
 * Typed on Any because the solution list mixes question and section items.
 */
class TestSolutionDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        if (old is TestSolutionQuestionItem && new is TestSolutionQuestionItem) {
            return old.quesId == new.quesId
        } else if (old is TestSolutionSectionItem && new is TestSolutionSectionItem) {
            // Sections have no id, so all three fields together identify one.
            return old.sectionDetails == new.sectionDetails
                    && old.sectionName == new.sectionName
                    && old.couldHaveAttempted == new.couldHaveAttempted
        }
        // A question paired with a section, or any other type, counts as a different row.
        return false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        if (old is TestSolutionQuestionItem && new is TestSolutionQuestionItem) {
            // isBookmarked is checked so that toggling a bookmark rebinds only that question row.
            return old.quesId == new.quesId
                    && old.isBookmarked == new.isBookmarked
        } else if (old is TestSolutionSectionItem && new is TestSolutionSectionItem) {
            // These are the same fields as in areItemsTheSame, so a section that matches is never
            // rebound.
            return old.sectionDetails == new.sectionDetails
                    && old.sectionName == new.sectionName
                    && old.couldHaveAttempted == new.couldHaveAttempted
        }
        return false
    }
}
