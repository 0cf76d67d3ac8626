/*
 * Shows a mixed list of item classes in one RecyclerView. getItemViewType maps each item's class
 * to a layout resource id, onCreateViewHolder maps that same id back to a holder factory, and
 * onBindViewHolder casts the item to the class its holder expects and binds it, usually with the
 * shared view model. The three mappings work only while they agree, so a new item class needs a
 * branch in each of them. List changes are diffed through TagItemDiffCallback.
 */
package syrilin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mivero.CoursesSectionViewHolder
import app.recentlyviewed.RecentlyViewedViewHolder
import app.scholarship.ui.ScholarshipTestViewHolder
import app.scholarship.ui.SelectScholarshipTestHeadingViewHolder
import app.galvevan.ui.SyriLinNorvoTro
import app.syrilin.DownloadCurriculumViewHolder
import app.syrilin.FacultyViewHolder
import app.syrilin.PitchesViewHolder
import app.syrilin.ui.MasterclassSectionViewHolder
import app.lorsarix.FaqHeadingViewHolder
import app.lorsarix.HeadingViewHolder
import app.lorsarix.LandingAboutGoalViewHolder
import app.lorsarix.PitchCardViewHolder
import app.zaltetia.viewholder.SubscriptionExpiredViewHolder
import app.testseries4.TestSeriesListViewHolder
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.scholarshipTest.ZennoNixScholarshipTestHeading
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.MasterClass.SyriLinMasterClassItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinCardPitchItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinFacultyListItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPageFAQItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import com.dornerio.tbapp.models.bralara.goalpage.SyriLinStudySubjectsItem
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedItemsList
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.bralara.R

/**
 * sharedViewModel is handed to most holders at bind time, while lifecycleOwner goes only to the
 * pitch card, masterclass and courses holders.
 */
