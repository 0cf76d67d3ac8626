package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.examscreen.LearnFragment
import com.dornerio.tbapp.R

/**
 * The screen of one exam, opened from the dashboard's exam tab and from ExamScreenActivity. Its
 * arguments carry "exam_id" and, optionally, "tab_name", the tab to open on.
 */
class ExamScreenFragment : Fragment() {

    val examId: String?
        get() = arguments?.getString("exam_id")

    val tabName: String?
        get() = arguments?.getString("tab_name")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.exam_screen_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .replace(R.id.exam_screen_content, LearnFragment.newInstance(Bundle(requireArguments()))).commit()
    }

    companion object {
        fun newInstance(bundle: Bundle): ExamScreenFragment {
            val fragment = ExamScreenFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getInstance(bundle: Bundle): ExamScreenFragment = newInstance(bundle)
    }
}
