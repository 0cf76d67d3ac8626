/*
 * Renders a mixed list of previous-year-paper items, each typed as Any, in a RecyclerView, using
 * PypItemDiffCallback to compute updates when a new list is submitted. getItemViewType maps the
 * item's class to a layout resource id, onCreateViewHolder maps that same id back to a view holder
 * factory, and onBindViewHolder picks the branch by holder class and casts the item to the model
 * that holder expects. The three mappings must be kept in step: adding an item type needs a layout
 * id in getItemViewType, a factory branch and a bind branch. The view model, fragment manager and
 * lifecycle given to the constructor are passed only to the holders that use them.
 */
package app.pyp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.SectionTitleViewHolder
import cylatix.CylaTixViewHolder
import cylatix.GroupedTargetsViewHolder
import app.home.viewholders.PreviousYearPaperViewModel
import app.home.viewholders.TrendingExamViewHolder
import app.passes.startsfrom.TestPassStartsFromViewHolder
import app.referral.ReferralCardViewHolder
import app.search.SearchQueryViewHolder
import app.students.StudentTargetsViewHolder
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.tests.pypSubmodule.SearchQuery
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.ui.R

class PypAdapter(private val viewModel: PreviousYearPaperViewModel, private val fragmentManager: FragmentManager, private val lifecycle: Lifecycle) : ListAdapter<Any, RecyclerView.ViewHolder>(PypItemDiffCallback()) {

    /**
     * Widened to public so that ItemOffsetDecoration can read the item behind a child view when
     * computing its spacing.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // The layout id doubles as the view type, so each model class yields a distinct int; the
        // order of the is-checks decides the type for any object matching more than one.
        return when (val obj = getItem(position)) {
            is SectionTitleViewType -> {
                R.layout.exam_item_section_title
            }
            is StudentTargetsResponse -> {
                R.layout.students_target_horizontal_holder
            }
            is TestPassStartsFrom -> {
                com.dornerio.tbapp.payment.R.layout.test_pass_starts_from_item
            }
            is ReferralCardResponse -> {
                com.dornerio.tbapp.referral.R.layout.referral_card_layout
            }
            is TargetSuperGroupResponse -> {
                R.layout.new_exam_categories_design
            }
            is SuperGroupTargets_PyPResponse -> {
                R.layout.new_cylatix_grouped_targets_design
            }
            is Target -> {
                R.layout.layout_pyp_trending_exams_item
            }
            is SearchQuery -> {
                R.layout.onboarding_search_item
            }
            is Test -> {
                R.layout.item_pyp_individual_target_cards
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast below holds because onCreateViewHolder built this holder for the layout that
        // getItemViewType chose from this same item's class; a mismatch would throw
        // ClassCastException.
        when (holder) {
            is SearchQueryViewHolder -> {
                item as SearchQuery
                holder.bind(item)
            }
            is SectionTitleViewHolder -> {
                item as SectionTitleViewType
                holder.bind(item)
            }
            is StudentTargetsViewHolder -> {
                item as StudentTargetsResponse
                holder.bind(item)
            }
            is TestPassStartsFromViewHolder -> {
                // The pass is given the item type pyp before binding so the holder reads that
                // value; the object held in the adapter's current list is changed in place.
                if (item is TestPassStartsFrom) {
                    item.tbPass.itemType = "pyp"
                    item.tbPass.itemId = ""
                }
                val itemAttributes = null
                item as TestPassStartsFrom
                holder.bind(itemAttributes, item, "PYP")
            }
            is ReferralCardViewHolder -> {
                item as ReferralCardResponse
                holder.bind(item)
            }
            is CylaTixViewHolder -> {
                item as TargetSuperGroupResponse
                holder.bind(item)
            }
            is GroupedTargetsViewHolder -> {
                item as SuperGroupTargets_PyPResponse
                holder.bind(item)
            }
            is TrendingExamViewHolder -> {
                item as Target
                holder.bind(item)
            }
            is IndividualTargetCardViewHolder -> {
                item as Test
                holder.bindItem(item, 0, lifecycle = lifecycle)
            }
        }
    }

    /**
     * Each branch matches one layout id returned by getItemViewType; only
     * TestPassStartsFromViewHolder receives the fragment manager, and the holders for categories,
     * grouped targets and individual test cards receive the view model.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            R.layout.onboarding_search_item -> {
                holder = SearchQueryViewHolder.FACTORY.create(parent.context, inflater, parent)
            }
            R.layout.students_target_horizontal_holder -> {
                holder = StudentTargetsViewHolder.FACTORY.create(parent.context, inflater, parent)
            }
            com.dornerio.tbapp.payment.R.layout.test_pass_starts_from_item -> {
                holder = TestPassStartsFromViewHolder.FACTORY.create(
                    parent.context,
                    inflater,
                    parent,
                    fragmentManager
                )
            }
            com.dornerio.tbapp.referral.R.layout.referral_card_layout -> {
                // ReferralCardViewHolder is created directly rather than through a FACTORY and is
                // given the pypDashboard label.
                holder = ReferralCardViewHolder.create(inflater, parent, "pypDashboard")
            }
            R.layout.exam_item_section_title -> {
                holder = SectionTitleViewHolder.FACTORY.create(parent.context, inflater, parent)
            }
            R.layout.new_exam_categories_design -> {
                holder = CylaTixViewHolder.FACTORY.create(
                    parent.context,
                    inflater,
                    parent,
                    viewModel
                )
            }
            R.layout.new_cylatix_grouped_targets_design -> {
                holder =
                    GroupedTargetsViewHolder.FACTORY.create(parent.context, inflater, parent, viewModel)
            }
            R.layout.layout_pyp_trending_exams_item -> {
                holder = TrendingExamViewHolder.FACTORY.create(parent.context, inflater, parent)
            }
            R.layout.item_pyp_individual_target_cards -> {
                holder =
                    IndividualTargetCardViewHolder.FACTORY.create(
                        parent.context,
                        inflater,
                        parent,
                        viewModel
                    )
            }
        }
        // holder is null only for a viewType no branch matched, such as the 0 from an unknown
        // item, and the assertion then throws NullPointerException.
        return holder!!
    }
}
