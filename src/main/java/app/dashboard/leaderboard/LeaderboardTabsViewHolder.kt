/*
 * Drives one RecyclerView row that shows a class leaderboard under two tabs, All Time and Last 7
 * Days, each with its own adapter, cached rows, paging cursor, page size, loaded flag and expanded
 * flag. bind seeds the caches and cursors from the item on first bind, wires the expand and
 * load-more taps, and installs the tab listener that switches between showAllTime and
 * showLastSevenDays. Taps go through toggleLeaderboard, which collapses the visible tab to its
 * first 10 rows, re-expands it from cache, or asks loadLeaderboardPage for the next page. A page
 * request shows shimmer placeholders, runs the repository call on the io scheduler and handles the
 * result on the main thread, where the success handler appends rows, advances the cursor and
 * decides whether the load-more link shows. Setting settingAdapter on the item before bind resets
 * all of this state and drops pending requests.
 */
package app.dashboard.leaderboard

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemDetails
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemList
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard.ClassLeaderboard
import com.dornerio.tbapp.repo.repositories.SelectDashboardRepo
import com.dornerio.tbapp.resource_module.R as ResourceR
import app.utils.setDebouncedClickListener
import bindings.ItemSelectDashboardLeaderboardRvBinding
import purchased.course.dashboard.LeaderboardAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Every field below describes the item currently bound; because the holder is recycled and
 * isFirstBind is only set back to true by the reset block in bind, this state carries over to the
 * next bound item unless that item has settingAdapter set.
 */
