package app.scholarship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.scholarship_module.R
import com.dornerio.tbapp.test.TestQuestionsActivity

/**
 * The scholarship test page that ScholarshipTestDetailActivity shows. It is opened with the
 * activity's extras: the scholarship ("scholarship_id") and the screen it was opened from
 * ("fromScreen"). It lists the scholarship's tests, each opening the test.
 */
class ScholarshipTestDetailFragment : BaseFragment() {

    var scholarshipId: String? = null
        private set
    var fromScreen: String = ""
        private set

    private lateinit var testsLayout: LinearLayout
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.scholarship_test_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scholarshipId = arguments?.getString("scholarship_id")
        fromScreen = arguments?.getString("fromScreen") ?: ""
        val context = requireContext()
        testsLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        progressBar = ProgressBar(context)
        (view as FrameLayout).addView(testsLayout)
        view.addView(progressBar)

        val viewModel = ViewModelProvider(
            this,
            ViewModelFactory(ScholarshipTestDetailViewModel::class) { ScholarshipTestDetailViewModel(resources) }
        ).get(ScholarshipTestDetailViewModel::class.java)
        viewModel.result.observe(viewLifecycleOwner) { onResult(it) }
        if (viewModel.result.value == null) {
            viewModel.loadScholarshipTestDetail(scholarshipId.orEmpty(), arguments?.getString("testId"), arguments?.getString("sessionId"), fromScreen)
        }
    }

    private fun onResult(result: RequestResult<Any>) {
        progressBar.visibility = if (result is RequestResult.Loading) View.VISIBLE else View.GONE
        testsLayout.removeAllViews()
        val tests = ((result as? RequestResult.Success)?.data as? ScholarshipTest)?.data?.tests.orEmpty()
        if (result !is RequestResult.Loading && tests.isEmpty()) {
            testsLayout.addView(TextView(requireContext()).apply { setText(com.dornerio.tbapp.resource_module.R.string.no_data_found) })
        }
        for (test in tests) {
            testsLayout.addView(TextView(requireContext()).apply {
                text = test.title
                setOnClickListener { TestQuestionsActivity.start(it.context, test.id, "Scholarship") }
            })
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
