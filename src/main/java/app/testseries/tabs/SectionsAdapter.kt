/*
 * Feeds a mixed list of section items into one RecyclerView and picks each row type from the
 * item's class. getItemViewType turns the item class into a layout resource id. onCreateViewHolder
 * maps that id back to a view holder factory, and onBindViewHolder dispatches on the holder class
 * and casts the item to match. Every bind passes true as the flag, together with the goalId and
 * goalTitle given to the constructor, and list diffing is left to SectionDiffCallback.
 */
package app.testseries.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse.WelnoLor
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.bralara.R
import sectiondiff.SectionDiffCallback
import attemptedtest.AttemptedTestCardViewHolder
import ui.testseries.sectionitem.TestSeriesSectionViewHolder
import app.live.lesson.SectionTestHelper
import app.utils2.PlaceholderHelper
import resource.ResourceHelper
import tabmodel.RoundedTabModel
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import testseries.ui.EnrolledTestsViewHolder
import livepanel.explore.ExploreTitleViewHolder

class SectionsAdapter(
    val context: Context,
    private val goalId: String,
    private val goalTitle: String,
    fromScreen: String,
    private val postTestClickedEvent: (exploreId: String, position: String) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {
    /**
     * Built on first use, which is the first TestSeriesSectionViewHolder creation, and then shared
     * by every holder of that kind.
     */
    val stringResources by lazy {
        ResourceHelper(context.resources)
    }

    init {
        setupTracker()
    }

    // The instance is not kept; only its construction matters here.
    private fun setupTracker() {
        PlaceholderHelper()
    }

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The base result is discarded; only the class mapping below decides the type.
        super.getItemViewType(position)

        // The layout id doubles as the view type; an item of any other class gets 0, which
        // onCreateViewHolder has no branch for.
        return when(getItem(position)){
            is ViewAttemptedTestCard -> R.layout.item_view_attempted_test_card
            is WelnoLor -> TestSeriesSectionViewHolder.factory.layoutRes
            is SyriLinScreenHeading -> SyriLinHeadingViewHolder.getLayoutId()
            is EnrolledTests -> EnrolledTestsViewHolder.factory.layoutRes
            is RoundedTabModel -> RoundedTabViewHolder.itemLayoutRes
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val test = getItem(position)
        // Each branch relies on getItemViewType having paired this holder with the matching item
        // class, so the casts go unchecked; holders with no branch here, such as
        // ExploreTitleViewHolder, are created but never bound.
        when (holder) {
            is TestSeriesSectionViewHolder -> {
                when(test){
                    is WelnoLor -> {
                        // Preloading and impression tracking run only when the suggested entry
                        // carries a test; binding happens either way.
                        test.testSeriesSectionTest?.let { testResponse ->
                            with(SectionTestHelper) {
                                preload(context, testResponse)
                                trackImpression(context, testResponse)
                            }
                        }
                        holder.bindSuggestedTest(test, true,goalId,goalTitle)
                    }
                    is TestSeriesSectionTest -> {
                        holder.bindTest(test,true,goalId,goalTitle)
                    }
                }
            }
            is AttemptedTestCardViewHolder -> {
                holder.bind(test as ViewAttemptedTestCard)
            }
            is SyriLinHeadingViewHolder -> {
                holder.bind(test as SyriLinScreenHeading)
            }
            is EnrolledTestsViewHolder -> {
                // The click callback from the constructor goes only to the enrolled tests row,
                // which receives the item uncast.
                holder.bindList(test,true,goalId,goalTitle,postTestClickedEvent)
            }
            is RoundedTabViewHolder -> {
                // Passing true makes RoundedTabViewHolder attach its tab-selection analytics
                // listener.
                holder.bind(test as RoundedTabModel, true,goalId, goalTitle)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        return when (viewType) {
            TestSeriesSectionViewHolder.factory.layoutRes -> {
                // Null goes in where the other factories take no such argument, and this call is
                // what first creates the lazy string helper.
                TestSeriesSectionViewHolder.factory.create( context,inflater, viewGroup, null, stringResources )
            }
            R.layout.item_view_attempted_test_card -> {
                AttemptedTestCardViewHolder.factory.create(inflater, viewGroup, false,goalId,goalTitle, fromSuper = true)
            }
            R.layout.item_test_series_section_title -> {
                ExploreTitleViewHolder.factory.create(viewGroup.context,inflater, viewGroup)
            }
            SyriLinHeadingViewHolder.getLayoutId() -> {
                SyriLinHeadingViewHolder.create(inflater, viewGroup)
            }
            EnrolledTestsViewHolder.factory.layoutRes -> {
                EnrolledTestsViewHolder.factory.create(inflater, viewGroup)
            }
            RoundedTabViewHolder.itemLayoutRes -> {
                RoundedTabViewHolder.create(inflater, viewGroup)
            }

            else -> {
                // An unmatched view type, such as the 0 from getItemViewType, reaches this null,
                // and the !! below then throws NullPointerException.
                null
            }
        }!!
    }

}
