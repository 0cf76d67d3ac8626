/*
 * Renders one day of a daily plan as a collapsible row: a header with the date, a progress text
 * and bar, and an expandable nested list of that day's modules filled through
 * PurchasedCourseAdapter. The shared viewModel.scrollPosition holds the adapter position of the
 * expanded row, and every observer checks it against adapterPosition, so only the selected row
 * reacts to the shared schedule and download streams. bind runs on every rebind: it drops the
 * previous bind's observers, registers new ones, fills the header and decides whether the row
 * starts expanded. A header tap toggles the selection and, when expanding, requests that day's
 * schedules, whose Loading, Success and Error results show a shimmer, the list or a collapsed row.
 */
package app.dailyplan

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dornerio.tbapp.R
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DailyPlanDayModules
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import app.course.module.VideoDownloadViewModel
import app.databinding.DailyPlanDayBinding
import app.download.DateFormatter
import app.toast.toLiveData
import java.text.ParseException
import java.util.Date

class DailyPlanDayViewHolder(
    val binding: DailyPlanDayBinding,
    val viewModel: DailyPlanItemViewModel,
    private val videoViewModel: VideoDownloadViewModel,
    context: Context,
) : RecyclerView.ViewHolder(binding.root) {
    private val moduleList = arrayListOf<Any>()
    /**
     * Created once per holder and reused across rebinds; bind attaches it to rvModules again each
     * time.
     */
    private val moduleAdapter = PurchasedCourseAdapter(context, viewModel, videoViewModel)

    /**
     * Number of shimmer placeholders shown while loading, capped at 4 in bind.
     */
    private var visibleModuleCount = 0

    /**
     * Removes the observers of the last bind, so a rebound holder observes the streams once.
     */
    private val removeObservers = arrayListOf<() -> Unit>()

    /**
     * Wraps the callback in its own Observer instance so the recorded closure can later remove
     * exactly this registration.
     */
    private fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onChanged: (T) -> Unit) {
        val observer = Observer<T> { onChanged(it) }
        liveData.observe(owner, observer)
        removeObservers.add { liveData.removeObserver(observer) }
    }

    /**
     * Also hides the shimmer, so a collapse or error never leaves placeholders visible.
     */
    private fun hideChildViews() {
        binding.expandedView.visibility = View.GONE
        binding.expandArrow.rotation = 0F
        binding.rvModules.visibility = View.GONE
        binding.shimmerContainer.visibility = View.GONE
    }


    private fun handleModuleState(result: RequestResult<*>) {
        when {
            // Results that arrive while this row is not selected are ignored. An error collapses
            // the row and says why, so a tap on the header fetches again.
            viewModel.scrollPosition.value == adapterPosition && result is RequestResult.Loading -> {
                showShimmer()
            }
            viewModel.scrollPosition.value == adapterPosition && result is RequestResult.Success<*> -> {
                showModuleList(result)
            }
            viewModel.scrollPosition.value == adapterPosition && result is RequestResult.Error<*> -> {
                hideChildViews()
                Common.showError(itemView.context, NetworkUtils.getErrorMessage(itemView.context, result.error))
            }
        }
    }

    /**
     * Clearing first keeps repeated Loading results from stacking placeholders: with
     * visibleModuleCount 3, each Loading leaves exactly 3 rows. With a count of 0 the range 1..0
     * is empty and the container shows nothing.
     */
    private fun showShimmer() {
        binding.shimmerContainer.removeAllViews()
        binding.shimmerContainer.visibility = View.VISIBLE
        binding.rvModules.visibility = View.GONE
        for (i in 1..visibleModuleCount) {
            val mView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.module_loading_shimmer_layout, binding.shimmerContainer, false)
            binding.shimmerContainer.addView(mView)
        }
    }

    /**
     * Only a non-empty ArrayList replaces the list and hides the shimmer; an empty or non-list
     * result leaves the views as they are.
     */
    private fun showModuleList(result: RequestResult.Success<*>) {


        Log.d("FINAL_MODULE_LIST",result.data.toString())
        if(result.data is ArrayList<*> && (result.data as ArrayList<Any>).isNotEmpty()) {
            moduleAdapter.submitList(result.data as ArrayList<Any>)
            binding.rvModules.visibility = View.VISIBLE
            binding.expandedView.visibility = View.VISIBLE
            binding.shimmerContainer.visibility = View.GONE
        }
    }


    /**
     * The cast accepts null, but data that is not an ArrayList throws ClassCastException.
     */
    private fun submitModules(
        moduleFrom: String,
        moduleTo: String,
        result: RequestResult.Success<*>
    ) {
        moduleAdapter.submitList(result.data as ArrayList<Any>?)

    }

    /**
     * Leaves the shimmer alone; handleModuleState hides it once a non-empty list arrives.
     */
    private fun showChildViews() {
        binding.rvModules.visibility = View.VISIBLE
        binding.expandedView.visibility = View.VISIBLE
        binding.expandArrow.rotation = 180F
    }

    private fun hideDownloadBadge() {
        binding.downloadBadge.visibility = View.GONE
    }

    /**
     * A ParseException is logged and turns into an empty string instead of propagating.
     */
    private fun formatDate(date: Date): String {
        return try {
            DateFormatter.toDateString(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Must receive the view's lifecycle owner so observers stop with the view and data binding can
     * update.
     */
    fun bind(item: DailyPlanDayModules, viewLifecycleOwner: LifecycleOwner) {

        binding.lifecycleOwner = viewLifecycleOwner

        binding.rvModules.adapter = moduleAdapter
        // A single-span vertical staggered grid, so modules stack in one column.
        val layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        binding.rvModules.layoutManager = layoutManager
        binding.rvModules.isNestedScrollingEnabled = false
        (binding.rvModules.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val dateHelper = DateUtils2

        // Start and end bounds of the item's day, used for every schedule fetch this row makes.
        val moduleTo = formatDate(dateHelper.getEndDate(dateHelper.parseDate(item.date)))
        val moduleFrom = formatDate(dateHelper.getStartDate(dateHelper.parseDate(item.date)))

        // A day with 6 modules shows 4 placeholders; one with 2 shows 2.
        visibleModuleCount =
            if (item.moduleIdList.size < 4) item.moduleIdList.size else 4
        // Run before registering, so a recycled holder does not keep listening for the row it
        // showed before.
        removeObservers.forEach { it() }
        removeObservers.clear()
        observe(viewModel.schedulesResult.toLiveData(), viewLifecycleOwner) {
                when {
                    viewModel.scrollPosition.value == adapterPosition -> {
                        handleModuleState(it)
                    }
                }
        }
        // A download refresh only recomputes module download state when this row is expanded.
        observe(videoViewModel.refreshTrigger, viewLifecycleOwner) {
                when {
                    viewModel.scrollPosition.value == adapterPosition -> {
                        viewModel.updateModuleDownloadState()
                    }
                }
        }
        // Updated module lists reach only the expanded row and bypass the shimmer handling.
        observe(viewModel.updatedModuleList, viewLifecycleOwner) {
            when {
                viewModel.scrollPosition.value == adapterPosition -> {
                    if (it != null && it is RequestResult.Success<*>) {
                        submitModules(moduleFrom, moduleTo, it)
                    }
                }
            }
        }
        val dailyPlanItemViewMod = viewModel.scrollPosition.toLiveData()
        // A null or -1 selection collapses the row.
        observe(dailyPlanItemViewMod, viewLifecycleOwner) {
            if (it == null || it != adapterPosition) {
                hideChildViews()
            } else {
                showChildViews()
            }
        }

        binding.dateText.text = dateHelper.formatDate(item.date)
        binding.progressText.text =
            "${item.countOfProgress}/" + item.moduleIdList.size + " Modules"

        // For 3 done of 8 modules: 3 / 8 * 100 = 37.5, truncated to 37. With no modules, 0 / 0
        // gives NaN, which toInt turns into 0.
        val progress = (item.countOfProgress.toDouble() * 1.0 / (item.moduleIdList.size.toDouble() * 1.0) * 100).toInt()

        binding.progressBar.progress = progress

        // Restores the expansion state after recycling; the expanded row also fetches its
        // schedules again.
        if (viewModel.scrollPosition.value != adapterPosition) {
            Log.d("HIDE_CHILD", adapterPosition.toString())
            hideChildViews()
        } else {
            viewModel.fetchSchedulesForSpecificDate(moduleFrom, moduleTo)
            showChildViews()
            Log.d("SHOW_CHILD", adapterPosition.toString())
        }

        // With a deep link, the download starts for the linked day, while the badge still depends
        // on whether this row's own date is today.
        if (item.dateIfFromDailyPlanDeepLink != null) {

            item.dateIfFromDailyPlanDeepLink?.let { it ->
                // The deep-linked day decides which schedule is fetched
                val deepLinkTo = formatDate(dateHelper.getEndDate(dateHelper.parseDate(it)))
                startModuleDownload(
                    formatDate(dateHelper.getStartDate(dateHelper.parseDate(it))),
                    deepLinkTo
                )

                // item.date must have at least 10 characters, with day at 0–1, month at 3–4 and
                // year at 6–9; a shorter string throws StringIndexOutOfBoundsException.
                val dateOnly = item.date.substring(0, 2)
                val monthOnly = item.date.substring(3, 5)
                val yearOnly = item.date.substring(6, 10)

                if (dateHelper.isToday(
                        dateOnly,
                        monthOnly,
                        yearOnly
                    )
                ) {

                    binding.downloadBadge.visibility = View.VISIBLE
                } else {
                    binding.downloadBadge.visibility = View.GONE
                }
            }
        } else {
            val dateOnly = item.date.substring(0, 2)
            val monthOnly = item.date.substring(3, 5)
            val yearOnly = item.date.substring(6, 10)

            // Today's row tries to expand itself and shows the badge; startModuleDownload lets
            // this happen only once.
            if (dateHelper.isToday(
                    dateOnly,
                    monthOnly,
                    yearOnly
                )
            ) {
                startModuleDownload(moduleFrom, moduleTo)
                binding.downloadBadge.visibility = View.VISIBLE
            } else {
                hideDownloadBadge()
            }
        }
        // rvModules visibility stands for the expanded state: -1 collapses every row, and a
        // position selects this row and starts a fetch.
        binding.headerLayout.setOnClickListener {
            if (binding.rvModules.visibility == View.VISIBLE) {
                viewModel.scrollPosition.value = (-1)
            } else {
                viewModel.scrollPosition.value = (adapterPosition)
                viewModel.fetchSchedulesForSpecificDate(moduleFrom, moduleTo)
            }

        }
    }
    /**
     * viewModel.enabled is a one-time latch: the first row to get here becomes selected, expands
     * and fetches. Setting enabled afterwards stops later binds, including rebinds of the same
     * row, from taking the selection back.
     */
    private fun startModuleDownload(
        moduleFrom: String,
        moduleTo: String
    ) {
        if (!viewModel.enabled) {
            viewModel.scrollPosition.value = adapterPosition
            showChildViews()
            viewModel.fetchSchedulesForSpecificDate(moduleFrom, moduleTo)
            viewModel.enabled = true
        }
    }

}
