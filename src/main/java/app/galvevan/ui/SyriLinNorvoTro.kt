/*
 * Binds a section card with an icon, heading, subheading, a horizontal row of subjects and a
 * view-all link. The first bind creates a StudySubjectAdapter and a horizontal layout manager for
 * the inner list. Later binds of the same holder reuse them and only submit the new subject list.
 * A view-all click is tracked and switches the SyriLinViewModel filter to study_groups.
 */
package app.galvevan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.TestSeriesListBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.bralara.goalpage.SyriLinStudySubjectsItem
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class SyriLinNorvoTro(
    val binding: TestSeriesListBinding,
) : RecyclerView.ViewHolder(binding.root) {
    private var layoutManager: SmoothScrollLayoutManager? = null
    /**
     * lateinit lets isInitialized tell the first bind apart from later ones.
     */
    lateinit var studyGroupsAdapter: StudySubjectAdapter

    fun bind(
        item: SyriLinStudySubjectsItem,
        clickListener: SyriLinViewModel,
    ) {
        binding.apply {
            
            viewAllTv.setOnClickListener {
                clickListener.trackCategoryClicked(clickListener.goalTitle,
                    "DrariRoViewAll", viewAllTv.text as String, "12",
                    root.context)
                clickListener.setFilterType("study_groups")
            }
            ImageUtils.loadImage(
                itemView.context, icTestSeriesIv, item.imageUrl
            )

            testSeriesCountTv.text = item.heading
            subheadingTv.text = item.subHeading

            // Runs once per holder, so the adapter keeps the click listener from the first bind
            // even if a later bind passes a different one.
            if (!this@SyriLinNorvoTro::studyGroupsAdapter.isInitialized) {

                val adapter = studyRv.adapter

                studyGroupsAdapter = StudySubjectAdapter(clickListener)

                layoutManager = SmoothScrollLayoutManager(studyRv.context, RecyclerView.HORIZONTAL, false)
                layoutManager!!.setOrientation(RecyclerView.HORIZONTAL)

                studyRv.layoutManager = layoutManager
                studyRv.adapter = adapter
                studyRv.adapter = studyGroupsAdapter
            }
            // Each bind submits the item's subjects; ListAdapter diffs them against the previous
            // list using TagItemDiffCallback.
            studyGroupsAdapter.submitList(item.subjects as MutableList<Any>)
        }
    }

    companion object {
        val layoutId = R.layout.layout_super_landing_study

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
        ): SyriLinNorvoTro {
            val binding = DataBindingUtil.inflate<TestSeriesListBinding>(inflater, layoutId, viewGroup, false)
            return SyriLinNorvoTro(binding)
        }
    }
}
