package com.dornerio.tbapp.android.modulelist.viewholders

import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCourseItemLearningPassBinding2
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel

/** The ribbon that offers the course pass; a tap asks the dashboard to show the pass dialog. */
class LearningPassRibbonViewHolder(
    private val binding: PurchasedCourseItemLearningPassBinding2,
    private val viewModel: PurchasedCourseDashboardViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.ribbonTv.setOnClickListener { viewModel.onLearningPassClicked.value = true }
    }
}