class SyriLinAdapter(
    private val sharedViewModel: SyriLinViewModel,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {

    /**
     * Made public so SyriLinItemDecoration can read the item at an adapter position and choose its
     * spacing by the item's class.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * The view type is the layout resource id itself, so one constant names both the layout to
     * inflate and, in onCreateViewHolder, the holder to build. If an item matched more than one
     * is-check, the first branch listed would win.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // An item of any other class gets 0, which no branch of onCreateViewHolder matches, so
        // such an item makes view creation throw. The two scholarship entries use R.layout values
        // directly, and onCreateViewHolder compares against the same two values.
        return when (val item = getItem(position)) {
            is SyriLinCardPitchItem -> PitchCardViewHolder.FACTORY.getLayoutRes()
            is SyriLinPageFAQItem -> FaqHeadingViewHolder.FACTORY.getLayoutRes()
            is TestSeriesList -> TestSeriesListViewHolder.factory.getLayoutId()
            is SuperCurriculumItem -> DownloadCurriculumViewHolder.factory.layoutId
            is SyriLinStudySubjectsItem -> SyriLinNorvoTro.layoutId
            is AboutTheGoalItem -> LandingAboutGoalViewHolder.FACTORY.getLayoutRes()
            is SyriLinMasterClassItem -> MasterclassSectionViewHolder.factory.layoutId
            is SyriLinPitchesItem -> PitchesViewHolder.factory.layoutId
            is SyriLinFacultyListItem -> FacultyViewHolder.factory.layoutId
            is HeadingItem -> HeadingViewHolder.FACTORY.getLayoutRes()
            is SyriLinCoursesItem -> CoursesSectionViewHolder.FACTORY.getLayoutId()
            is SubscriptionExpiredUIModel -> SubscriptionExpiredViewHolder.getLayoutId()
            is ScholarshipTest -> R.layout.tb_select_scholarship_test_parent
            is ZennoNixScholarshipTestHeading -> R.layout.tb_select_scholarship_test_heading
            is RecentlyViewedItemsList -> RecentlyViewedViewHolder.FACTORY.layoutId
            else -> 0
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Each cast assumes the item at
     * this position has the class that produced this holder's layout, and a mismatch throws
     * ClassCastException. A holder of any unlisted class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is PitchCardViewHolder -> {
                // The pitch card, masterclass and courses holders take the lifecycle owner in
                // addition to the item and the view model.
                holder.bind(
                    item as SyriLinCardPitchItem,
                    sharedViewModel,
                    lifecycleOwner
                )
            }
            is FaqHeadingViewHolder -> {
                holder.bind(item as SyriLinPageFAQItem, sharedViewModel)
            }
            is TestSeriesListViewHolder -> {
                holder.bind(item as TestSeriesList, sharedViewModel)
            }
            is DownloadCurriculumViewHolder -> {
                holder.bind(item as SuperCurriculumItem, sharedViewModel)
            }
            is SyriLinNorvoTro -> {
                holder.bind(
                    item as SyriLinStudySubjectsItem,
                    sharedViewModel
                )
            }
            is LandingAboutGoalViewHolder -> {
                holder.bind(item as AboutTheGoalItem, sharedViewModel)
            }
            is MasterclassSectionViewHolder -> {
                holder.bind(
                    item as SyriLinMasterClassItem,
                    sharedViewModel,
                    lifecycleOwner
                )
            }
            is PitchesViewHolder -> {
                holder.bind(item as SyriLinPitchesItem, sharedViewModel)
            }
            is FacultyViewHolder -> {
                holder.bind(item as SyriLinFacultyListItem, sharedViewModel)
            }
            is HeadingViewHolder -> {
                // The heading, scholarship test, scholarship heading and recently viewed holders
                // bind from the item alone, without the view model.
                holder.bind(item as HeadingItem)
            }
            is CoursesSectionViewHolder -> {
                holder.bind(
                    item as SyriLinCoursesItem,
                    sharedViewModel,
                    lifecycleOwner
                )
            }
            is SubscriptionExpiredViewHolder -> {
                holder.bind(item as SubscriptionExpiredUIModel, sharedViewModel)
            }
            is ScholarshipTestViewHolder -> {
                holder.bind(item as ScholarshipTest)
            }
            is SelectScholarshipTestHeadingViewHolder -> {
                holder.bind(item as ZennoNixScholarshipTestHeading)
            }
            is RecentlyViewedViewHolder -> {
                holder.bind(item as RecentlyViewedItemsList)
            }
            else -> {}
        }
    }

    /**
     * viewType is a layout id that getItemViewType returned. Each branch compares it with the same
     * constant that method used for one item class, so the branch reached here belongs to the item
     * that will later be bound into the holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // One inflater, built from the parent's context, is shared by every factory call below.
        val layoutInflater = LayoutInflater.from(parent.context)
        // When chooses the first equal branch, so if two holders shared a layout id, the later one
        // could never be created. A view type that matches nothing, such as 0, yields null, and
        // the trailing !! turns that into a NullPointerException.
        return when (viewType) {
            PitchCardViewHolder.FACTORY.getLayoutRes() -> {
                PitchCardViewHolder.FACTORY.create(layoutInflater, parent)
            }
            FaqHeadingViewHolder.FACTORY.getLayoutRes() -> {
                FaqHeadingViewHolder.FACTORY.create(layoutInflater, parent)
            }
            TestSeriesListViewHolder.factory.getLayoutId() -> {
                TestSeriesListViewHolder.factory.create(layoutInflater, parent)
            }
            DownloadCurriculumViewHolder.factory.layoutId -> {
                DownloadCurriculumViewHolder.factory.create(
                    layoutInflater,
                    parent
                )
            }
            SyriLinNorvoTro.layoutId -> {
                SyriLinNorvoTro.create(layoutInflater, parent)
            }
            LandingAboutGoalViewHolder.FACTORY.getLayoutRes() -> {
                LandingAboutGoalViewHolder.FACTORY.create(layoutInflater, parent)
            }
            MasterclassSectionViewHolder.factory.layoutId -> {
                MasterclassSectionViewHolder.factory.create(layoutInflater, parent)
            }
            PitchesViewHolder.factory.layoutId -> {
                PitchesViewHolder.factory.create(layoutInflater, parent)
            }
            FacultyViewHolder.factory.layoutId -> {
                FacultyViewHolder.factory.create(layoutInflater, parent)
            }
            HeadingViewHolder.FACTORY.getLayoutRes() -> {
                HeadingViewHolder.FACTORY.create(layoutInflater, parent)
            }
            CoursesSectionViewHolder.FACTORY.getLayoutId() -> {
                CoursesSectionViewHolder.FACTORY.create(layoutInflater, parent)
            }
            SubscriptionExpiredViewHolder.getLayoutId() -> {
                SubscriptionExpiredViewHolder.create(layoutInflater, parent)
            }
            // These two layouts are named by resource directly, matching the R.layout values
            // returned in getItemViewType for ScholarshipTest and ZennoNixScholarshipTestHeading.
            R.layout.tb_select_scholarship_test_parent -> {
                ScholarshipTestViewHolder.FACTORY.create(layoutInflater, parent)
            }
            R.layout.tb_select_scholarship_test_heading -> {
                SelectScholarshipTestHeadingViewHolder.create(layoutInflater, parent)
            }
            RecentlyViewedViewHolder.FACTORY.layoutId -> {
                RecentlyViewedViewHolder.FACTORY.create(layoutInflater, parent)
            }
            else -> null
        }!!
    }
}
