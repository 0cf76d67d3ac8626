/*
 * Hosts a tab strip and a ViewPager2 of RoundedTabPageFragment pages inside one RecyclerView row.
 * Each bind rebuilds the pager from scratch. A fresh ContentAdapter gets one page for each of the
 * two known keys found in the model's dataList, and then a TabLayoutMediator labels the tabs from
 * that map's keys. The mediator and the tab-selected listener are kept in fields so that a later
 * bind of a recycled holder can drop the old ones before adding new ones.
 */
package app.testseries.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R
import app.download.DateFormatter
import app.superbinding.TabCardPagerBinding
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import tabmodel.RoundedTabModel
import app.adapters.ContentAdapter

class RoundedTabViewHolder(val binding: TabCardPagerBinding ) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val itemLayoutRes = R.layout.item_rounded_tab

        fun create (
            inflater: LayoutInflater,
            parent: ViewGroup
        ):RoundedTabViewHolder {
            val binding = DataBindingUtil.inflate<TabCardPagerBinding>(
                inflater,
                itemLayoutRes,
                parent, false
            )
            return RoundedTabViewHolder(binding)
        }
    }

    /**
     * Set at the start of each bind; the mediator's label callback reads it later, so it must be
     * assigned before the pager is attached.
     */
    lateinit var roundedTabModel: RoundedTabModel
    private var pagerAdapter: ContentAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null



    fun bind(
        roundedTabModel: RoundedTabModel,
        from: Boolean,
        goalId : String?,
            goalTitle : String?
    ) {
        this.roundedTabModel = roundedTabModel
        bindTabs(from, goalId, goalTitle)
    }

    private fun bindTabs(from: Boolean, goalId: String?, goalTitle: String?) {
        // The strip shows only with two or more entries: one key hides the card and leaves a
        // single page, and zero keys hide it and leave the pager empty.
        binding.tabCard.isVisible = roundedTabModel.dataList.size > 1

        setupTabs(from, goalId, goalTitle)
        attachTabViewWithList(
            binding.studyPlanTl,
            binding.viewpager
        )
    }

    private fun setupTabs(from: Boolean, goalId: String?, goalTitle: String?) {
        // Precondition: the row must be inflated from an AppCompatActivity context; any other
        // context makes this cast throw ClassCastException.
        val activity = itemView.context as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle
        pagerAdapter = ContentAdapter(fragmentManager, lifecycle)
        binding.viewpager.adapter = pagerAdapter

        val testSeriesBundle = getBundle(R.string.test_series, from, goalId, goalTitle)
        val pypBundle = getBundle(R.string.pyp, from, goalId, goalTitle)

         // Page order is fixed: test series first, then pyp, each only if its key is present, so a
         // model holding only pyp gets one page at position 0.
         if (roundedTabModel.dataList.containsKey(R.string.test_series)) {
            val content = RoundedTabPageFragment.factory.newInstance(testSeriesBundle)
            pagerAdapter?.addFragment(content)
        }
        if (roundedTabModel.dataList.containsKey(R.string.pyp)) {
            val content = RoundedTabPageFragment.factory.newInstance(pypBundle)
            pagerAdapter?.addFragment(content)
        }

        setupTabLayout(from)
    }

    /**
     * Packs the page type (a string resource id), the tracking flag and the goal values under the
     * keys RoundedTabPageFragment.factory defines, for newInstance to read.
     */
    private fun getBundle(type: Int, from: Boolean, goalId: String?, goalTitle: String?): Bundle{
        val bundle = Bundle()
        with(RoundedTabPageFragment.factory) {
            bundle.putInt(typeKey, type)
            bundle.putBoolean(trackKey, from)
            bundle.putString(goalIdKey, goalId)
            bundle.putString(goalTitleKey, goalTitle)
        }
        return bundle
    }

    private fun attachTabViewWithList(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Detach first so the previous mediator stops driving this TabLayout before a new one
        // attaches.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabKeysList = roundedTabModel.dataList.keys.toList()
            // With an empty key list, lastIndex is -1, so the range is empty and the tab is left
            // without text.
            val isValidPosition = position in 0..(tabKeysList.lastIndex)
            if (isValidPosition) {
                val resId = tabKeysList.getOrNull(position)
                // Each label comes from the key at the same index in dataList's iteration order;
                // for example, keys [test_series, pyp] give tab 1 the pyp string, and the fallback
                // applies only if that key is null.
                tab.text = itemView.context.getString(resId ?: R.string.test_series)
            }
        }.also { it.attach() }
    }

    private fun setupTabLayout(from: Boolean) {
        // Removing the earlier listener first stops a recycled row from sending the event once for
        // every past bind.
        tabSelectedListener?.let { binding.studyPlanTl.removeOnTabSelectedListener(it) }
        if (from == true) {
            binding.studyPlanTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the first two tabs report a category change; unselecting or reselecting
                    // a tab sends nothing.
                    if (tab.position < 2) {
                        val eventBuilder = ZalteTiaIndividualPageActivityAttributes()
                        eventBuilder.goalId = MySharedPreferences.getSelectedGoalId()
                        eventBuilder.eventName = "ExploreAllMockCategoryChanged"
                        eventBuilder.screen = Analytics.getCurrentScreenName()
                        eventBuilder.goalName = DateFormatter.format(MySharedPreferences.getSelectedGoalId())
                        Analytics.trackEvent(MockCategoryChangedEvent(eventBuilder),
                            binding.root.context
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}

            }.also { tabSelectedListener = it })
        }
    }

}
