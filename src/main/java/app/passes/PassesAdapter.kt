/*
 * Shows a RecyclerView list of mixed pass-page items, where each item's class picks a layout
 * resource id that also serves as its view type. getItemViewType maps the item to that id,
 * onCreateViewHolder turns the id back into a holder through that holder's FACTORY, and
 * onBindViewHolder dispatches on the holder's class and casts the item to the type the holder
 * expects. These three methods only cooperate when an item class, its layout id (including which
 * module's R class supplies it) and its holder line up in all three places. Submitted lists are
 * diffed by PassDiffCallback. The view models and fragment manager given at construction are
 * passed on to particular holders, some at creation and some at every bind.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.passes.bottomsheet.BuyButtonViewHolder
import app.passes.bottomsheet.CouponViewHolder
import app.passes.bottomsheet.PassViewHolder
import app.passes.bottomsheet.TestPassCouponViewModel
import app.passes.startsfrom.TestPassStartsFromViewHolder
import app.referral.ReferralStripViewHolder
import dynamiccoupon.DynamicCouponHolder
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.misc.SuperGroup
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.pageScreen.HappyStudents
import com.dornerio.tbapp.models.pageScreen.MockTest
import com.dornerio.tbapp.models.pageScreen.OnlineCoursesX
import com.dornerio.tbapp.models.passes.PassTitleCenterHeading
import com.dornerio.tbapp.models.passes.PassTitleHeading
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.passes.models.AdvancePreparationClass
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.passes.models.PassMustHaveClass
import com.dornerio.tbapp.models.passes.models.TestPassNotice
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.ui.R
import couponviewmodel.DynamicCouponViewModelV2
import passitems.AdvancePreparationHolder
import passitems.HowItWorksHolder
import passitems.MustHaveHolder
import passitems.PassCouponHolder
import passitems.PassFaqHolder
import passitems.PassGroupHolder
import passitems.PassHeadingHolder
import viewholders.PassPageTitleViewHolder
import passitems.PassTitleHolder
import passitems.WhatsIncludedTestPassHolder
import passitems.WhatsIncludedTitleHolder
import testpass.TestPassHolder
import testpass.TestPassNoticeHolder
import app.coursecategory.holders.AllCoursesPassHolder
import app.passes.bottomsheet.PassDiffCallback
import app.passes.ExamsCoveredHolder
import app.passes.PassHeadingViewHolder

/**
 * Keeps the dependencies that holders need. context and fragmentManager go to several factories,
 * viewModel goes to the notice, heading, starts-from and FAQ holders on each bind, and
 * tbPassBottomSheetViewModel is fixed into the pass card, buy button and coupon holders when they
 * are created. dynamicCouponViewModelV2 is handed to DynamicCouponHolder at bind. Items are typed
 * Any, so correctness rests on the class checks in getItemViewType matching the casts in
 * onBindViewHolder.
 */
