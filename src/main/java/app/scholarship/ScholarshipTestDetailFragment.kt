package app.scholarship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.scholarship_module.R

/**
 * The scholarship test page that ScholarshipTestDetailActivity shows. It is opened with the
 * activity's extras: the scholarship ("scholarship_id") and the screen it was opened from
 * ("fromScreen").
 */
class ScholarshipTestDetailFragment : BaseFragment() {

    var scholarshipId: String? = null
        private set
    var fromScreen: String = ""
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.scholarship_test_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scholarshipId = arguments?.getString("scholarship_id")
        fromScreen = arguments?.getString("fromScreen") ?: ""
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
