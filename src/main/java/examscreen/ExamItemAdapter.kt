/*
 * Shows a mixed list of exam-screen items in one RecyclerView, such as test series, section
 * titles, courses and attempted-test cards. Each item's class picks a layout resource id, and that
 * id is also used as the view type. onCreateViewHolder maps the id back to a holder, and
 * onBindViewHolder matches the holder and casts the item to the matching model.
 * ExamItemDiffCallback decides which rows change when a new list is submitted. The exam id, exam
 * name, source screen and view model reach only the holders whose create methods take them.
 */
package examscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter

import attemptedtest.AttemptedTestCardViewHolder

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.allCourses.PopularCourse
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.viewType.AttemptedTestSeriesViewType
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView
import com.dornerio.tbapp.models.viewType.SectionTitleViewType

import app.search.items.CourseViewHolder

import examviews.AttemptedTestSeriesViewHolder
import viewholders.TestSeriesViewHolder

import livepanel.explore.ExploreTitleViewHolder

import resource.ResourceHelper

import app.select.viewholders.LiveSectionTitleViewHolder
import liveclasses.PopularCourseViewHolder

import app.utils2.PlaceholderHelper

import ui.testseries.sectionitem.TestSeriesSectionViewHolder

import app.course.module.SectionTitleViewHolder

import unnamed.ExamScreenViewModel

import popularcourses.ViewAllViewHolder

/**
 * Items are typed as Any, so the model class is the only thing that tells rows apart; a new model
 * type needs a branch in getItemViewType, onCreateViewHolder and onBindViewHolder alike.
 */
class ExamItemAdapter(
    private val context: Context,
    private val examViewModel: ExamScreenViewModel,
    fragmentManager: FragmentManager,
    private val examId: String,
    private val fromScreen: String,
    private val examName : String
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    ExamItemDiffCallback()
) {

    /**
     * Built from the context's resources and passed only to TestSeriesSectionViewHolder.create.
     */
    private val formatter = ResourceHelper(context.resources)

    init {
        initTracker()
    }

    private fun initTracker() {
        PlaceholderHelper()
    }

    /**
     * Widened to public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position : Int): Any {
        return super.getItem(position) as Any
    }

    /**
     * The branches are tried in order and the first class match wins, so a model that is an
     * instance of two listed types gets the earlier layout.
     */
    override fun getItemViewType(position: Int): Int {

        super.getItemViewType(position)

        // Fallback for items that match no branch below.
        var layout: Int = R.layout.exam_quick_access

        var activeView : Any?=null

        activeView = getItem(position)
        if (activeView is ViewAttemptedTestCard) {
            layout = R.layout.item_view_attempted_test_card
        } else if (activeView is TestSeriesExploreSectionTitle) {
            layout = R.layout.item_test_series_section_title
        } else if (activeView is ViewAllModel) {
            layout = ViewAllViewHolder.getLayout()
        } else if (activeView is TestSeries) {
            layout = TestSeriesViewHolder.getLayout()
        } else if (activeView is TestSeriesSectionTest) {
            layout = TestSeriesSectionViewHolder.layoutRes
        } else if (activeView is AttemptedTestSeriesViewType) {
            layout = AttemptedTestSeriesViewHolder.getLayout()
        } else if (activeView is LiveSectionTitleView) {
            layout = LiveSectionTitleViewHolder.getLayout()
        } else if (activeView is SectionTitleViewType) {
            layout = SectionTitleViewHolder.layoutId
        } else if (activeView is Course) {
            layout = R.layout.course_item
        } else if (activeView is PopularCourse) {
            layout = PopularCourseViewHolder.layoutRes
        }

        return layout

    }

    /**
     * The holder type picks the cast. For example, a ViewAllModel row gets the ViewAllViewHolder
     * layout, so a ViewAllViewHolder is created and binds the item as ViewAllModel. If a holder is
     * paired with another model type, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val activeView: Any = getItem(position)

        if (holder is TestSeriesSectionViewHolder) {
            holder.bind(activeView as TestSeriesSectionTest)
        } else if (holder is TestSeriesViewHolder) {
            holder.bind(activeView as TestSeries, null)
        } else if (holder is SectionTitleViewHolder) {
            holder.bind(activeView as SectionTitleViewType)
        } else if (holder is CourseViewHolder) {
            holder.bind(null, activeView as Course)
        } else if (holder is AttemptedTestSeriesViewHolder) {
            holder.bind(activeView as AttemptedTestSeriesViewType)
        } else if (holder is LiveSectionTitleViewHolder) {
            // Passes the fixed string "Exam" as the second bind argument.
            holder.bind(activeView as LiveSectionTitleView, "Exam")
        } else if (holder is PopularCourseViewHolder) {
            holder.bind(activeView as PopularCourse)
        } else if (holder is ExploreTitleViewHolder) {
            holder.bind(activeView as TestSeriesExploreSectionTitle)
        } else if (holder is AttemptedTestCardViewHolder) {
            holder.bind(activeView as ViewAttemptedTestCard)
        } else if (holder is ViewAllViewHolder) {
            holder.bind(activeView as ViewAllModel)
        }

    }

    /**
     * viewType is the layout id returned by getItemViewType, so each branch compares against the
     * same id that method used for that model.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(viewGroup.context)

        var holder: RecyclerView.ViewHolder? = null

        // The only holder that receives the formatter; its fourth argument is always null here.
        if (viewType == TestSeriesSectionViewHolder.layoutRes) {
            holder = TestSeriesSectionViewHolder.create(
                context,
                layoutInflater,
                viewGroup,
                null,
                formatter
            )
        } else if (viewType == TestSeriesViewHolder.getLayout()) {
            holder = TestSeriesViewHolder.create(context, layoutInflater, viewGroup)
        } else if (viewType == AttemptedTestSeriesViewHolder.getLayout()) {
            holder = AttemptedTestSeriesViewHolder.create(context, layoutInflater, viewGroup)
        } else if (viewType == R.layout.item_view_attempted_test_card) {
            // The attempted-test card is the only holder given the exam id and name; its third
            // argument is fixed to false.
            holder = AttemptedTestCardViewHolder.create(
                layoutInflater,
                viewGroup,
                false,
                examId,
                examName
            )
        } else if (viewType == R.layout.item_test_series_section_title) {
            holder = ExploreTitleViewHolder.create(viewGroup.context, layoutInflater, viewGroup)
        } else if (viewType == ViewAllViewHolder.getLayout()) {
            // The view-all holder receives the exam view model.
            holder = ViewAllViewHolder.create(layoutInflater, viewGroup, examViewModel)
        } else if (viewType == LiveSectionTitleViewHolder.getLayout()) {
            holder = LiveSectionTitleViewHolder.create(layoutInflater, viewGroup)
        } else if (viewType == SectionTitleViewHolder.layoutId) {
            holder = SectionTitleViewHolder.create(context, layoutInflater, viewGroup)
        } else if (viewType == R.layout.course_item) {
            // The course holder receives fromScreen.
            holder = CourseViewHolder.create(context, layoutInflater, viewGroup, fromScreen)
        } else if (viewType == PopularCourseViewHolder.layoutRes) {
            holder = PopularCourseViewHolder.create(layoutInflater, viewGroup)
        }

        // A view type with no branch above, such as the exam_quick_access fallback, leaves holder
        // null, and the !! then throws.
        return holder!!
    }
}