class PassesAdapter(
    private var context: Context,
    private var viewModel: PassesViewModel,
    private val tbPassBottomSheetViewModel: TestPassCouponViewModel,
    private val dynamicCouponViewModelV2: DynamicCouponViewModelV2,
    private val fragmentManager: FragmentManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(PassDiffCallback()) {

    /**
     * Tests the item's class branch by branch and returns the matching layout id, and the first
     * branch that matches wins. An item of any other class gets 0, and onCreateViewHolder has no
     * branch for that value.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when {
            item is ReferInformationItem -> {
                R.layout.item_referral_strip_component
            }
            item is PassHeading -> {
                com.dornerio.tbapp.R.layout.passes_heading
            }
            // TestPassNotice and TestPassNoticeItem share one layout id, so both reach the same
            // creation branch and get a TestPassNoticeHolder.
            item is TestPassNotice -> {
                com.dornerio.tbapp.R.layout.test_pass_notice_item
            }
            item is TestPassNoticeItem -> {
                com.dornerio.tbapp.R.layout.test_pass_notice_item
            }
            item is PassFAQs -> {
                com.dornerio.tbapp.base_course.R.layout.passes_faq
            }
            item is PassPageTitle -> {
                com.dornerio.tbapp.R.layout.item_pass_page_heading
            }
            item is PassTitleHeading -> {
                com.dornerio.tbapp.R.layout.new_testbook_pass_heading_layout
            }
            item is PassTitleCenterHeading -> {
                com.dornerio.tbapp.R.layout.new_testbbook_pass_center_heading_layout
            }
            item is HappyStudents -> {
                com.dornerio.tbapp.R.layout.our_happy_faces_list_layout
            }
            item is SuperGroup -> {
                com.dornerio.tbapp.R.layout.item_exams_covered_list
            }
            item is OnlineCoursesX -> {
                com.dornerio.tbapp.R.layout.item_courses_what_will_you_get
            }
            item is MockTest -> {
                com.dornerio.tbapp.R.layout.item_mock_tests_what_will_you_get
            }
            item is PassMustHaveClass -> {
                com.dornerio.tbapp.R.layout.testbook_pass_must_have_layout
            }
            item is AdvancePreparationClass -> {
                com.dornerio.tbapp.R.layout.pass_advance_experience_with
            }
            // The ids from here through TBPassBottomSheetCoupon come from the payment module's R.
            // Each one must equal the payment R id named in the matching onCreateViewHolder
            // branch.
            item is TestPassStartsFrom -> {
                com.dornerio.tbapp.payment.R.layout.test_pass_starts_from_item
            }
            // TBPass maps to the bottom-sheet card layout, so it is created as a PassViewHolder
            // and bound through the PassViewHolder branch, not the TestPassHolder one.
            item is TBPass -> {
                com.dornerio.tbapp.payment.R.layout.tb_pass_bottomsheet_item_card_new
            }
            item is TBPassBottomSheetCTA -> {
                com.dornerio.tbapp.payment.R.layout.course_pass_item_buy_button
            }
            item is TBPassBottomSheetCoupon -> {
                com.dornerio.tbapp.payment.R.layout.course_pass_item_couponcode
            }
            // Like the referral strip, this id comes from the imported ui-module R. The dynamic
            // coupon creation branch names that same R, so the two ids agree.
            item is DynamicCouponList -> {
                R.layout.smart_dynamic_coupon_parent_layout
            }
            else -> 0
        }
    }

    /**
     * Chooses the branch by the holder's runtime class rather than by the view type, then casts
     * the item at this position to the class that getItemViewType matched for it. A holder with no
     * branch here is left exactly as it was created, because this when has no else.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentPosition = position
        val item = getItem(position)
        when (holder) {
            is MustHaveHolder -> {
                holder.bind()
            }
            is AdvancePreparationHolder -> {
                holder.bind()
            }
            is ReferralStripViewHolder -> {
                holder.bind(item as ReferInformationItem)
            }
            is TestPassNoticeHolder -> {
                // The notice holder gets the page viewModel together with the item on every bind,
                // not once at creation.
                holder.bind(viewModel, item as TestPassNoticeItem)
            }
            is PassHeadingHolder -> {
                // The position handed to the heading holder is the one given to this bind call.
                holder.bind(viewModel, item as PassHeading, position)
            }
            is PassPageTitleViewHolder -> {
                holder.bind(item as PassPageTitle)
            }
            is TestPassHolder -> {
                // Items from position 8 on are reported as the bottom banner
                val type = if (currentPosition >= 8) {
                    "BottomBanner"
                } else {
                    "TopBanner"
                }
                holder.bind(viewModel, item as TBPass, type)
            }
            is TestPassStartsFromViewHolder -> {
                // Applies the same threshold as the branch above: position 7 binds as TopBanner,
                // and position 8 or later binds as BottomBanner. The label depends on position, so
                // an item that moves across index 8 keeps its old label until it is bound again.
                val type = if (currentPosition >= 8) {
                    "BottomBanner"
                } else {
                    "TopBanner"
                }
                holder.bind(viewModel, item as TestPassStartsFrom, type)
            }
            is PassFaqHolder -> holder.bind(viewModel, item as PassFAQs)
            is PassHeadingViewHolder -> holder.bind(item as PassTitleHeading)
            is PassTitleCenterHolder -> holder.bind(item as PassTitleCenterHeading)
            is HappyStudentsHolder -> holder.bind(context, item as HappyStudents)
            is ExamsCoveredHolder -> holder.bind(item as SuperGroup)
            is OnlineCourcesHolder -> holder.bind(item as OnlineCoursesX)
            is MockTestsHolder -> holder.bind(item as MockTest)
            is PassViewHolder -> holder.bind(item as TBPass)
            is BuyButtonViewHolder -> holder.bind(item as TBPassBottomSheetCTA)
            is CouponViewHolder -> holder.bind(item as TBPassBottomSheetCoupon)
            is DynamicCouponHolder -> holder.bind(item as DynamicCouponList, dynamicCouponViewModelV2)
        }
    }

    /**
     * Converts a layout id returned by getItemViewType back into a holder through that holder's
     * FACTORY. Every id checked here must be the exact value returned there, including the module
     * R class it comes from, or the holder is never built.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the parent RecyclerView's context. Several factories also
        // receive the adapter's stored context as a separate argument.
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Stays null unless one of the branches below matches viewType.
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            com.dornerio.tbapp.R.layout.testbook_pass_must_have_layout -> {
                viewHolder = MustHaveHolder.FACTORY.create(layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.pass_advance_experience_with -> {
                viewHolder = AdvancePreparationHolder.FACTORY.create(layoutInflater, viewGroup)
            }
            // This layout id comes from the ui module's R, not com.dornerio.tbapp.R. The branch in
            // getItemViewType must name the same R class for this holder to be reached.
            R.layout.item_referral_strip_component -> {
                viewHolder = ReferralStripViewHolder.FACTORY.create(context, layoutInflater, viewGroup, fragmentManager)
            }
            com.dornerio.tbapp.R.layout.test_pass_notice_item -> {
                viewHolder = TestPassNoticeHolder.FACTORY.create(context, layoutInflater, viewGroup, fragmentManager)
            }
            com.dornerio.tbapp.R.layout.passes_heading -> {
                // Unlike the other factories, the heading holder's factory also takes a boolean,
                // and it is always true here.
                viewHolder = PassHeadingHolder.FACTORY.create(context, layoutInflater, viewGroup, fragmentManager, true)
            }
            com.dornerio.tbapp.payment.R.layout.test_pass_starts_from_item -> {
                viewHolder = TestPassStartsFromViewHolder.FACTORY.create(context, layoutInflater, viewGroup, fragmentManager)
            }
            com.dornerio.tbapp.R.layout.test_pass_item -> {
                viewHolder = TestPassHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.all_courses_course_pass_item -> {
                viewHolder = AllCoursesPassHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_group_pass_item -> {
                viewHolder = PassGroupHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_coupon_item -> {
                viewHolder = PassCouponHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_whats_included_title_item -> {
                viewHolder = WhatsIncludedTitleHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_whats_included_test_pass -> {
                viewHolder = WhatsIncludedTestPassHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.base_course.R.layout.passes_faq -> {
                viewHolder = PassFaqHolder.FACTORY.create(layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_title -> {
                viewHolder = PassTitleHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.passes_how_it_works_items -> {
                viewHolder = HowItWorksHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.new_testbook_pass_heading_combo -> {
                viewHolder = PassTitleComboHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.new_testbbook_pass_center_heading_layout -> {
                viewHolder = PassTitleCenterHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.new_testbook_pass_heading_layout -> {
                viewHolder = PassHeadingViewHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.our_happy_faces_list_layout -> {
                viewHolder = HappyStudentsHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.item_exams_covered_list -> {
                viewHolder = ExamsCoveredHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.item_courses_what_will_you_get -> {
                viewHolder = OnlineCourcesHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.item_mock_tests_what_will_you_get -> {
                viewHolder = MockTestsHolder.FACTORY.create(context, layoutInflater, viewGroup)
            }
            com.dornerio.tbapp.R.layout.item_pass_page_heading -> {
                viewHolder = PassPageTitleViewHolder.FACTORY.create(layoutInflater, viewGroup)
            }

            com.dornerio.tbapp.payment.R.layout.tb_pass_bottomsheet_item_card_new -> {
                // The three bottom-sheet holders get tbPassBottomSheetViewModel once, at creation.
                // A recycled holder therefore keeps the same view model for every item it later
                // binds.
                viewHolder = PassViewHolder.FACTORY.create(layoutInflater, viewGroup, tbPassBottomSheetViewModel)
            }

            com.dornerio.tbapp.payment.R.layout.course_pass_item_buy_button -> {
                viewHolder = BuyButtonViewHolder.FACTORY.create(layoutInflater, viewGroup, tbPassBottomSheetViewModel)
            }

            com.dornerio.tbapp.payment.R.layout.course_pass_item_couponcode -> {
                viewHolder = CouponViewHolder.FACTORY.create(layoutInflater, viewGroup, tbPassBottomSheetViewModel)
            }

            R.layout.smart_dynamic_coupon_parent_layout -> {
                // The dynamic coupon holder gets no view model when it is created.
                // dynamicCouponViewModelV2 reaches it through onBindViewHolder instead.
                viewHolder = DynamicCouponHolder.FACTORY.create(layoutInflater, viewGroup)
            }

        }

        // Throws NullPointerException when no branch matched viewType. For example, an item whose
        // class getItemViewType does not list gets type 0 and fails here.
        return viewHolder!!
    }
}
