/*
 * Shows a mixed list of month-year headers and section tests, choosing a view type from each
 * item's class and creating the matching view holder. Item changes are diffed by
 * SectionDiffCallback. When newSection is set, binding marks each test as a quiz by changing the
 * item object itself. The last list given to submitList is kept so callers can read it back.
 */
package app.sectionlist

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import resource.ResourceHelper
import app.monthview.MonthYearViewHolder
import app.sections.adapter.SectionDiffCallback
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.ui.MonthYear
import ui.testseries.sectionitem.TestSeriesSectionViewHolder

class SectionsAdapter(
    val resources: Resources,
    private val newSection: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    /**
     * These codes are returned by getItemViewType and matched in onCreateViewHolder, and any item
     * of another class maps to -1.
     */
    private val VIEW_TYPE_MONTH_YEAR = 1
    private val VIEW_TYPE_TEST = 2
    private val VIEW_TYPE_UNKNOWN = -1

    private var submittedList: List<Any>? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MonthYear -> VIEW_TYPE_MONTH_YEAR
            is TestSeriesSectionTest -> VIEW_TYPE_TEST
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            VIEW_TYPE_MONTH_YEAR -> viewHolder = MonthYearViewHolder.factory.create(parent.context, layoutInflater, parent)
            VIEW_TYPE_TEST -> viewHolder = TestSeriesSectionViewHolder.factory.create(parent.context,
                                                                                      layoutInflater,
                                                                                      parent, null, sectionHelper)
            else -> viewHolder = null
        }
        // Only the two known view types are supported, and any other value makes this non-null
        // assertion throw.
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when(holder) {
            is MonthYearViewHolder -> holder.bindMonthYear(item as MonthYear)
            is TestSeriesSectionViewHolder -> {
                (item as? TestSeriesSectionTest)?.let {
                    // The shared item is changed in place, so each bind sets isTypeQuiz to
                    // newSection, while testType is overwritten only when newSection is true.
                    it.isTypeQuiz = newSection
                    if (newSection) {
                        it.testType = "QUIZ"
                    }
                }
                holder.bind(item as TestSeriesSectionTest)
            }
        }
    }

    override fun submitList(list: MutableList<Any>?) {
        super.submitList(list)
        // Holds the same reference that was passed to super, and it stays null until the first
        // call or after null is submitted.
        this.submittedList = list
    }

    fun getSubmittedList() = submittedList

    /**
     * Built on first use when a test view holder is created, then shared by every test holder.
     */
    val sectionHelper: ResourceHelper by lazy {
        ResourceHelper(resources)
    }

    /** The item at position, for the list's item decoration. */
    public override fun getItem(position: Int): Any = super.getItem(position)
}
