/*
 * Bottom sheet that lists tag filters for a goal and closes itself once a tag is chosen. It shares
 * the activity-scoped GalraVelCourseViewModel with its TagStatsAdapter rows. It asks the view
 * model for tag data, and each Success result is submitted to the adapter. A tag tap in a row sets
 * the view model's enrolled flag to true, and the observer here then removes the sheet. The order
 * inside init matters because the goal id and view model must exist before the tag request and the
 * observers.
 */
package app.daltevia.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.bralara.R
import app.superbinding.FragmentDalteViaFilterBottomSheetBinding
import app.garrirex.GalraVelCourseViewModel

class FilterBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentDalteViaFilterBottomSheetBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: TagStatsAdapter
    private lateinit var viewModel: GalraVelCourseViewModel
    /**
     * Filled from the "goal_id" argument. If the key is absent, getString returns null and
     * toString turns it into the text "null", not the empty default.
     */
    var goalId: String = ""
    private fun loadGoalIdFromArguments() {
        arguments?.let {
            goalId = it.getString("goal_id").toString()
        }
    }

    /**
     * The enrolled flag is reset to false before observation starts. Otherwise a true left over
     * from an earlier tag tap would close the sheet as soon as the observer is attached.
     */
    private fun applyGoalFilter() {
        viewModel.getTagsDataForBottomSheet(goalId)
        viewModel.setEnrolled(false);

    }

    private fun observeViewModel() {
        // Both observers are tied to the view lifecycle, so they stop when the sheet's view is
        // destroyed.
        viewModel.tagsBottomSheetLiveData.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.enrolledLiveData.observe(viewLifecycleOwner, ::onCloseRequested)
    }

    private fun onResultChanged(result: RequestResult<*>) {
        // Only a Success with non-null data changes the list. Its payload is cast without a check,
        // so a payload that is not a list would throw ClassCastException.
        when (result) {
            is RequestResult.Error -> showError(result)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> result.data?.let {
                @Suppress("UNCHECKED_CAST")
                submitCourses(it as MutableList<Any>)
            }
        }
    }

    /**
     * The observer fires with the current value as well as later ones, so any true value removes
     * this fragment.
     */
    private fun onCloseRequested(isClosed: Boolean) {
        if (isClosed)
            parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun setupDialogWindow() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun setupCloseButton() {
        binding.closeIv.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private fun submitCourses(courses: List<Any>) {
        adapter.submitList(courses)
    }

    /**
     * The steps run in this order because each one needs the previous: the goal id, then the view
     * model, then the request and observers, then the adapter that uses the view model.
     */
    private fun init() {
        loadGoalIdFromArguments()
        initViewModel()
        applyGoalFilter()
        observeViewModel()
        initAdapter()
        setupCloseButton()
    }

    private fun initAdapter() {
        // Only the first call builds the layout manager and adapter and attaches them to tagsRv.
        // The non-null assertion throws if the fragment has no context at that point.
        if (!::adapter.isInitialized) {
            linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = context?.let {
                TagStatsAdapter(viewModel)
            }!!
            binding.tagsRv.apply {
                layoutManager = linearLayoutManager
                adapter = this@FilterBottomSheetFragment.adapter
            }
        }
    }

    private fun initViewModel() {
        // Scoping to the activity gives this sheet, its tag rows and other screens of the same
        // activity one shared view model instance.
        viewModel = ViewModelProvider(requireActivity()).get(
            GalraVelCourseViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogWindow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_super_course_filter_bottom_sheet,
            container,
            false,
        )

        return binding.root
    }

    override fun onStart() {
        // Runs at start, once the dialog window exists, to stretch the sheet to the full screen
        // width and height.
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun showLoading() {

    }

    private fun showError(result: Any) {

    }

    companion object {
        /**
         * The bundle is expected to carry the goal id under "goal_id".
         */
        fun newInstance(bundle: Bundle) = FilterBottomSheetFragment().apply {
            arguments = bundle
        }
    }
}
