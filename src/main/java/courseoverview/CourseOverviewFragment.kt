/*
 * Shows a course's overview items in a vertical RecyclerView. Once the activity is created, the
 * demo flag is read from the arguments, the layout manager is set, and the host CourseActivity's
 * overview LiveData is observed. The first CourseOverview builds the adapter, which captures the
 * flag at that moment, so the flag must be set before then.
 */
package courseoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.course.overview.CourseOverview

class CourseOverviewFragment : BaseFragment() {
    private var hasDemo = false
    private var adapter: CourseOverviewAdapter? = null

    companion object {
        /**
         * Callers use getDemoKey to put the flag into the bundle they pass to newInstance.
         */
        private var DEMO_KEY = "has_demo"
        fun newInstance(bundle: Bundle): CourseOverviewFragment {
            val courseOverview = CourseOverviewFragment()
            courseOverview.arguments = bundle
            return courseOverview
        }

        fun getDemoKey(): String {
            return DEMO_KEY
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restored before observing starts, so the adapter built from the first overview sees the
        // flag.
        restoreDemoArgument()
        initViews()
    }

    private fun restoreDemoArgument() {
        // Without the key, the field keeps its false default or whatever setHasDemo stored.
        if (arguments?.containsKey(DEMO_KEY) == true) {
            setHasDemo(requireArguments().getBoolean(DEMO_KEY, false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)


        return inflater.inflate(R.layout.fragment_course_overview, container, false)
    }

    /**
     * Needs the view from onCreateView, and the host activity must be a CourseActivity for the
     * cast to succeed.
     */
    fun initViews() {
        initRV()
        (activity as CourseActivity).courseViewModel.overviewLiveData.observe(viewLifecycleOwner,::onOverviewChanged)

    }

    /**
     * Null or any other type of emission is ignored.
     */
    private fun onOverviewChanged(it: Any?) {
        if (it is CourseOverview) {
            showOverview(it)
        }
    }

    /**
     * Only the first CourseOverview is shown. Later ones are dropped because the adapter already
     * exists. A view without an adapter gets it and the decoration once.
     */
    private fun showOverview(it: CourseOverview) {
        if (adapter == null) {
            adapter = CourseOverviewAdapter(hasDemo)
            adapter?.submitList(it.items)
        }
        requireView().findViewById<RecyclerView>(R.id.courseOverviewRV).apply {
            // Inside apply, adapter refers to the RecyclerView's own property, hence the qualified
            // fragment field below.
            if (adapter == null) {
                addItemDecoration(CourseOverviewItemDecoration(requireContext()))
                adapter = this@CourseOverviewFragment.adapter
            }
        }
    }


    private fun initRV() {
        requireView().findViewById<RecyclerView>(R.id.courseOverviewRV)
            .layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Only affects an adapter not yet created.
     */
    fun setHasDemo(hasDemo: Boolean) {
        this.hasDemo = hasDemo
    }
}
