/*
 * Renders a mixed list of course-selling items in one RecyclerView and diffs submitted lists with
 * VelviRaDiffCallback. getItemViewType maps each item's class to a layout resource id,
 * onCreateViewHolder maps that id back to a holder class, and onBindViewHolder casts the item to
 * the type its holder expects. The three when blocks must therefore stay in step. An item class
 * missing from getItemViewType gets type 0, which onCreateViewHolder turns into a
 * NullPointerException. The constructor values are not read by the adapter itself; they are only
 * handed to the few holders that take them.
 */
package app.velvira

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerData
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.velviRa.Doubt
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.velviRa.ImageTextDoubleRow
import com.dornerio.tbapp.models.velviRa.ImageTextSingleRow
import com.dornerio.tbapp.models.velviRa.PricingDetailsData
import com.dornerio.tbapp.models.velviRa.ShortDescriptionItem
import com.dornerio.tbapp.models.velviRa.SkillCourseTitleInfo
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetData
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetTitleItem
import com.dornerio.tbapp.models.calveDex.CalveDexCourseTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.select.R
import app.velvira.download.SelectionItemViewHolder
import app.velvira.ui2.ClassFeatureViewHolder
import app.velvira.ui2.CourseDetailPointerViewHolder
import app.velvira.ui2.VelviRaInfoViewHolder
import app.velvira.ui2.DoubtViewHolder
import app.velvira.ui2.DynamicCouponViewHolder
import app.velvira.ui2.ImageTextDoubleRowViewHolder
import app.velvira.ui2.ImageTextSingleRowViewHolder
import app.velvira.ui2.PricingDetailsViewHolder
import app.velvira.ui2.ShortDescriptionViewHolder
import app.velvira.ui2.CalveDexCourseTitleViewHolder
import app.velvira.ui2.CalveDexDetailPointerViewHolder
import app.velvira.ui2.SkillCourseTitleViewHolder
import app.velvira.ui2.WhatWillYouGetParentViewHolder
import app.velvira.ui2.WhatWillYouGetTitleViewHolder
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import analyticsdata.CourseSellingState

/**
 * Course and coupon state is kept here only to pass it on. courseId goes to the coupon and
 * curriculum holders, courseName and eventTracker only to the curriculum holder, and the two
 * coupon view models only to DynamicCouponViewHolder. context goes to the skill-title and
 * curriculum holders. eventTracker may be null and is passed along unchanged.
 */
