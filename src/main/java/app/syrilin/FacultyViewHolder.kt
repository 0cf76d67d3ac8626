/*
 * Binds a faculty list row in one of two modes chosen by the from flag, then renders the faculty
 * cards with Compose inside the same row. With the flag set, the view-all action is hidden and
 * replaced by a price line taken from the first subscription and by a brochure download that
 * appears only when a syllabus link exists. Without it, only the heading and the view-all click
 * are set. In both modes each click first logs a tracking event and then calls the matching view
 * model callback.
 */
package app.syrilin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.live.lesson.GoalPriceCalculator
import app.theme.ThemeSwitcher
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.base_bralara.faculty.FacultyHorizontalUIType
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinFacultyListItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import tbsuperbinding.LayoutSyriLinFacultyListBinding
import diffcallback.SyriLinViewModel
import goal.faculty.GoalFacultyScreen

class FacultyViewHolder(
    val binding: LayoutSyriLinFacultyListBinding) : RecyclerView.ViewHolder(binding.root) {

    // Formats the subscription price as "amount/unit".
    private fun formatSubscriptionCount(goalSubscriptionsResponse: GoalSubscriptionsResponse): String {
        val price =
            GoalPriceCalculator
                .getPriceAndUnit(goalSubscriptionsResponse.data.subscriptions.first())
        // toInt() drops any fraction, so a price of 499.0 with unit "month" becomes "499/month".
        return "${price.first.toInt()}/${price.second}"
    }

    fun bind(
        syriLinFacultyListItem: SyriLinFacultyListItem,
        clickListener: SyriLinViewModel,
        from: Boolean = false
    ) {
        // When set, the price and brochure download replace the view-all action.
        if (from){
            binding.headingText.text = syriLinFacultyListItem.heading
            binding.viewAllIcon.visibility = View.GONE
            binding.viewAllText.visibility = View.GONE
            // This is null when the item has no subscription response.
            val subscriptionItem = syriLinFacultyListItem.goalSubscriptionsResponse?.let {
                formatSubscriptionCount(
                    it
                )
            }
            binding.costText.visibility = View.VISIBLE
            // With "499/month", the {cost} placeholder in at_just_cost is replaced by that text;
            // with no subscription the cost text becomes null and shows empty, while the view
            // stays visible.
            binding.costText.text = subscriptionItem.takeIf { it != null }?.let {
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.at_just_cost).replace("{cost}", it)
            }
            // setPadding takes raw pixels, so this top padding of 24 does not scale with screen
            // density.
            binding.headingText.setPadding(0,24,0,0)
            val pdfContent = syriLinFacultyListItem.aboutTheGoalItem
            // The safe call makes this one test cover both a missing aboutTheGoalItem and a null
            // or blank link.
            if (!pdfContent?.downloadSyllabusLink.isNullOrBlank()){
                // The brochure views are nullable in the binding, so every access uses a safe call
                // and is skipped when the view is absent.
                binding.downloadBrochureLayout?.visibility = View.VISIBLE
                binding.downloadBrochureText?.text = RemoteConfigValues.getInstance().superDownloadBrochureString
                binding.downloadBrochureLayout?.setOnClickListener {
                    // The check at the if above already guarantees pdfContent is not null; this
                    // test only lets the compiler treat it as non-null inside the lambda.
                    if (pdfContent != null) {
                        clickListener.trackCategoryClicked(pdfContent.goalName,"DownloadBrochure",binding.downloadBrochureText?.text as String,"9",binding.root.context)
                        // A fresh item is built from the link, a title such as "SSC Curriculum"
                        // for goal "SSC", the pdf id and type 2.
                        clickListener.onCurriculumItemClicked(
                            SuperCurriculumItem(
                                pdfContent.downloadSyllabusLink,
                                "${pdfContent.goalName} Curriculum",
                                pdfContent.pdfId,
                                2
                            ),"download_brochure"
                        )
                    }
                }
            } else {
                // Because view holders are recycled, hiding the layout and clearing the listener
                // stops a brochure button from an earlier bind from staying visible or clickable.
                binding.downloadBrochureLayout?.visibility = View.GONE
                binding.downloadBrochureLayout?.setOnClickListener(null)
            }
        }else{
            binding.headingText.text = syriLinFacultyListItem.heading
            binding.viewAllText.setOnClickListener {
                clickListener.trackCategoryClicked(syriLinFacultyListItem.goalTitle,"SuperTeacherViewAll",binding.viewAllText.text as String,"2",binding.root.context)
                clickListener.onComponentClicked()
            }
        }

        binding.facultyComposeView.apply {
            // The composition is disposed only when the view tree's lifecycle is destroyed, not
            // each time the row detaches while scrolling.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Calling setContent on every bind replaces the previous item's faculty list with the
            // current one.
            setContent {
                ThemeSwitcher.wrapWithDarkAwareTheme {
                    GoalFacultyScreen.showFacultyList(
                        facultyList = syriLinFacultyListItem.facultyList,
                        uiType = FacultyHorizontalUIType.SUPER_LANDING,
                        onFacultyClick = { facultyId ->
                            val faculty =
                                syriLinFacultyListItem.facultyList.find { f -> f.facultyId == facultyId }
                            faculty?.properties?.run {
                                clickListener.trackCategoryClicked(syriLinFacultyListItem.goalTitle,"SuperTeachersCardsExplored",this.name.orEmpty(),"1",context)
                            }
                            clickListener.onEducatorClicked(facultyId)
                        })
                }
            }
        }
    }

    companion object factory {
        val layoutId = R.layout.layout_super_landing_faculty_list

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): FacultyViewHolder {
            // The view is inflated without attaching it, because the RecyclerView adds item views
            // itself.
            val binding = DataBindingUtil.inflate<LayoutSyriLinFacultyListBinding>(
                inflater,
                layoutId,
                parent,
                false
            )

            return FacultyViewHolder(
                binding
            )
        }
    }
}
