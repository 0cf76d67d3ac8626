/*
 * Compares old and new entries of one RecyclerView list that mixes many model types, so DiffUtil
 * can work out moves, insertions and rebinds. DiffUtil first asks areItemsTheSame whether two
 * entries are the same item, using a type-specific key. Only for pairs that pass does it ask
 * areContentsTheSame whether the row must be rebound. Both methods check types in the same order,
 * so a pair reaches the matching branch in each.
 */
package app.diff

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.course.allCourses.PopularCourse
import com.dornerio.tbapp.models.course.enroll.EnrolledCourseData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.misc.PracticeSection
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.exam.prilaVia.PrilaViaPromotion
import com.dornerio.tbapp.models.exam.prilaVia.PrilaViaTitleHeader
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.viewType.AttemptedTestSeriesViewType
import com.dornerio.tbapp.models.viewType.CoursesHorizontalViewType
import com.dornerio.tbapp.models.viewType.ExamQuickAccessItemViewType
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView
import com.dornerio.tbapp.models.viewType.SectionTitleViewType

/**
 * Items of different types, or of types not listed, never match, so DiffUtil handles them as a
 * removal plus an insertion. Context is only used to resolve SectionTitleViewType titles.
 */
internal class MixedItemDiffCallback(private val context: Context) : DiffUtil.ItemCallback<Any>() {
    /**
     * Each branch needs both sides to be the same listed type. The items then match on an id, a
     * title or nothing at all; the branches that return true treat every instance of their type as
     * the same item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest -> {
                oldItem.id == newItem.id
            }
            oldItem is SectionTitleViewType && newItem is SectionTitleViewType -> {
                // Both titles are resolved through the stored context on every call, so two
                // headers with the same resolved text count as one item even if built differently.
                oldItem.getTitle(context) == newItem.getTitle(context)
            }
            oldItem is ExamQuickAccessItemViewType && newItem is ExamQuickAccessItemViewType -> {
                // Any two quick access entries match, so the list treats this row as one fixed
                // slot.
                true
            }
            oldItem is Course && newItem is Course -> {
                oldItem._id == newItem._id
            }
            oldItem is TestSeries && newItem is TestSeries -> {
                // Test series match on the nested details id, so a changed title or price keeps
                // the same item and is left to areContentsTheSame.
                oldItem.details.id == newItem.details.id
            }
            oldItem is AttemptedTestSeriesViewType && newItem is AttemptedTestSeriesViewType -> {
                // Keyed by the wrapped series id, like the plain TestSeries branch, but the two
                // types never match each other.
                oldItem.testSeries.details.id == newItem.testSeries.details.id
            }
            oldItem is DailyQuizQuizItem && newItem is DailyQuizQuizItem -> {
                oldItem.quiz.id == newItem.quiz.id
            }
            oldItem is EnrolledCourseData && newItem is EnrolledCourseData -> {
                // Enrolled courses match on the id of their nested classes object, not on a
                // top-level id.
                oldItem.enrolledData.classes._id == newItem.enrolledData.classes._id
            }
            oldItem is Entity && newItem is Entity -> {
                oldItem.id == newItem.id
            }
            oldItem is PracticeSection && newItem is PracticeSection -> {
                // Practice sections have no id here; renaming one looks like removing the old
                // section and inserting a new one.
                oldItem.title == newItem.title
            }
            oldItem is CoursesHorizontalViewType && newItem is CoursesHorizontalViewType -> {
                true
            }
            oldItem is PassHeading && newItem is PassHeading -> {
                true
            }
            oldItem is TBPassBottomSheetCoupon && newItem is TBPassBottomSheetCoupon -> {
                true
            }
            oldItem is PrilaViaPromotion && newItem is PrilaViaPromotion -> {
                true
            }
            oldItem is PrilaViaTitleHeader && newItem is PrilaViaTitleHeader -> {
                true
            }
            oldItem is LiveSectionTitleView && newItem is LiveSectionTitleView -> {
                true
            }
            oldItem is PopularCourse && newItem is PopularCourse -> {
                // The branches from CoursesHorizontalViewType down to here all return true, so two
                // entries of one of these types always pair up and the second method alone decides
                // whether to rebind.
                true
            }
            else -> false
        }
    }

    /**
     * Silences the lint check on equality in DiffUtil callbacks. Each == below runs on a
     * smart-cast type, so it compares fields only if that type defines equals that way.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest -> {
                oldItem == newItem
            }
            oldItem is SectionTitleViewType && newItem is SectionTitleViewType -> {
                oldItem == newItem
            }
            oldItem is ExamQuickAccessItemViewType && newItem is ExamQuickAccessItemViewType -> {
                // Quick access items are always treated as unchanged
                true
            }
            oldItem is Course && newItem is Course -> {
                // Only titles are compared, so a Course whose other fields change but whose titles
                // stay equal is not rebound.
                oldItem.titles == newItem.titles
            }
            oldItem is TestSeries && newItem is TestSeries -> {
                oldItem == newItem
            }
            oldItem is AttemptedTestSeriesViewType && newItem is AttemptedTestSeriesViewType -> {
                oldItem == newItem
            }
            oldItem is DailyQuizQuizItem && newItem is DailyQuizQuizItem -> {
                oldItem == newItem
            }
            oldItem is EnrolledCourseData && newItem is EnrolledCourseData -> {
                oldItem == newItem
            }
            oldItem is Entity && newItem is Entity -> {
                oldItem == newItem
            }
            oldItem is PracticeSection && newItem is PracticeSection -> {
                oldItem == newItem
            }
            oldItem is CoursesHorizontalViewType && newItem is CoursesHorizontalViewType -> {
                oldItem == newItem
            }

            oldItem is PassHeading && newItem is PassHeading -> {
                // True only when both sides have testPassStartsFrom, both haveTestPass, share the
                // pass id and monthly price, and have the same couponApplied. A null on either side
                // gives false.
                val sameStartsFrom = oldItem.passesTestPassStart.testPassStartsFrom?.let {
                    // The outer and inner let blocks run only when both sides have
                    // testPassStartsFrom. That makes the !! reads below rely on those checks; the
                    // let parameters themselves go unused.
                    newItem.passesTestPassStart.testPassStartsFrom?.let {
                        oldItem.passesTestPassStart.testPassStartsFrom!!.haveTestPass
                            && newItem.passesTestPassStart.testPassStartsFrom!!.haveTestPass
                            && oldItem.passesTestPassStart.testPassStartsFrom!!.tbPass._id ==
                            newItem.passesTestPassStart.testPassStartsFrom!!.tbPass._id
                            && oldItem.passesTestPassStart.testPassStartsFrom!!.tbPass.newPricePerMonth ==
                            newItem.passesTestPassStart.testPassStartsFrom!!.tbPass.newPricePerMonth
                            && oldItem.passesTestPassStart.testPassStartsFrom!!.tbPass.couponApplied ==
                            newItem.passesTestPassStart.testPassStartsFrom!!.tbPass.couponApplied
                    }
                } ?: false
                // When both items carry a test pass, only the test pass decides the result
                if (oldItem.passesTestPassStart.testPass == null ||
                    newItem.passesTestPassStart.testPass == null
                ) {
                    // Example: the old item has no testPass and the new one has one, so the result
                    // is sameStartsFrom. If both sides also lack testPassStartsFrom, the result is
                    // false and the row is rebound.
                    sameStartsFrom
                } else {
                    // Requires the same couponApplied on both sides.
                    oldItem.passesTestPassStart.testPass!!.couponApplied ==
                        newItem.passesTestPassStart.testPass!!.couponApplied
                        && oldItem.passesTestPassStart.testPass!!._id ==
                        newItem.passesTestPassStart.testPass!!._id
                        && oldItem.passesTestPassStart.testPass!!.newPricePerMonth ==
                        newItem.passesTestPassStart.testPass!!.newPricePerMonth
                }
            }
            oldItem is TBPassBottomSheetCoupon && newItem is TBPassBottomSheetCoupon -> {
                // Returns true only when both coupons are applied. If either or both are
                // unapplied, the row is reported as changed and rebound.
                oldItem.isApplied && newItem.isApplied
            }
            oldItem is PrilaViaPromotion && newItem is PrilaViaPromotion -> {
                // Only the two counts are compared; other fields of the promotion do not trigger a
                // rebind.
                oldItem.courseCount == newItem.courseCount &&
                    oldItem.testCount == newItem.testCount
            }
            oldItem is PrilaViaTitleHeader && newItem is PrilaViaTitleHeader -> {
                // All four displayed header fields must match. A change in any one, such as the
                // student count, rebinds the header.
                oldItem.tbPassStudentCount == newItem.tbPassStudentCount &&
                    oldItem.tbPassDescriptionEndingText == newItem.tbPassDescriptionEndingText &&
                    oldItem.tbPassExamTitle == newItem.tbPassExamTitle &&
                    oldItem.tbPassSelectionInText == newItem.tbPassSelectionInText
            }
            oldItem is LiveSectionTitleView && newItem is LiveSectionTitleView -> {
                // The title is compared by resource id, not by resolved text, so no context is
                // needed here, unlike SectionTitleViewType.
                oldItem.titleRes == newItem.titleRes
            }
            oldItem is PopularCourse && newItem is PopularCourse -> {
                oldItem == newItem
            }
            else -> false
        }
    }
}
