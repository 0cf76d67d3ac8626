package app.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle

/**
 * The lesson list that LessonListActivity shows, opened with a lesson bundle (an empty one when
 * the list is opened from the study tab).
 */
class LessonListFragment : BaseFragment() {

    var lessonBundle: LessonBundle? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.lesson_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lessonBundle = arguments?.getParcelable("pageBundle")
    }

    companion object {
        fun newInstance(lessonBundle: LessonBundle): LessonListFragment {
            val fragment = LessonListFragment()
            val bundle = Bundle()
            // The same key LessonListActivity passes the bundle under.
            bundle.putParcelable("pageBundle", lessonBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
