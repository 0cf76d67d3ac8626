/*
 * Shows one recently viewed faculty member: name, designation, selections count, photo and a
 * nested vertical list of lessons. Tapping the photo or the name builds an educator navigation
 * bundle and asks BaseObreDexModule to start the educators screen. The nested adapter and layout
 * manager are made on the first bind and reused, and each bind submits a fresh copy of the lesson
 * list.
 */
package app.recentlyviewed

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSuperRecentlyViewedFacultyItemBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.base_bralara.BaseObreDexModule
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.faculty.EducatorActivityBundle
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedFacultyData

class RecentlyViewedFacultyViewHolder(val binding: LayoutSuperRecentlyViewedFacultyItemBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var adapter: LessonListAdapter
    private var layoutManager : SmoothScrollLayoutManager? = null

    fun bind(facultyData: RecentlyViewedFacultyData) {
        binding.facultyNameTv.text = facultyData.facultyName
        binding.designationTv.text = facultyData.designation

        val selections = facultyData.selections
        // The selections text is set only when selections is non-null. Otherwise the text is
        // cleared.
        selections?.let {
            // For selections of 150, the text reads "150 Selections" with the number in bold.
            val selectionText = "<b>" + it + "</b> Selections"
            binding.selectionsTv.text = Html.fromHtml(selectionText)
        } ?: run { binding.selectionsTv.text = "" }

        ImageUtils.loadImage(itemView.context, binding.facultyImageIv, facultyData.facultyImageUrl ?: "")
        binding.facultyImageIv.setOnClickListener {
            openFaculty(facultyData)
        }
        binding.facultyNameTv.setOnClickListener {
            openFaculty(facultyData)
        }
        // Runs once per holder because adapter is lateinit and assigned only here; rebinding
        // reuses the attached adapter and layout manager.
        if (!::adapter.isInitialized) {
            adapter = LessonListAdapter()
            layoutManager = SmoothScrollLayoutManager(binding.lessonsRv.context, RecyclerView.VERTICAL,false)
            layoutManager?.apply {
                this.setOrientation(RecyclerView.VERTICAL)
            }
            binding.lessonsRv.layoutManager = layoutManager
            binding.lessonsRv.adapter = adapter
        }
        adapter.submitList(facultyData.lessonsList.toMutableList())
    }

    private fun openFaculty(facultyData: RecentlyViewedFacultyData) {
        // facultyId falls back to an empty string when null, goalId is passed unchanged, and the
        // source-screen label is the same for every faculty member opened from here.
        val navigationData = EducatorActivityBundle(
                goalId = facultyData.goalId,
                facultyId = facultyData.facultyId?:"",
                whichScreen = "ZalteTia Landing Page"
        )
        BaseObreDexModule.handleAction(
                Triple(
                        itemView.context,
                        navigationData,
                        BaseObreDexModule.ACTIONS.START_EDUCATORS_ACTIVITY
                )
        )
    }

    companion object {
        val layoutRes: Int = R.layout.layout_super_recently_viewed_faculty_item

        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RecentlyViewedFacultyViewHolder {
            val binding: LayoutSuperRecentlyViewedFacultyItemBinding = DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return RecentlyViewedFacultyViewHolder(binding)
        }
    }
}
