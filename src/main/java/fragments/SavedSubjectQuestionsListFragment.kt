/*
 * Shows one subject's saved questions as a paged list, owned by a single `questions` list that the
 * adapter only ever gets copies of. onCreateView builds the RecyclerView, whose scroll listener
 * asks for more once the bottom is reached. onViewCreated reads the arguments, listens for
 * removals and loads the first page. loadPage appends each page to `questions` and resubmits it,
 * while `loading` and `allLoaded` keep requests from overlapping or continuing past the end.
 */
package fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import norrario.NorraRioService
import norrario.NorraRioSharedViewModel
import norrario.SavedQuestionViewHolder

/**
 * The saved questions of one subject (arguments subject_id and subject_name), a page at a time as
 * the list is scrolled to its end. A tapped question opens the question pages on it; a question
 * removed from the saved ones leaves the list.
 */
class SavedSubjectQuestionsListFragment : BaseFragment() {

    /**
     * Built on first use, which is the first loadPage call from onViewCreated.
     */
    private val service: NorraRioService by lazy {
        BaseRepository().getRetrofit().create(NorraRioService::class.java)
    }
    private val adapter = QuestionsAdapter()
    /**
     * Each change is submitted to the adapter as a new ArrayList, because ListAdapter skips a list
     * instance it already holds and would not diff the mutated one.
     */
    private val questions = ArrayList<SavedSubjectQuestionData>()
    private var subjectId = ""
    private var subjectName = ""
    /**
     * True while a request is in flight, so repeated scroll callbacks at the bottom start no
     * second request.
     */
    private var loading = false
    /**
     * Set once a page returns fewer than PAGE_SIZE items; after that loadPage does nothing.
     */
    private var allLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Opened on top of the subjects, so the page hides what lies under it and keeps its taps.
        val background = TypedValue()
        if (requireContext().theme.resolveAttribute(android.R.attr.colorBackground, background, true)) {
            recyclerView.setBackgroundColor(background.data)
        }
        recyclerView.isClickable = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom, and onScrolled may fire several
                // times there; the two flags in loadPage absorb the repeats.
                if (!recyclerView.canScrollVertically(1)) loadPage()
            }
        })
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings and are sent to the server as such.
        subjectId = arguments?.getString("subject_id").orEmpty()
        subjectName = arguments?.getString("subject_name").orEmpty()
        (activity as? NorraRioActivity)?.setToolbarTitle(subjectName)
        // The view model is scoped to the activity, so a removal reported by another screen of the
        // same activity reaches this list; observing with viewLifecycleOwner stops it with the
        // view.
        ViewModelProvider(requireActivity()).get(NorraRioSharedViewModel::class.java)
            .questionRemovedEvent.observe(viewLifecycleOwner) { questionId ->
                questions.removeAll { it.qid == questionId }
                adapter.submitList(ArrayList(questions))
            }
        loadPage()
    }

    /** Asks for the next page of the subject's saved questions; none once a page came back short. */
    private fun loadPage() {
        if (loading || allLoaded) return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val language = BaseUiModule.localeManager.getCurrentLanguage()
                // The offset is the number of questions already held: after two full pages it is
                // 40, asking for items 40 to 59.
                val page = service.getSavedQuestions(subjectId, "", language, questions.size, PAGE_SIZE)
                    .data?.norraRio.orEmpty()
                // A full page of 20 leaves more to load; 13 or 0 marks the end.
                allLoaded = page.size < PAGE_SIZE
                page.forEach { question ->
                    questions.add(
                        SavedSubjectQuestionData(
                            id = question.qid,
                            qid = question.qid,
                            title = question.title,
                            question = question.data?.value.orEmpty(),
                            subjectName = subjectName,
                            subjectIdsList = arrayListOf(subjectId),
                            savedQuestionListData = question
                        )
                    )
                }
                adapter.submitList(ArrayList(questions))
            } catch (e: CancellationException) {
                // Rethrown so a cancellation when the view is destroyed ends the coroutine instead
                // of showing the failure toast.
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            } finally {
                // Cleared on success and failure alike, so a failed page is asked for again on the
                // next scroll to the bottom.
                loading = false
            }
        }
    }

    private class QuestionsAdapter :
        ListAdapter<SavedSubjectQuestionData, SavedQuestionViewHolder>(QuestionDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedQuestionViewHolder =
            SavedQuestionViewHolder.create(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: SavedQuestionViewHolder, position: Int) {
            holder.bind(getItem(position), position)
        }
    }

    private class QuestionDiffCallback : DiffUtil.ItemCallback<SavedSubjectQuestionData>() {
        /**
         * Rows are matched by qid, so a removed question animates out rather than rebinding its
         * neighbours.
         */
        override fun areItemsTheSame(oldItem: SavedSubjectQuestionData, newItem: SavedSubjectQuestionData) =
            oldItem.qid == newItem.qid

        override fun areContentsTheSame(oldItem: SavedSubjectQuestionData, newItem: SavedSubjectQuestionData) =
            oldItem == newItem
    }

    companion object {
        /**
         * Serves both as the request limit and as the short-page test for the end.
         */
        private const val PAGE_SIZE = 20
    }
}
