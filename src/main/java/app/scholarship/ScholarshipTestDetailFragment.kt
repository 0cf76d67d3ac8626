package app.scholarship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.scholarship_module.R
import scholarship.adapters.ScholarshipDetailAdapter

/**
 * The scholarship test page that ScholarshipTestDetailActivity shows. It is opened with the
 * activity's extras: the scholarship ("scholarship_id") and the screen it was opened from
 * ("fromScreen"), and lists the scholarship's tests that the server answers for it.
 */
class ScholarshipTestDetailFragment : BaseFragment() {

    var scholarshipId: String? = null
        private set
    var fromScreen: String = ""
        private set

    private val viewModel: ScholarshipTestDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(ScholarshipTestDetailViewModel::class) {
            ScholarshipTestDetailViewModel(resources)
        }).get(ScholarshipTestDetailViewModel::class.java)
    }

    private lateinit var adapter: ScholarshipDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.scholarship_test_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scholarshipId = arguments?.getString("scholarship_id")
        fromScreen = arguments?.getString("fromScreen") ?: ""
        adapter = ScholarshipDetailAdapter(fromScreen)
        view.findViewById<RecyclerView>(R.id.scholarship_detail_rv).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewModel.result.observe(viewLifecycleOwner) { showResult(it) }
        // With no scholarship id nothing is asked for, and the page stays empty.
        scholarshipId?.let { viewModel.loadScholarshipTestDetail(it, null, null, fromScreen) }
    }

    private fun showResult(result: RequestResult<Any>) {
        view?.findViewById<View>(R.id.scholarship_detail_progress)?.visibility =
            if (result is RequestResult.Loading) View.VISIBLE else View.GONE
        if (result is RequestResult.Success) {
            // one row a test
            adapter.submitList((result.data as? List<*>).orEmpty().filterNotNull())
        }
    }

    companion object {
        fun newInstance(extras: Bundle?): ScholarshipTestDetailFragment {
            val fragment = ScholarshipTestDetailFragment()
            // The activity's extras are the fragment's arguments as they are.
            fragment.arguments = extras
            return fragment
        }
    }
}
