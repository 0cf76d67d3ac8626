/*
 * Binds one list row that holds a vertical list of courses and a horizontal list of filter tags.
 * Both lists are backed by adapters that are built on the first bind and reused when the holder is
 * recycled. bindItem rebuilds the shared items list from the row's classes, pushes it to the
 * course adapter, and registers enroll and unenroll observers that feed updateItem. updateItem
 * then patches one entry of that same list by position, so bindItem must run before any update
 * arrives. The companion inflates the row layout and wraps it in a holder.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.category.CategorySpacingDecoration
import app.superbinding.CourseFilterBinding
import app.garrirex.GalraVelCourseViewModel
import app.toast.toLiveData
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.testbookSelect.response.AllCoursesWithTags
import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails
import com.dornerio.tbapp.bralara.R

class AllCoursesViewHolder(
    private val binding: CourseFilterBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built only on the first bindItem; the isInitialized checks below stop later binds from
     * replacing it.
     */
    lateinit var coursesAdapter: SuperCoursesAdapter

    lateinit var filtersAdapter: FilterTagsAdapter

    /**
     * Both lists use this field during setup, so after the first bind it holds the horizontal
     * filter manager, not the course one.
     */
    private var layoutManager: SmoothScrollLayoutManager? = null

    private var observedOwner: LifecycleOwner? = null

    /**
     * Backing list for coursesAdapter, handed to submitList directly and changed in place by
     * bindItem and updateItem; positions carried by update events index into it.
     */
    val items: MutableList<Any> = ArrayList()

    fun bindItem(
        item: AllCoursesWithTags,
        clickListener: GalraVelCourseViewModel,
        lifecycleOwner: LifecycleOwner,
        goalId: String,
        goalTitle: String,
        childFragmentManager: FragmentManager
    ) {

        if (!this::coursesAdapter.isInitialized) {
            val currentAdapter = binding.coursesRv.adapter
            coursesAdapter = SuperCoursesAdapter(clickListener, goalId, goalTitle, childFragmentManager)
            layoutManager =
                SmoothScrollLayoutManager(binding.coursesRv.context, RecyclerView.VERTICAL, false)
            layoutManager!!.setOrientation(RecyclerView.VERTICAL)
            binding.coursesRv.layoutManager = layoutManager
            binding.coursesRv.adapter = currentAdapter
            binding.coursesRv.adapter = coursesAdapter
        }

        if (!this::filtersAdapter.isInitialized) {
            val currentAdapter = binding.filterRv.adapter
            filtersAdapter = FilterTagsAdapter(clickListener, "classes")
            layoutManager = SmoothScrollLayoutManager(
                binding.filterRv.context,
                RecyclerView.HORIZONTAL,
                false,
            )
            layoutManager!!.setOrientation(RecyclerView.HORIZONTAL)
            binding.filterRv.layoutManager = layoutManager
            binding.filterRv.adapter = currentAdapter
            binding.filterRv.adapter = filtersAdapter

            // Adding the decoration inside the once-only branch keeps it from being stacked again
            // on every rebind.
            binding.filterRv.addItemDecoration(
                CategorySpacingDecoration(binding.filterRv.context)
            )
        }

        binding.filterRv.itemAnimator = null
        filtersAdapter.submitList(null)

        items.clear()

        // Null and empty classes both hide the course list: with an empty list, items stays empty
        // and the RecyclerView is GONE.
        if(item.classes.isNullOrEmpty()){
            binding.coursesRv.visibility = View.GONE

        }
        else{
            binding.coursesRv.visibility = View.VISIBLE
            item.classes?.let {
                items.addAll(it)
            }
        }

        binding.coursesRv.itemAnimator = null

        // Submitting null first drops the adapter's current list reference. ListAdapter ignores a
        // submit of the same list instance, and items is always that same instance, so without
        // this step the new contents would not be applied.
        coursesAdapter.submitList(null)
        coursesAdapter.submitList(items)
        filtersAdapter.notifyDataSetChanged()
        coursesAdapter.notifyDataSetChanged()

        // Observers on the enroll and unenroll streams are added once per lifecycle owner, and
        // both observers route to updateItem.
        if (observedOwner !== lifecycleOwner) {
            // The owner is compared by identity. Observers attached to an earlier owner stay in
            // place until LiveData removes them when that owner is destroyed.
            observedOwner = lifecycleOwner
            clickListener.enrollStateLiveData.toLiveData().observe(lifecycleOwner) { event ->
                updateItem(event, clickListener)
            }
            clickListener.unenrollStateLiveData.toLiveData().observe(lifecycleOwner) { event ->
                updateItem(event, clickListener)
            }
        }
    }

    /**
     * Applies one enroll or unenroll result: the Int is a position in items and the details
     * replace the entry there. Null details, or a position outside 0 until items.size (for example
     * 5 when items holds 5 entries), are ignored, and setMoreLoading(false) is then not called.
     */
    fun updateItem(
        item: Pair<PerticularSuperCoursesDetails?, Int>,
        model: GalraVelCourseViewModel
    ) {
        val details = item.first
        val position = item.second
        if (details != null) {
            if (position in 0 until items.size) {
                items[position] = details

                binding.coursesRv.itemAnimator = null
                // Resubmitting the same list instance triggers no diff, so notifyItemChanged is
                // what redraws the replaced row.
                coursesAdapter.submitList(items)
                coursesAdapter.notifyItemChanged(position)

                model.setMoreLoading(false)
            }
        }
    }

    companion object AllCoursesFactory {

        val layoutRes: Int = R.layout.item_super_all_courses_landing

        fun create(inflater: LayoutInflater, parent: ViewGroup): AllCoursesViewHolder {
            val binding: CourseFilterBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)

            return AllCoursesViewHolder(binding)
        }
    }
}
