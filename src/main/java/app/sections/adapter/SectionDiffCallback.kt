/*
 * Tells DiffUtil how to match and compare the mixed item types of a sections list held as Any.
 * areItemsTheSame pairs items only when both are the same listed type. It compares them by a key
 * per type, such as an id, a title resource, a month-year value or a nested test id, or else by
 * whole-object equality. A pair of differing or unlisted types never matches. areContentsTheSame,
 * which DiffUtil calls only for pairs already matched, then decides whether a matched row needs
 * rebinding, in some cases by a single field rather than full equality.
 */
package app.sections.adapter

import androidx.recyclerview.widget.DiffUtil
import app.testseries.sections.SectionTitle
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse.WelnoLor
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.AllTestQuiz
import com.dornerio.tbapp.models.livePanel.model.HorizontalRv
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.ui.MonthYear
import unnamed.NoTestQuizState

class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(old: Any, new: Any): Boolean {

        // A same-type pair whose keys differ drops out of the chain to the final false. For
        // example, two tests with ids 5 and 7 are treated as a removal plus an insertion, not as a
        // change.
        if (old is TestSeriesSectionTest && new is TestSeriesSectionTest) {
            if (old.id == new.id) {
                return true
            }
        } else if (old is Section && new is Section) {
            if (old.id == new.id) {
                return true
            }
        } else if (old is SectionTitle && new is SectionTitle) {
            if (old.titleResId == new.titleResId) {
                return true
            }
        } else if (old is WelnoLor && new is WelnoLor) {
            // The safe calls make two WelnoLor items that both lack a nested test compare as null
            // == null, so they count as the same item.
            if (old.testSeriesSectionTest?.id == new.testSeriesSectionTest?.id) {
                return true
            }
        } else if (old is MonthYear && new is MonthYear) {
            if (old.monthYear == new.monthYear) {
                return true
            }
        } else if (old is HorizontalRv && new is HorizontalRv) {
            return old == new
        } else if (old is AllTestQuiz && new is AllTestQuiz) {
            return old == new
        } else if (old is TestSeriesExploreSectionTitle && new is TestSeriesExploreSectionTitle) {
            return old == new
        } else if (old is NoTestQuizState && new is NoTestQuizState){
            return true
        } else if (old is AppBannerData && new is AppBannerData) {
            return old == new
        }

        return false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        if (old is TestSeriesSectionTest && new is TestSeriesSectionTest) {
            return old == new
        } else if (old is Section && new is Section) {
            return old == new
        } else if (old is SectionTitle && new is SectionTitle) {
            return old == new
        } else if (old is WelnoLor && new is WelnoLor) {
            return old == new
        } else if (old is MonthYear && new is MonthYear) {
            return old == new
        } else if (old is HorizontalRv && new is HorizontalRv) {
            return old == new
        } else if (old is AllTestQuiz && new is AllTestQuiz) {
            // Only the type field is compared, so other changes to an AllTestQuiz do not count as
            // new content on their own.
            return old.type == new.type
        } else if (old is TestSeriesExploreSectionTitle && new is TestSeriesExploreSectionTitle) {
            return old.title == new.title
        }else if (old is NoTestQuizState && new is NoTestQuizState) {
            return true
        }else if (old is AppBannerData && new is AppBannerData){
            // Banner rows are compared by their data field alone.
            return old.data == new.data
        }else {
            return false
        }
    }
}