class LeaderboardTabsViewHolder(val binding: ItemSelectDashboardLeaderboardRvBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once, in the first bind behind the isInitialized check; any method that touches the
     * adapters before bind has run would throw on lateinit access.
     */
    private lateinit var allTimeAdapter: LeaderboardAdapter
    private lateinit var lastSevenDaysAdapter: LeaderboardAdapter
    /**
     * Each flag records whether its tab shows the whole cached list (true) or at most 10 rows;
     * switching tabs clears both.
     */
    private var allTimeExpanded = false
    private var lastSevenDaysExpanded = false
    /**
     * Selects which branch toggleLeaderboard takes; true matches the All Time tab at position 0.
     */
    private var showingAllTime = true
    /**
     * Paging cursors sent to the repository as the start of the next page, seeded in bind to the
     * seeded list size minus one and advanced by the matching limit after each successful page.
     */
    var allTimeOffset = 0
    var currentOffset = 0
    /**
     * Page sizes; the shown code only ever sets them to 30.
     */
    var allTimeLimit = 30
    var lastSevenDaysLimit = 30
    /**
     * Each flag turns true after the first successful fetch for its tab; while false, expanding
     * fetches instead of showing the cache.
     */
    var lastSevenDaysLoaded = false
    var allTimeLoaded = false
    /**
     * On first bind these are pointed at the item's own lists, so pages appended later also land
     * in item.leaderboard and item.currentLeaderboard.
     */
    var allTimeItems: MutableList<ClassLeaderboardItemDetails> = mutableListOf()
    var lastSevenDaysItems: MutableList<ClassLeaderboardItemDetails> = mutableListOf()
    /**
     * Gates the one-time seeding of caches, cursors and the count text from the item.
     */
    private var isFirstBind = true
    /**
     * Holds in-flight page requests so the reset in bind can drop them with clear.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced by a fresh instance when the adapters are first created in bind.
     */
    private var repository = SelectDashboardRepo( itemView.resources )

    companion object {
        private val layoutId = R.layout.item_select_dashboard_leaderboard_rv

        fun create(inflater: LayoutInflater, parent: ViewGroup): LeaderboardTabsViewHolder {
            // attachToParent is false because the RecyclerView adds the row itself.
            val binding = DataBindingUtil.inflate<ItemSelectDashboardLeaderboardRvBinding>(inflater, itemLayoutId, parent, false)
            return LeaderboardTabsViewHolder(binding)
        }

        val itemLayoutId: Int
            get() = layoutId
    }



    /**
     * Serves both the arrow and its label (isLoadMoreTap false) and both load-more links (true)
     * for whichever tab is showing. An arrow tap on an expanded tab collapses it; otherwise the
     * tab becomes expanded and shows the cache when already loaded and this is not a load-more
     * tap, or requests the next page. Example: All Time expanded with 40 cached rows, tap the
     * arrow: 10 rows show and the arrow turns to 90 degrees.
     */
    private fun toggleLeaderboard(item: ClassLeaderboardItemList, isLoadMoreTap: Boolean) {
        when {
            /* ------------- All Time ------------- */
            showingAllTime -> {
                if (allTimeExpanded && !isLoadMoreTap) {
                    binding.allTimeLeaderboardLoadMore.visibility = if (allTimeOffset < item.leaderboardLength) View.VISIBLE else View.GONE
                    // Collapsing leaves both load-more links hidden.
                    binding.allTimeLeaderboardLoadMore.visibility = View.GONE
                    binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE

                    if (!allTimeItems.isNullOrEmpty()) {
                        // Shows min(10, size) rows: 7 cached rows show all 7, 40 show the first
                        // 10.
                        var size = 10
                        if (allTimeItems.size < 10) {
                            size = allTimeItems.size
                        }
                        allTimeAdapter.submitList(allTimeItems.subList(0, size))
                        allTimeAdapter.notifyDataSetChanged()
                    }
                    allTimeExpanded = false
                    binding.exploreLeaderboardIv.rotation = 90f
                    binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.expand_leaderboard)
                } else {
                    // Set before any fetch, so the next arrow tap collapses even while a page is
                    // still loading.
                    allTimeExpanded = true
                    if (allTimeLoaded && !isLoadMoreTap) {
                        if (!allTimeItems.isNullOrEmpty()) {
                            allTimeAdapter.submitList(allTimeItems)
                            allTimeAdapter.notifyDataSetChanged()
                        }
                        // The link shows only while the cursor is short of the reported length,
                        // e.g. offset 39 of 50 shows it, 39 of 35 hides it.
                        binding.allTimeLeaderboardLoadMore.visibility = if (allTimeOffset < item.leaderboardLength) View.VISIBLE else View.GONE
                    } else {
                        // Reached on the first expand before any page has loaded and on every
                        // load-more tap, which appends the next page.
                        loadLeaderboardPage(item.classId, "leaderboard", allTimeOffset, allTimeLimit, item)
                    }
                    binding.exploreLeaderboardIv.rotation = 270f
                    binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.collapse_leaderboard)
                }
            }

            /* ------------- Last 7 Days ------------- */
            else -> {
                if (lastSevenDaysExpanded && !isLoadMoreTap) {
                    binding.lastSevenDaysLeaderboardLoadMore.visibility = if (currentOffset < item.currentLeaderboardLength) View.VISIBLE else View.GONE
                    binding.allTimeLeaderboardLoadMore.visibility = View.GONE
                    binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE
                    binding.exploreLeaderboardIv.rotation = 90f
                    if (!lastSevenDaysItems.isNullOrEmpty()) {
                        var size = 10
                        if (lastSevenDaysItems.size < 10) {
                            size = lastSevenDaysItems.size
                        }

                        lastSevenDaysAdapter.submitList(lastSevenDaysItems.subList(0, size))
                        lastSevenDaysAdapter.notifyDataSetChanged()
                    }
                    lastSevenDaysExpanded = false
                    binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.expand_leaderboard)
                } else {
                    binding.exploreLeaderboardIv.rotation = 270f
                    if (lastSevenDaysLoaded && !isLoadMoreTap) {
                        if (!lastSevenDaysItems.isNullOrEmpty()) {
                            lastSevenDaysAdapter.submitList(lastSevenDaysItems)
                            lastSevenDaysAdapter.notifyDataSetChanged()
                        }
                        binding.lastSevenDaysLeaderboardLoadMore.visibility = if (currentOffset < item.currentLeaderboardLength) View.VISIBLE else View.GONE
                    } else {
                        // Same as the All Time branch but with the currentLeaders type and the
                        // seven-day cursor and page size.
                        loadLeaderboardPage(item.classId,"currentLeaders", currentOffset, lastSevenDaysLimit, item)
                    }
                    lastSevenDaysExpanded = true
                    binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.collapse_leaderboard)
                }

            }
        }

    }

    /**
     * Shows placeholder rows for one tab and fetches a page: type "currentLeaders" targets Last 7
     * Days, any other type All Time. The requests read the cursor and page-size fields directly
     * rather than the offset and limit parameters; both callers pass those same fields, so the
     * values agree.
     */
    @SuppressLint("CheckResult")
    private fun loadLeaderboardPage(classId: String?, type: String, offset: Int, limit: Int, item: ClassLeaderboardItemList) {
        if (type == "currentLeaders") {
            binding.lastSevenDaysLeaderboardShimmer.visibility = View.VISIBLE
            // Placeholder count is the remaining rows capped at defaultShimmerLoadingItemCount,
            // e.g. length 50, cursor 29, default 10: 21 is capped to 10. A remaining count of zero
            // or less gives an empty range and no placeholders.
            var textViewShimmerCount = item.currentLeaderboardLength - currentOffset
            if (textViewShimmerCount > item.defaultShimmerLoadingItemCount) {
                textViewShimmerCount = item.defaultShimmerLoadingItemCount
            }

            for (i in 1..textViewShimmerCount) {
                val linearLayout = LayoutInflater.from(itemView.context).inflate(R.layout.item_select_dashboard_leaderboard_item_shimmer_loading, binding.lastSevenDaysLeaderboardShimmer, false)
                binding.lastSevenDaysLeaderboardShimmer.addView(linearLayout)
            }

            // Work runs on the io scheduler and the callbacks on the main thread, where they touch
            // views; the disposable is kept so the reset in bind can drop the result.
            disposables.add(repository.fetchClassLeaderboard(classId, type, currentOffset, lastSevenDaysLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onCurrentLeadersLoaded(type, item, it) },
                    { onCurrentLeadersError(it) }
                ))
        } else {
            binding.allTimeLeaderboardShimmer.visibility = View.VISIBLE
            var textViewShimmerCount = item.leaderboardLength - allTimeOffset
            if (textViewShimmerCount > item.defaultShimmerLoadingItemCount) {
                textViewShimmerCount = item.defaultShimmerLoadingItemCount
            }

            for (i in 1..textViewShimmerCount) {
                val linearLayout = LayoutInflater.from(itemView.context).inflate(R.layout.item_select_dashboard_leaderboard_item_shimmer_loading, binding.allTimeLeaderboardShimmer, false)
                binding.allTimeLeaderboardShimmer.addView(linearLayout)
            }

            disposables.add(repository.fetchClassLeaderboard(classId, type, allTimeOffset, allTimeLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onAllTimeLeadersLoaded(type, item, it) },
                    { onAllTimeLeadersError(it) }
                ))
        }
    }

    /**
     * Appends the page to the seven-day cache rather than replacing it, then resubmits the whole
     * list. A null or empty page still marks the tab loaded and advances the cursor.
     */
    private fun onCurrentLeadersLoaded(type: String,item: ClassLeaderboardItemList,leaderboard: ClassLeaderboard) {
        val items = repository.buildLeaderboardItems(leaderboard, type)
        if (!items.isNullOrEmpty()) {
            lastSevenDaysItems.addAll(items)
            lastSevenDaysAdapter.submitList(lastSevenDaysItems)
            lastSevenDaysAdapter.notifyDataSetChanged()
        }
        lastSevenDaysLoaded = true

        // remove the shimmer placeholders
        binding.lastSevenDaysLeaderboardShimmer.removeAllViews()
        binding.lastSevenDaysLeaderboardShimmer.visibility = View.INVISIBLE

        // update paging cursor
        currentOffset += lastSevenDaysLimit
        // The link hides when the cursor has reached the reported length or sits at 9 or below.
        // Example: seeded with 10 rows (cursor 9), one page of 30 makes it 39, so with a length of
        // 50 the link shows and with 35 it hides.
        if (currentOffset >= item.currentLeaderboardLength || currentOffset <= 9) {
            binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE
        } else {
            // more data → show the underlined load-more link
            binding.lastSevenDaysLeaderboardLoadMore.visibility = View.VISIBLE
            // The underline is OR-ed into the existing paint flags so the other flags stay set.
            binding.lastSevenDaysLeaderboardLoadMore.paintFlags = binding.lastSevenDaysLeaderboardLoadMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * On failure only the placeholders are removed. The loaded flag stays false and the offset stays put, so the
     * next expand or load-more tap requests the same page again.
     */
    private fun onCurrentLeadersError(error: Throwable) {
        // remove the shimmer placeholders
        binding.lastSevenDaysLeaderboardShimmer.removeAllViews()
        binding.lastSevenDaysLeaderboardShimmer.visibility = View.INVISIBLE
    }

    /**
     * Mirror of onCurrentLeadersLoaded for the All Time cache, cursor and link, including the
     * append, the cursor step and the same show-or-hide rule.
     */
    private fun onAllTimeLeadersLoaded(type: String,item: ClassLeaderboardItemList,leaderboard: ClassLeaderboard ) {
        val items = repository.buildLeaderboardItems(leaderboard, type)
        if (!items.isNullOrEmpty()) {
            allTimeItems.addAll(items)
            allTimeAdapter.submitList(allTimeItems)
            allTimeAdapter.notifyDataSetChanged()
        }
        allTimeLoaded = true

        // remove the shimmer placeholders
        binding.allTimeLeaderboardShimmer.removeAllViews()
        binding.allTimeLeaderboardShimmer.visibility = View.INVISIBLE

        // update paging cursor
        allTimeOffset += allTimeLimit
        if (allTimeOffset >= item.leaderboardLength || allTimeOffset <= 9) {
            binding.allTimeLeaderboardLoadMore.visibility = View.GONE
        } else {
            // more data → show the underlined load-more link
            binding.allTimeLeaderboardLoadMore.visibility = View.VISIBLE
            binding.allTimeLeaderboardLoadMore.paintFlags = binding.allTimeLeaderboardLoadMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

    }

    /**
     * Like the seven-day error handler, leaves the cache, cursor and loaded flag untouched, so the
     * next tap requests the same All Time page.
     */
    private fun onAllTimeLeadersError(error: Throwable) {
        // remove the shimmer placeholders
        binding.allTimeLeaderboardShimmer.removeAllViews()
        binding.allTimeLeaderboardShimmer.visibility = View.INVISIBLE
    }

    /**
     * Set again on every bind so the lambdas capture the current item; both links pass true and
     * act on whichever tab showingAllTime selects.
     */
    private fun setupLoadMoreListeners(item: ClassLeaderboardItemList) {
        binding.exploreLeaderboardIv.setDebouncedClickListener { toggleLeaderboard(item, false) }
        binding.exploreLeaderboardTv.setDebouncedClickListener { toggleLeaderboard(item, false) }
        binding.lastSevenDaysLeaderboardLoadMore.setDebouncedClickListener { toggleLeaderboard(item, true) }
        binding.allTimeLeaderboardLoadMore.setDebouncedClickListener { toggleLeaderboard(item, true) }
    }
    /**
     * Both tabs start collapsed here, the arrow is reset if All Time was expanded, and the All
     * Time placeholders and both links are cleared; a pending All Time request is not dropped and
     * still fills its own adapter when it completes.
     */
    private fun showLastSevenDays(item: ClassLeaderboardItemList) {
        showingAllTime = false
        if (allTimeExpanded){
            binding.exploreLeaderboardIv.rotation = 90f
        }
        lastSevenDaysExpanded = false
        allTimeExpanded = false
        binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.expand_leaderboard)
        binding.aspirantsCountTv.text = itemView.context.getString(ResourceR.string.aspirants) + " (" + item.currentLeaderboardLength + ")"
        binding.lastSevenDaysLeaderboardRv.visibility = View.VISIBLE
        binding.allTimeLeaderboardRv.visibility = View.GONE
        binding.allTimeLeaderboardShimmer.removeAllViews()
        binding.allTimeLeaderboardShimmer.visibility = View.INVISIBLE
        binding.allTimeLeaderboardLoadMore.visibility = View.GONE
        binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE

        // With 10 or fewer rows in total there is nothing to expand, so the whole cache shows and
        // the arrow and label hide.
        if (item.currentLeaderboardLength < 11) {
            lastSevenDaysAdapter.submitList(lastSevenDaysItems)
            lastSevenDaysAdapter.notifyDataSetChanged()
            binding.exploreLeaderboardIv.visibility = View.GONE
            binding.exploreLeaderboardTv.visibility = View.GONE
            return
        }

        binding.exploreLeaderboardIv.visibility = View.VISIBLE
        binding.exploreLeaderboardTv.visibility = View.VISIBLE
        // Otherwise the tab opens collapsed at up to 10 cached rows, and the arrow and label are
        // shown again in case an earlier switch hid them.
        lastSevenDaysAdapter.submitList(lastSevenDaysItems.subList(0, minOf(10, lastSevenDaysItems.size)))
        lastSevenDaysAdapter.notifyDataSetChanged()

    }
    /**
     * Mirror of showLastSevenDays for All Time, using leaderboardLength for the count text and the
     * under-11 check and clearing the seven-day placeholders.
     */
    private fun showAllTime(item: ClassLeaderboardItemList) {
        showingAllTime = true
        if (lastSevenDaysExpanded){
            binding.exploreLeaderboardIv.rotation = 90f
        }
        lastSevenDaysExpanded = false
        allTimeExpanded = false
        binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.expand_leaderboard)
        binding.aspirantsCountTv.text = itemView.context.getString(ResourceR.string.aspirants) + " (" + item.leaderboardLength + ")"
        binding.lastSevenDaysLeaderboardRv.visibility = View.GONE
        binding.allTimeLeaderboardRv.visibility = View.VISIBLE
        binding.lastSevenDaysLeaderboardShimmer.removeAllViews()
        binding.lastSevenDaysLeaderboardShimmer.visibility = View.INVISIBLE
        binding.allTimeLeaderboardLoadMore.visibility = View.GONE
        binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE

        if (item.leaderboardLength < 11) {
            allTimeAdapter.submitList(allTimeItems)
            allTimeAdapter.notifyDataSetChanged()
            binding.exploreLeaderboardIv.visibility = View.GONE
            binding.exploreLeaderboardTv.visibility = View.GONE
            return
        }
        binding.exploreLeaderboardIv.visibility = View.VISIBLE
        binding.exploreLeaderboardTv.visibility = View.VISIBLE
        // The collapsed All Time view shows at most the first 10 cached rows.
        allTimeAdapter.submitList(allTimeItems.subList(0, minOf(10, allTimeItems.size)))
        allTimeAdapter.notifyDataSetChanged()
    }

    /**
     * Each tap shows the info layout and posts its own hide after 7000 ms; the listener is set
     * again on every bind.
     */
    private fun showTestScoreInfo() {
        binding.testScoreInfoIv.setDebouncedClickListener {
            binding.testScoreInfoLayout.visibility = View.VISIBLE
            binding.testScoreInfoLayout.postDelayed( {
                binding.testScoreInfoLayout.visibility = View.GONE
            },7000)
        }
    }
    /**
     * Order matters: the reset block runs before first-bind seeding so a reset item is reseeded,
     * and the adapters are created before the submitList calls. Adapter and tab setup run once per
     * holder because isInitialized stays true across rebinds.
     */
    fun bind(item: ClassLeaderboardItemList) {

        showTestScoreInfo()

        // The flag is consumed here by setting it back to false, so each request resets once; the
        // reset drops pending requests, clears placeholders, caches and cursors, and sets
        // isFirstBind so the item's lists are reseeded below.
        if (item.settingAdapter) {
            item.settingAdapter = false
            disposables.clear()
            binding.allTimeLeaderboardShimmer.removeAllViews()
            binding.lastSevenDaysLeaderboardShimmer.removeAllViews()
            allTimeExpanded = false
            lastSevenDaysExpanded = false
            showingAllTime = true
            allTimeOffset = 0
            currentOffset = 0
            allTimeLimit = 30
            lastSevenDaysLimit = 30
            lastSevenDaysLoaded = false
            allTimeLoaded = false
            allTimeItems = mutableListOf()
            lastSevenDaysItems = mutableListOf()
            isFirstBind = true
            binding.allTimeLeaderboardLoadMore.visibility = View.GONE
            binding.lastSevenDaysLeaderboardLoadMore.visibility = View.GONE
            binding.exploreLeaderboardIv.rotation = 90f
            binding.exploreLeaderboardTv.text = itemView.context.getString(ResourceR.string.expand_leaderboard)
        }

        // One-time setup per holder: layout managers, the two tabs, tab-bar visibility from the
        // remote config flag, both adapters and a new repository. Tabs are added only here, so
        // rebinding never duplicates them.
        if (!::allTimeAdapter.isInitialized) {
            binding.allTimeLeaderboardRv.layoutManager = LinearLayoutManager(binding.root.context ,LinearLayoutManager.VERTICAL ,false)
            binding.lastSevenDaysLeaderboardRv.layoutManager = LinearLayoutManager(binding.root.context ,LinearLayoutManager.VERTICAL ,false)
            binding.leaderboardTabLayout.addTab(binding.leaderboardTabLayout.newTab().setText("All Time"))
            binding.leaderboardTabLayout.addTab(binding.leaderboardTabLayout.newTab().setText("Last 7 Days"))
            if (RemoteConfigValues.getInstance().isShowLastSevenDaysSelectLeaderboard){
                binding.leaderboardTabsContainer.visibility = View.VISIBLE
            } else {
                binding.leaderboardTabsContainer.visibility = View.GONE
            }
            allTimeAdapter = LeaderboardAdapter()
            lastSevenDaysAdapter = LeaderboardAdapter()
            binding.allTimeLeaderboardRv.adapter = allTimeAdapter
            binding.lastSevenDaysLeaderboardRv.adapter = lastSevenDaysAdapter
            // All Time is the visible list by default, matching showingAllTime true and tab 0.
            binding.lastSevenDaysLeaderboardRv.visibility = View.GONE
            repository = SelectDashboardRepo(itemView.resources)
        }

        setupLoadMoreListeners(item)
        if (isFirstBind) {
            if (item.leaderboardLength < 11) {
                binding.exploreLeaderboardIv.visibility = View.GONE
                binding.exploreLeaderboardTv.visibility = View.GONE
            }

            binding.aspirantsCountTv.text = itemView.context.getString(ResourceR.string.aspirants) + " (" + item.leaderboardLength + ")"
            isFirstBind = false
            // Cursors start at the seeded size minus one, e.g. 10 seeded rows give 9 and an empty
            // list gives -1; the first fetch starts there.
            currentOffset = item.currentLeaderboard.size.minus(1)
            allTimeOffset = item.leaderboard.size.minus(1)
            // Reference assignment, not a copy, so appended pages grow the item's own lists.
            allTimeItems = item.leaderboard
            lastSevenDaysItems = item.currentLeaderboard
        }

        // Submits the full caches on every bind, whatever the tab's expanded state.
        allTimeAdapter.submitList(allTimeItems)
        lastSevenDaysAdapter.submitList(lastSevenDaysItems)

        // Cleared first so each bind leaves one listener bound to the current item; reselecting a
        // tab does nothing.
        binding.leaderboardTabLayout.clearOnTabSelectedListeners()
        binding.leaderboardTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    (this@LeaderboardTabsViewHolder).showAllTime(item)
                } else {
                    (this@LeaderboardTabsViewHolder).showLastSevenDays(item)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


}