class VelviRaEnrollAdapter(
        private val context: Context,
        private val parentFragmentManager: FragmentManager,
        private val courseId: String,
        private val courseName: String,
        private val couponCodeApplyViewModel: CouponViewModel,
        private val eventTracker: CourseSellingState?,
        private val couponSharedViewModel: CouponSelectionViewModel,
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(VelviRaDiffCallback()) {

    /**
     * Widens the protected ListAdapter method to public, so code holding the adapter can read the
     * item at a position; it only delegates to the current list.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // The layout resource id doubles as the view type, so each item class must map to a
        // distinct id. Branches are tried in order and the first matching class wins; any other
        // item yields 0, which no holder handles. For example, a Doubt item returns
        // R.layout.course_selling_dialog_doubt, and onCreateViewHolder later builds a
        // DoubtViewHolder for that id.
        return when (item) {
            is CalveDexCourseTitleInfo -> R.layout.skill_academy_header_component
            is VelviRaInfo -> R.layout.course_selling_dialog_video
            is ClassFeature -> R.layout.course_selling_course_overview
            is ImageTextSingleRow -> R.layout.course_selling_content_included_single_row
            is ImageTextDoubleRow -> R.layout.course_selling_content_included_double_row
            is Doubt -> R.layout.course_selling_dialog_doubt
            is PricingDetailsData -> PricingDetailsViewHolder.layoutRes
            is SkillCourseTitleInfo -> SkillCourseTitleViewHolder.getLayoutRes()
            is CourseDetailPointerData -> CourseDetailPointerViewHolder.getLayoutRes()
            is ShortDescriptionItem -> ShortDescriptionViewHolder.getLayoutId()
            is WhatWillYouGetTitleItem -> WhatWillYouGetTitleViewHolder.getLayoutRes()
            is WhatWillYouGetData -> WhatWillYouGetParentViewHolder.getLayoutRes()
            is DynamicCouponList -> R.layout.dynamic_coupon_parent
            is CalveDexDetailPointerData -> R.layout.skill_academy_course_pointer_parent
            is CurriculumAndSelection -> R.layout.zennonix_download_curriculum_item
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder was created from the view type chosen for its item, so the holder's class
        // implies the item's type and the casts hold while the three maps agree. A holder with no
        // branch here is left unbound, with no error.
        when (holder) {
            is CalveDexCourseTitleViewHolder -> holder.bind(item as CalveDexCourseTitleInfo)
            is VelviRaInfoViewHolder -> holder.bind(item as VelviRaInfo)
            is ClassFeatureViewHolder -> holder.bind(item as ClassFeature)

            is ImageTextSingleRowViewHolder -> holder.bind(item as ImageTextSingleRow)
            is ImageTextDoubleRowViewHolder -> holder.bind(item as ImageTextDoubleRow)
            is DoubtViewHolder -> holder.bind(item as Doubt)
            is PricingDetailsViewHolder -> holder.bind(item as PricingDetailsData)
            is SkillCourseTitleViewHolder -> holder.bind(item as SkillCourseTitleInfo)
            is CourseDetailPointerViewHolder -> holder.bind(item as CourseDetailPointerData)
            is ShortDescriptionViewHolder -> holder.bind(item as ShortDescriptionItem)
            is WhatWillYouGetTitleViewHolder -> holder.bind(item as WhatWillYouGetTitleItem)
            is WhatWillYouGetParentViewHolder -> holder.bind(item as WhatWillYouGetData)
            is DynamicCouponViewHolder ->
                holder.bind(item as DynamicCouponList, courseId, couponCodeApplyViewModel, couponSharedViewModel)
            is CalveDexDetailPointerViewHolder -> holder.bind(item as CalveDexDetailPointerData)
            is SelectionItemViewHolder -> {
                // Like the coupon binding, this passes more than the item: the course id and name,
                // a fixed false flag, the nullable tracker, and removeProofLayout set to true.
                holder.bind(
                    item as CurriculumAndSelection, courseId, courseName, false,
                    velviRaState = eventTracker, removeProofLayout = true
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Compares viewType against the same ids that getItemViewType returns, including the ones
        // supplied by the holder classes, so a changed layout id on a holder is picked up in both
        // places.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            R.layout.skill_academy_header_component -> CalveDexCourseTitleViewHolder.create(layoutInflater, viewGroup)
            R.layout.course_selling_dialog_video -> VelviRaInfoViewHolder.create(layoutInflater, viewGroup)
            R.layout.course_selling_course_overview -> ClassFeatureViewHolder.create(layoutInflater, viewGroup)
            R.layout.course_selling_content_included_single_row -> ImageTextSingleRowViewHolder.create(layoutInflater, viewGroup)
            R.layout.course_selling_content_included_double_row -> ImageTextDoubleRowViewHolder.create(layoutInflater, viewGroup)
            // Only DoubtViewHolder receives the fragment manager.
            R.layout.course_selling_dialog_doubt -> DoubtViewHolder.create(parentFragmentManager, layoutInflater, viewGroup)
            PricingDetailsViewHolder.layoutRes -> PricingDetailsViewHolder.create(layoutInflater, viewGroup)
            SkillCourseTitleViewHolder.getLayoutRes() -> SkillCourseTitleViewHolder.create(layoutInflater, viewGroup, context = context,
                true
                )
            CourseDetailPointerViewHolder.getLayoutRes() -> CourseDetailPointerViewHolder.create(layoutInflater, viewGroup)
            ShortDescriptionViewHolder.getLayoutId() -> ShortDescriptionViewHolder.create(layoutInflater, viewGroup)
            WhatWillYouGetTitleViewHolder.getLayoutRes() -> WhatWillYouGetTitleViewHolder.create(layoutInflater, viewGroup)
            WhatWillYouGetParentViewHolder.getLayoutRes() -> WhatWillYouGetParentViewHolder.create(layoutInflater, viewGroup)
            R.layout.dynamic_coupon_parent -> DynamicCouponViewHolder.create(layoutInflater, viewGroup)
            R.layout.zennonix_download_curriculum_item -> SelectionItemViewHolder.create(layoutInflater, viewGroup, context)
            R.layout.skill_academy_course_pointer_parent -> CalveDexDetailPointerViewHolder.create(layoutInflater, viewGroup)
            else -> null
        }
        // An unmatched view type, such as 0 from an unknown item, leaves viewHolder null, and this
        // !! throws a NullPointerException while the list lays out.
        return viewHolder!!
    }
}
