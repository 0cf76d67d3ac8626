/*
 * Binds today's live classes. The title and subtitle come from string resource ids, where 0 means
 * none. Each class in the module list becomes a plain TextView in the container, labelled with its
 * name and start time. Tapping a row sends the listener a module bundle tagged as a live class.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.LessonActionKeys
import bindings.ItemTodayLiveClassesRvBinding2
import com.dornerio.tbapp.R
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.purchasedCourse.PurchasedTodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.TodayLiveClasses
import listeners.ItemClickListener

/**
 * Today's live classes of the course: one row a class, with its start time, opening the class
 * through the listener. The subtitle link asks the listener for the whole schedule.
 */
class TodayLiveClassesViewHolder(private val binding: ItemTodayLiveClassesRvBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        val TODAY_LIVE_CLASSES_RV = R.layout.item_today_live_classes_rv

        fun create(inflater: LayoutInflater, parent: ViewGroup): TodayLiveClassesViewHolder =
            TodayLiveClassesViewHolder(DataBindingUtil.inflate(inflater, TODAY_LIVE_CLASSES_RV, parent, false))
    }

    fun bind(item: PurchasedTodayLiveClasses, listener: ItemClickListener) {
        val context = itemView.context
        binding.titleTv.text = if (item.titleId != 0) context.getString(item.titleId) else ""
        if (item.subTitle != 0) {
            binding.subTitleTv.visibility = View.VISIBLE
            binding.subTitleTv.text = context.getString(item.subTitle)
            binding.subTitleTv.setOnClickListener { listener.onViewMoreItemViewTypeClicked() }
        } else {
            binding.subTitleTv.visibility = View.GONE
        }
        // Cleared first so a rebound or recycled row does not keep the previous item's classes.
        binding.classesContainer.removeAllViews()
        // Only TodayLiveClasses entries get rows; other entries in moduleList are skipped.
        item.moduleList.filterIsInstance<TodayLiveClasses>().forEach { liveClass ->
            val row = TextView(context)
            // The server start time is parsed and formatted with the 12-hour pattern hh:mm a, so
            // 14:30 shows as 02:30 PM.
            val startTime = DateUtils3.formatDate(DateUtils3.parseServerTime(liveClass.startTime), "hh:mm a")
            row.text = "${liveClass.moduleName.orEmpty()}  $startTime"
            // setPadding takes raw pixels, so the 16 here is pixels, not dp.
            row.setPadding(0, 16, 0, 16)
            row.setOnClickListener { listener.onModuleClicked(toBundle(liveClass)) }
            binding.classesContainer.addView(row)
        }
    }

    /**
     * Null ids and names become empty strings; the bundle's other fields keep their defaults.
     */
    private fun toBundle(liveClass: TodayLiveClasses): PurchasedCourseModuleBundle =
        PurchasedCourseModuleBundle().apply {
            courseId = liveClass.courseId.orEmpty()
            courseName = liveClass.courseName.orEmpty()
            moduleId = liveClass.moduleId.orEmpty()
            moduleName = liveClass.moduleName.orEmpty()
            clickTag = LessonActionKeys.keys.liveClassTag()
        }
}
