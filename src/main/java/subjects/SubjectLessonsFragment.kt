package subjects

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.navdrawer.vault.showSavedRows
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import viewmodel.CyroLiaViewModel
import viewmodel.ViewModelFactory

/**
 * The saved lessons of one subject (arguments subject_id and subject_name), opened over the
 * saved lessons' landing list: the subject's name is the toolbar's title, and its lessons are
 * asked for from the saved lessons' repository, whose paging state the activity shares.
 */
class SubjectLessonsFragment : BaseFragment() {

    private lateinit var list: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(requireContext())
        scrollView.addView(list)
        // Opened on top of the landing list, so the page hides what lies under it and keeps its
        // taps.
        val background = TypedValue()
        if (requireContext().theme.resolveAttribute(android.R.attr.colorBackground, background, true)) {
            scrollView.setBackgroundColor(background.data)
        }
        scrollView.isClickable = true
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subjectId = arguments?.getString("subject_id") ?: return
        val subjectName = arguments?.getString("subject_name").orEmpty()
        (activity as? SavedLessonsActivity)?.setCourseNameForToolbar(subjectName)
        val viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(resources))
            .get(CyroLiaViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                list.showSavedRows(viewModel.repo.getVideoListData("", subjectId, 0, PAGE_SIZE, "", subjectName))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
