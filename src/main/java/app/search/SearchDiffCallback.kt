/*
 * Decides, for DiffUtil, how items of mixed types in a search list match. Each branch handles only
 * a pair of the same type. A pair of different types, or of any type not listed, returns false
 * from both methods, so DiffUtil treats it as a removal plus an insertion. areItemsTheSame
 * compares identity keys and areContentsTheSame compares full equality, and DiffUtil only asks
 * about contents for pairs it already found to be the same item. The when checks run from top to
 * bottom and the first matching pair decides.
 */
package app.search

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

class SearchDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // For non-null operands, equals and == give the same result, so the two styles used below
        // behave alike.
        return when {

            oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest -> {
                oldItem.equals(newItem)
            }

            oldItem is PopularTestSeries && newItem is PopularTestSeries -> {
                oldItem.equals(newItem)
            }

            oldItem is Course && newItem is Course -> {
                oldItem.equals(newItem)
            }

            oldItem is BlogPost && newItem is BlogPost -> {
                oldItem.equals(newItem)
            }

            oldItem is Entity && newItem is Entity -> {
                oldItem.equals(newItem)
            }

            oldItem is Target && newItem is Target -> {
                oldItem.equals(newItem)
            }

            oldItem is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test && newItem is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test -> {
                oldItem.equals(newItem)
            }

            // ArrayList equality compares element by element in order, using each element's own
            // equals.
            oldItem is ArrayList<*> && newItem is ArrayList<*> -> {
                oldItem.equals(newItem)
            }

            oldItem is ViewMoreItemViewType && newItem is ViewMoreItemViewType -> {
                oldItem == newItem
            }

            oldItem is VerticalCard && newItem is VerticalCard -> {
                oldItem == newItem
            }

            oldItem is ChapterPracticeCard && newItem is ChapterPracticeCard -> {
                oldItem == newItem
            }

            oldItem is SimpleCard && newItem is SimpleCard -> {
                oldItem == newItem
            }

            else -> {
                // Unlisted or mismatched types never count as equal, so such rows are always
                // rebound.
                false
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            // Status is part of the identity here. A test with the same id but a new status counts
            // as a different item, so DiffUtil removes and reinserts it instead of updating it in
            // place.
            oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest -> {
                oldItem.id == newItem.id &&
                        oldItem.status == newItem.status
            }

            oldItem is PopularTestSeries && newItem is PopularTestSeries -> {
                oldItem.id == newItem.id
            }

            // Course and Target are keyed on _id, while the other types use id.
            oldItem is Course && newItem is Course -> {
                oldItem._id == newItem._id
            }

            oldItem is BlogPost && newItem is BlogPost -> {
                oldItem.id == newItem.id
            }

            oldItem is Entity && newItem is Entity -> {
                oldItem.id == newItem.id
            }

            oldItem is Target && newItem is Target -> {
                oldItem._id == newItem._id
            }

            oldItem is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test && newItem is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test -> {
                oldItem.id == newItem.id
            }

            // Nested lists count as the same item only when their sizes match. Old [x, y] against
            // new [p, q] is one item, and the contents check then reports a change. [x] against
            // [x, y] counts as two different items.
            oldItem is ArrayList<*> && newItem is ArrayList<*> -> {
                oldItem.size == newItem.size
            }

            oldItem is ViewMoreItemViewType && newItem is ViewMoreItemViewType -> {
                oldItem.id == newItem.id
            }

            oldItem is VerticalCard && newItem is VerticalCard -> {
                oldItem.id == newItem.id
            }

            oldItem is ChapterPracticeCard && newItem is ChapterPracticeCard -> {
                oldItem.id == newItem.id
            }

            oldItem is SimpleCard && newItem is SimpleCard -> {
                oldItem.id == newItem.id
            }

            else -> {
                false
            }
        }
    }
}
