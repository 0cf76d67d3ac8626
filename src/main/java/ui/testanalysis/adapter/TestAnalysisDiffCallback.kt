/*
 * Tells DiffUtil, for each pair of old and new analysis items, whether they are the same row and
 * whether that row's shown data is unchanged, testing one class at a time through smart casts.
 * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame accepted. So where both
 * methods compare the same fields, a changed field appears as a removal plus an insertion rather
 * than an in-place rebind. Only the rank predictor and download items use different tests in the
 * two methods.
 */
package ui.testanalysis.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.tests.analysis2.DownloadTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.models.courses.AllPopularClasses
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2DiscussionItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2EditorNotesItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RankPredictorItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RatingItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2SingleAttemptQuickStatusItem
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.CompareGraphItem
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.MelvaVoData
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.StrengthsAndWeaknessesItem

/**
 * Compares the Any items of TestAnalysisAdapter. Pairs of different classes, and classes not
 * listed here such as LiveCoachingCardData or NorveRaData, fall through to false. DiffUtil then
 * treats them as removed and reinserted on every submitList.
 */
class TestAnalysisDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * A false here, for a pair DiffUtil already matched as one row, makes the adapter rebind that
     * position in place.
     */
    override fun areContentsTheSame(old: Any, newItem: Any): Boolean {
        if (old is TestAnalysis2SingleAttemptQuickStatusItem && newItem is TestAnalysis2SingleAttemptQuickStatusItem) {
            return old.securedRank == newItem.securedRank && old.scoreSecured == newItem.scoreSecured
        }
        if (old is MelvaVoData && newItem is MelvaVoData) {
            return old.listOfItems == newItem.listOfItems
        }
        if (old is TestAnalysis2EditorNotesItem && newItem is TestAnalysis2EditorNotesItem) {
            return old.notes == newItem.notes
        }
        if (old is AllPopularClasses && newItem is AllPopularClasses) {
            return old.course == newItem.course
        }
        if (old is TestAnalysis2DiscussionItem && newItem is TestAnalysis2DiscussionItem) {
            // Only the discussion's duration is compared, so two discussions with equal durations
            // count as unchanged even if their other fields differ.
            return old.testDiscussion.duration == newItem.testDiscussion.duration
        }
        if (old is StrengthsAndWeaknessesItem && newItem is StrengthsAndWeaknessesItem) {
            return old.categoryQuestionItems == newItem.categoryQuestionItems
        }
        if (old is HeadingItem && newItem is HeadingItem) {
            return old.title == newItem.title
        }
        if (old is TestAnalysis2RankPredictorItem && newItem is TestAnalysis2RankPredictorItem) {
            // Example: old max 100 with min 40 and new max 100 with min 45 pass areItemsTheSame on
            // max marks alone, then fail here, so that row is rebound in place with the new range.
            return old.maxMarks == newItem.maxMarks && old.minMarks == newItem.minMarks
        }
        if (old is TestAnalysis2RatingItem && newItem is TestAnalysis2RatingItem) {
            // Any two rating items count as equal, so replacing one with another never rebinds the
            // rating row.
            return true
        }
        if (old is CompareGraphItem && newItem is CompareGraphItem) {
            return old.maxMarks == newItem.maxMarks
        }
        if (old is DoubtsOnAnalysisResultInformation && newItem is DoubtsOnAnalysisResultInformation) {
            // Both doubts classes always report changed contents, and areItemsTheSame also returns
            // false for them, so each submitList removes and reinserts those rows.
            return false
        }
        if (old is DoubtsResponseOnAnalysis && newItem is DoubtsResponseOnAnalysis) {
            return false
        }
        if (old is DownloadTestAnalysisData && newItem is DownloadTestAnalysisData) {
            // Contents are judged by url alone, while areItemsTheSame uses the whole object's
            // equals.
            return old.url == newItem.url
        }
        return false
    }

    override fun areItemsTheSame(old: Any, newItem: Any): Boolean {
        if (old is TestAnalysis2SingleAttemptQuickStatusItem && newItem is TestAnalysis2SingleAttemptQuickStatusItem) {
            // Identity is the rank and score pair. Replacing rank 12 with score 80 by rank 10 with
            // score 80 counts as a different item, so the old row is removed and a new one
            // inserted.
            return old.securedRank == newItem.securedRank && old.scoreSecured == newItem.scoreSecured
        }
        if (old is MelvaVoData && newItem is MelvaVoData) {
            return old.listOfItems == newItem.listOfItems
        }
        if (old is TestAnalysis2EditorNotesItem && newItem is TestAnalysis2EditorNotesItem) {
            return old.notes == newItem.notes
        }
        if (old is AllPopularClasses && newItem is AllPopularClasses) {
            return old.course == newItem.course
        }
        if (old is TestAnalysis2DiscussionItem && newItem is TestAnalysis2DiscussionItem) {
            return old.testDiscussion.duration == newItem.testDiscussion.duration
        }
        if (old is StrengthsAndWeaknessesItem && newItem is StrengthsAndWeaknessesItem) {
            return old.categoryQuestionItems == newItem.categoryQuestionItems
        }
        if (old is HeadingItem && newItem is HeadingItem) {
            return old.title == newItem.title
        }
        if (old is TestAnalysis2RankPredictorItem && newItem is TestAnalysis2RankPredictorItem) {
            // Identity uses max marks only, so a change in min marks alone is reported as a
            // content change of the same row.
            return old.maxMarks == newItem.maxMarks
        }
        if (old is TestAnalysis2RatingItem && newItem is TestAnalysis2RatingItem) {
            return true
        }
        if (old is CompareGraphItem && newItem is CompareGraphItem) {
            return old.maxMarks == newItem.maxMarks
        }
        if (old is DoubtsOnAnalysisResultInformation && newItem is DoubtsOnAnalysisResultInformation) {
            return false
        }
        if (old is DoubtsResponseOnAnalysis && newItem is DoubtsResponseOnAnalysis) {
            return false
        }
        if (old is DownloadTestAnalysisData && newItem is DownloadTestAnalysisData) {
            // Relies on the class's own equals; with the default equals, only the same instance
            // matches.
            return old == newItem
        }
        return false
    }
}
