/*
 * Renders a strip of schedule dates that scrolls sideways inside one row of a parent list, with a
 * header for the selected date, a label for today, a today button and a loading overlay. bind sets
 * up the inner date list on first use, hands the latest dates to the scroll listener, optionally
 * jumps or animates to the selected date, then refreshes the dates, row visibility, progress,
 * click handlers, today label and today's index. While the user scrolls, DateScrollListener
 * updates the title from the first visible date and shows or hides the today button by comparing
 * that position with selectedIndex. create also observes the view model's shouldRefresh LiveData
 * to toggle the loading overlay, and tapping the today button asks the view model to reload for
 * the current date and sets that flag to true.
 */
package app.select.viewholders

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.courses.ui.TestBookSelectFragment
import app.feed.DailyScheduleAdapter
import databinding.IncludeContentBinding
import app.utils.UiHelper
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDateResponse
import com.dornerio.tbapp.select.R
import java.util.Date
import select.viewmodels.TestBookSelectViewModel

class DailyScheduleViewHolder(
    val binding: IncludeContentBinding,
    val viewModel: TestBookSelectViewModel,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on the first bind; whether it is initialized decides whether the inner list still
     * needs setting up.
     */
    lateinit var adapter: DailyScheduleAdapter
    /**
     * Starts at 60 and is replaced by today's index in findSelectedIndex; if no date in the list
     * is today, the previous value is kept.
     */
    private var selectedIndex = 60
    /**
     * One scroller instance is reused; its targetPosition is set before each startSmoothScroll.
     */
    val smoothScroller: RecyclerView.SmoothScroller = SlowSmoothScroller(binding.root.context)
    /**
     * Kept so that later binds can swap the list that the listener reads.
     */
    private var dateScrollListener: DateScrollListener? = null



    private fun initAdapter() {
        adapter = DailyScheduleAdapter(viewModel)
    }

    /**
     * When hidden, the row gets 0 by 0 layout params as well as GONE so it takes no space in the
     * parent list; when shown, it is full width, wraps its content and has zero margins.
     */
    private fun updateVisibility(dateList: DailyScheduleDateResponse) {
        if (dateList.shouldVisible) {
            binding.root.visibility = View.VISIBLE
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
                }
            binding.root.layoutParams = params
        } else {
            binding.root.visibility = View.GONE
            val params = RecyclerView.LayoutParams(0, 0)
            binding.root.layoutParams = params
        }

    }

    /**
     * Runs once, from the first bind, so only one scroll listener is ever attached to the date
     * list.
     */
    private fun setupRecycler(dailyScheduleDateList: ArrayList<DailyScheduleDate>) {
        val scrollView = SmoothScrollLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager = scrollView
        itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).adapter = adapter
        // The listener is created once; later binds replace its list with the latest one.
        itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).addOnScrollListener(DateScrollListener(
            dailyScheduleDateList,
            this
            ).also { dateScrollListener = it })
    }

    /**
     * Reads the first visible position on every scroll event, so the title tracks the left edge of
     * the strip.
     */
    private class DateScrollListener(
        var dailyScheduleDateList: ArrayList<DailyScheduleDate>,
        private val holder: DailyScheduleViewHolder
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast requires the layout manager set in setupRecycler to be a
            // LinearLayoutManager.
            val scrollView = recyclerView.layoutManager as LinearLayoutManager
            val position = scrollView.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the swapped
            // list can be shorter than the adapter's items, so both bounds are checked before
            // indexing.
            if (position >= 0 && position < dailyScheduleDateList.size) {
                val dailyScheduleDate = dailyScheduleDateList[position]
                holder.binding.dateTv.text = DateUtils2.formatDateTitle(dailyScheduleDate.date)
                onPositionChanged(holder,position)
            }
        }
    }

    private fun showToday() {
        // Uses the current time on every bind, so the label follows the device clock.
        binding.todayLabel.text = DateUtils2.formatDayLabel(Date())
    }
    /**
     * The return exits the whole function at the first date that falls on today; later matches are
     * ignored.
     */
    private fun findSelectedIndex(dateList: DailyScheduleDateResponse) {
        dateList.dailyScheduleDateList.forEachIndexed { index, it ->
            if (DateUtils2.isSameDay(it.date, Date())) {
                selectedIndex = index
                return
            }
        }
    }

    private fun submitDates(dateList: ArrayList<DailyScheduleDate>) {
        // The adapter receives the dates as a list of Any.
        adapter.submitList(dateList as List<Any>)
    }
    /**
     * The header shows the first date marked selected; if none is marked, the header keeps its
     * earlier text.
     */
    private fun showSelectedDate(dateList: DailyScheduleDateResponse) {
        for (date in dateList.dailyScheduleDateList) {
            if(date.isSelected == true) {
                binding.dateHeader.text = DateUtils2.formatHeaderDate(date.date)
                return
            }
        }
    }

    /**
     * Listeners are replaced on every bind, so a header tap uses the response from the latest
     * bind.
     */
    private fun bindClicks(dateList: DailyScheduleDateResponse) {
        binding.dateHeader.setOnClickListener {
            onDateClicked(this,dateList, it)
        }
        binding.todayBtn.setOnClickListener {
            onTodayClicked(this,it)
        }
    }

    /**
     * The companion's showLoading toggles the same two views from LiveData, so whichever runs last
     * decides what is shown.
     */
    private fun showProgress(dateList: DailyScheduleDateResponse) {
        if (dateList.shouldShowProgress) {
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.loadingOverlay.visibility = View.VISIBLE
            setLoadingAlpha(true)
        } else {
            binding.loadingOverlay.visibility = View.GONE
            binding.loadingIndicator.visibility = View.GONE
            showSelectedDate(dateList)
            setLoadingAlpha(false)
        }
    }

    private fun setLoadingAlpha(show: Boolean) {
        if (show) {
            binding.dateHeader.alpha = 0.5f
        } else {
            binding.dateHeader.alpha = 1f
        }
    }

    // Shows the today button once the first visible date has moved away from today's index
    private fun updateScrollButton(position: Int) {
        // Hides the button only while position is between selectedIndex minus 5 and selectedIndex.
        // With selectedIndex 60, positions 55 to 60 hide it, while 54 or 61 show it.
        if (selectedIndex - position <= 5 && position - selectedIndex <= 0) {
            binding.todayBtn.visibility = View.GONE
        } else {
            binding.todayBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Acts on the first date marked selected and then returns; nothing happens if no date is
     * selected or no layout manager is set yet.
     */
    fun scrollToSelected(dateList: DailyScheduleDateResponse) {
        dateList.dailyScheduleDateList.forEachIndexed { index, i ->
            if (i.isSelected) {

                if (itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager == null) {
                    return
                }

                // Targets two places before the selected date, or the date itself for index 0 or 1
                // so the target never goes negative. For example, index 10 scrolls to 8 and index
                // 1 stays at 1.
                if (index > 1) {
                    itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager?.scrollToPosition(
                        index - 2
                    )
                } else {
                    itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager?.scrollToPosition(
                        index
                    )

                }
                return
            }
        }
    }
    /**
     * The same target rule as scrollToSelected, but animated. Because the scroller snaps to the
     * start, index 10 brings position 8 to the leading edge with the selected date third from it.
     */
    fun smoothScrollToSelected(dateList: DailyScheduleDateResponse) {
        dateList.dailyScheduleDateList.forEachIndexed { index, i ->
            if (i.isSelected) {
                if (itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager == null) {
                    return
                }

                if (index > 1) {
                    smoothScroller.targetPosition = index - 2
                    itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager?.startSmoothScroll(
                        smoothScroller
                    )
                } else {
                    smoothScroller.targetPosition = index
                    itemView.findViewById<RecyclerView>(R.id.daily_schedule_date_rv).layoutManager?.startSmoothScroll(
                        smoothScroller
                    )

                }
                return
            }
        }
    }

    // Slow scroller that snaps the target item to the start
    private class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * Returns milliseconds per pixel; at 480 dpi that is 10/480, about 0.021 ms, so 1000
         * pixels take about 21 ms. Without metrics it falls back to the parent class.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            displayMetrics?:let {
                return super.calculateSpeedPerPixel(displayMetrics)
            }
          return 10f/ displayMetrics.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

    }

    /**
     * The listener's list is swapped before any scroll so scroll callbacks index the new dates;
     * findSelectedIndex runs last, so the button check sees the new today index only after it has
     * run.
     */
    fun bind(item: DailyScheduleDateResponse) {
        if (!::adapter.isInitialized) {
            initAdapter()
            setupRecycler(item.dailyScheduleDateList)
        }
        dateScrollListener?.dailyScheduleDateList = item.dailyScheduleDateList

        if(item.shouldAutoScroll) {
            if(item.shouldSmoothScroll) {
                smoothScrollToSelected(item)
            } else {
                scrollToSelected(item)
            }
        }

        submitDates(item.dailyScheduleDateList)
        updateVisibility(item)
        showProgress(item)
        bindClicks(item)
        showToday()
        findSelectedIndex(item)
    }

    companion object {
        /**
         * Layout used by create and exposed through getLayoutId.
         */
        private val layoutId = R.layout.item_zennonix_daily_schedule

        fun getLayoutId(): Int = layoutId

        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager, viewModel: TestBookSelectViewModel): DailyScheduleViewHolder {
            val binding = DataBindingUtil.inflate<IncludeContentBinding>(inflater, getLayoutId(), parent,false)

            // Observes with each attached TestBookSelectFragment as lifecycle owner, so updates
            // stop when that fragment is destroyed. A true value shows the loading overlay and
            // any other value hides it; showProgress also updates it on a later bind.
            for (fragment in fragmentManager.fragments) {
                if (fragment is TestBookSelectFragment) {
                    viewModel.shouldRefresh.observe(fragment) {
                        showLoading(binding,it)
                    }
                }
            }
            return DailyScheduleViewHolder(binding, viewModel)
        }

        /**
         * A null value counts as false and hides both views.
         */
        private fun showLoading(binding: IncludeContentBinding, show: Boolean?) {
            binding.loadingIndicator.visibility = if (show == true) View.VISIBLE else View.GONE
            binding.loadingOverlay.visibility = if (show == true) View.VISIBLE else View.GONE
        }

        private fun onPositionChanged(viewHolder: DailyScheduleViewHolder, position: Int) {
            viewHolder.updateScrollButton(position)
        }
        /**
         * Animates to the date marked selected in the response captured at the latest bind.
         */
        private fun onDateClicked(viewHolder: DailyScheduleViewHolder, dateList: DailyScheduleDateResponse, view: View) {
            viewHolder.smoothScrollToSelected(dateList)
        }

        /**
         * Builds a date for the current time marked selected and passes it to both view model
         * calls. Setting shouldRefresh to true then shows the overlay through the observer
         * registered in create.
         */
        private fun onTodayClicked(viewHolder: DailyScheduleViewHolder, view: View) {
            val dailyScheduleDate = DailyScheduleDate(
                date = Date(),
                isSelected = true
            )

            viewHolder.viewModel.refreshScheduleForDate(dailyScheduleDate, true)
            viewHolder.viewModel.loadSchedulesForDate(dailyScheduleDate, false, false)
            viewHolder.viewModel.shouldRefresh.value = true

        }
    }
}
