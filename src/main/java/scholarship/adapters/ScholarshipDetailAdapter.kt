/*
 * Renders the scholarship detail screen as one mixed list of model objects, each type shown with
 * its own layout. getItemViewType turns an item's class into a layout resource id, and
 * onCreateViewHolder turns that id into a matching view holder. onBindViewHolder picks the bind
 * call by holder class and casts the item to the type that holder expects. All three when blocks
 * must therefore be changed together when a type is added.
 */
package scholarship.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.ui.PassFaqViewHolder
import app.scholarship.ui.PrevWinnersViewHolder
import app.scholarship.ui.RewardMarketingViewHolder
import app.scholarship.ui.ScholarshipCourseViewHolder
import app.scholarship.ui.ScholarshipDescParentViewHolder
import app.scholarship.ui.ScholarshipHeadingViewHolder
import app.scholarship.ui.ScholarshipSectionViewHolder
import app.scholarship.ui.ScholarshipStatsViewHolder
import app.scholarship.ui.ScholarshipTestHeadingViewHolder
import app.scholarship.ui.ScholarshipTestViewHolder
import com.dornerio.tbapp.models.course.allCourses.ScholarshipPopularCourse
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipStats
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestDescParent
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestHeading
import com.dornerio.tbapp.models.scholarshipTest.ZennoNixScholarshipTestHeading
import com.dornerio.tbapp.models.scholarshipTest.marketing.PrevWinners
import com.dornerio.tbapp.models.scholarshipTest.marketing.RewardMarketing
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.scholarship_module.R

/**
 * Item identity comes from ScholarshipTestDiffCallback, which reports no two items as the same, so
 * each submitted list is treated as entirely new rows.
 */
class ScholarshipDetailAdapter(fromScreen: String): ListAdapter<Any, RecyclerView.ViewHolder>(ScholarshipTestDiffCallback()) {

    /**
     * Returns a layout id rather than a small index. For example, a PassFAQs item yields
     * R.layout.passes_faq, which onCreateViewHolder then maps to PassFaqViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val item = getItem(position)
        // when takes the first matching branch, so if ZennoNixScholarshipTestHeading is a subtype
        // of ScholarshipTestHeading it must stay above it.
        return when (item) {
            is ScholarshipTest -> {R.layout.tb_select_scholarship_test_parent}
            is ZennoNixScholarshipTestHeading -> {R.layout.scholarship_test_heading}
            is ScholarshipTestHeading -> {R.layout.tb_select_scholarship_test_subheading}
            is TestSeriesSectionTest -> {R.layout.scholarship_detail_include}
            is PassFAQs -> {R.layout.passes_faq}
            is ScholarshipStats -> {R.layout.scholarship_test_winner_item}
            is PrevWinners -> {R.layout.scholarship_test_winner_parent}
            is ScholarshipTestDescParent -> {R.layout.why_scholarship_parent}
            is RewardMarketing -> {R.layout.scholarship_test_worth_placeholder_item}
            is ScholarshipPopularCourse -> {R.layout.scholarship_course_promotion_card}
            else -> {
                // Unlisted types get 0, which matches no branch in onCreateViewHolder and ends in
                // a thrown NullPointerException.
                0
            }
        }
    }

    /**
     * The holder's class, not the item, chooses the branch. Each cast assumes getItemViewType and
     * onCreateViewHolder paired this position with the right holder, so a mismatch throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ScholarshipHeadingViewHolder -> holder.bind()
            is ScholarshipTestViewHolder -> holder.bind(item as ScholarshipTest)
            is ScholarshipTestHeadingViewHolder -> holder.bind(item as ScholarshipTestHeading)
            is PassFaqViewHolder -> holder.bind(item as PassFAQs)
            is ScholarshipStatsViewHolder -> holder.bind(item as ScholarshipStats)
            is PrevWinnersViewHolder -> holder.bind(item as PrevWinners)
            is ScholarshipSectionViewHolder -> holder.bind(item as TestSeriesSectionTest)
            is ScholarshipDescParentViewHolder -> holder.bind(item as ScholarshipTestDescParent)
            is RewardMarketingViewHolder -> holder.bind(item as RewardMarketing)
            is ScholarshipCourseViewHolder -> holder.bind(item as ScholarshipPopularCourse)

        }

    }

    /**
     * Each branch passes the shared inflater and the parent to the holder's create factory; only
     * the course card also takes a screen label.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.tb_select_scholarship_test_parent -> ScholarshipTestViewHolder.create(inflater, parent)
            // This holder serves ZennoNixScholarshipTestHeading items, but its bind() takes no
            // item.
            R.layout.scholarship_test_heading -> ScholarshipHeadingViewHolder.create(inflater, parent)
            R.layout.tb_select_scholarship_test_subheading -> ScholarshipTestHeadingViewHolder.create(inflater, parent)
            // Here TestSeriesSectionTest items are shown by ScholarshipSectionViewHolder, not by
            // the ScholarshipTestSectionViewHolder that ScholarshipTestSectionAdapter uses.
            R.layout.scholarship_detail_include -> ScholarshipSectionViewHolder.create(inflater, parent)
            R.layout.passes_faq -> PassFaqViewHolder.create(inflater, parent)
            R.layout.scholarship_test_winner_item -> ScholarshipStatsViewHolder.create(inflater, parent)
            // Winner data uses two separate layouts and holders: single ScholarshipStats rows, and
            // a PrevWinners block.
            R.layout.scholarship_test_winner_parent -> PrevWinnersViewHolder.create(inflater,parent)
            R.layout.why_scholarship_parent -> ScholarshipDescParentViewHolder.create(inflater, parent)
            R.layout.scholarship_test_worth_placeholder_item -> RewardMarketingViewHolder.create(inflater, parent)
            // Only the course card factory takes a third argument, a fixed screen label.
            R.layout.scholarship_course_promotion_card -> ScholarshipCourseViewHolder.create(inflater, parent, "Scholarship Detail")
            else -> throw NullPointerException()
        }
    }

}
