/*
 * Renders the saved question at one position of a list into a web view through
 * QuestionWebRenderer, and keeps it in step with a view model scoped to the activity. init fills
 * any missing state from the arguments and the view model, then subscribes to three streams. Vote
 * events switch the page's like/dislike display and the question's vote. Explanation changes
 * re-render the page. Question updates copy new data into the matching entry and re-render it. The
 * list is held by reference, not copied, so votes and data written here change the same objects
 * other holders see.
 */
package app.solution.ui

import norrario.NorraRioSharedViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.toast.convert
import app.utils.ToastUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_question.ObservableWebView
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.base_question.QuestionWebRenderer
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.models.norraRio.LikeDislikedSavedQuestionItem
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.saved_module.R
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import databinding.SubjectQuestionDescriptionBinding

/**
 * Shows one saved question in a web view. Its state comes from newInstance, or, recreated by the
 * system, from its arguments, its parent and the shared view model; requireContext() is cast to
 * NorraRioActivity, so it must be hosted there.
 */
class QuestionDescriptionFragment : BaseFragment() {
    /**
     * Stays -1 until newInstance or the arguments set it; it indexes questionData in every lookup.
     */
    private var position = -1
    private var testQuestionPage: QuestionHost? = null
    private var reattemptTestQuestionPage: ReattemptQuestionPage? = null
    private var questionData: MutableList<SavedQuestionListData>? = null
    private var subjectName = ""
    lateinit var binding: SubjectQuestionDescriptionBinding
    private lateinit var norraRioSharedViewModel: NorraRioSharedViewModel
    /**
     * Starts as true. updateWebView replaces it with the view model's explanation state whenever
     * that has a value, and every render passes it on.
     */
    var showExplanation = true

    companion object Factory {
        fun newInstance(
            position: Int,
            testQuestionPage: QuestionHost,
            reattemptTestQuestionPage: ReattemptQuestionPage,
            data: MutableList<SavedQuestionListData>,
            subjectName: String,
        ): QuestionDescriptionFragment {
            // The values go into fields; the position and subject name also into the arguments,
            // from which a page recreated by the system reads them again.
            return QuestionDescriptionFragment().apply {
                arguments = bundleOf("position" to position, "subject_name" to subjectName)
                this.position = position
                this.testQuestionPage = testQuestionPage
                this.reattemptTestQuestionPage = reattemptTestQuestionPage
                this.questionData = data
                this.subjectName = subjectName
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_subject_question_description,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun updateWebView() {
        // A null state keeps the previous showExplanation.
        norraRioSharedViewModel.showExplanationState().value?.let { showExplanation = it }
        val webView = binding.webViewQuestion
        // Nothing is rendered while no ReattemptQuestionPage is set.
        reattemptTestQuestionPage?.run {
            QuestionWebRenderer.renderSavedQuestion(this, webView, position, questionData!![position], showExplanation)
        }
    }

    private fun showActivityTitle() {
        // A non-empty subject name wins. Otherwise the title of the question's first global
        // concept is used, and a missing or empty title leaves the toolbar unchanged.
        if (subjectName.isNotEmpty()) {
            (requireContext() as NorraRioActivity).setToolbarTitle(
                subjectName
            )
        } else {
            questionData?.let {
                val data = it[position]
                val title = data.globalConcepts?.get(0)?.s?.title
                if (title?.isNotEmpty() == true) {
                    (requireContext() as NorraRioActivity).setToolbarTitle(
                        title
                    )
                }
            }
        }
    }

    private fun observeViewModel() {
        /* Observe like / dislike button click */
        norraRioSharedViewModel.voteEvent().convert().observe(viewLifecycleOwner) { postVoteToWebView(it) }
        // LiveData delivers a value it already holds on subscribing, so this can render again
        // right after init's own updateWebView.
        norraRioSharedViewModel.showExplanationState().observe(viewLifecycleOwner) { updateWebView() }
        // Only the page whose question has the updated qid reacts. It copies the data field of
        // updatedQuestions' first entry into its own question and re-renders.
        norraRioSharedViewModel.questionUpdatedEvent.convert().observe(viewLifecycleOwner) { qid ->
            if ((questionData?.get(position)?.qid == qid)) {
                questionData!![position].also { question ->
                    question.data = (norraRioSharedViewModel.updatedQuestions().value?.get(0) as SavedQuestionListData).data
                    val webView = binding.webViewQuestion
                    reattemptTestQuestionPage?.let { page ->
                        questionData?.let { questions ->
                            QuestionWebRenderer.renderSavedQuestion(page, webView, position, questions[position], showExplanation)
                        }
                    }
                }
            }
        }
    }


    /* Post the vote status to the Webview */
    private fun postVoteToWebView(it: LikeDislikedSavedQuestionItem) {
        val webView = binding.webViewQuestion
        // post queues applyVote on the web view's message queue instead of running it inside the
        // observer callback.
        webView.post {
            applyVote(
                it,
                webView
            )
        }
    }

 
    private fun applyVote(
        it: LikeDislikedSavedQuestionItem,
        webView: ObservableWebView
    ) {
        // Every page receives each vote event. A page acts only when its position equals
        // currentPos and its list holds a question with the voted qid, and it then writes the vote
        // to the question at its own position.
        questionData?.let { questions ->
            questions.forEach { question ->
                if (question.qid == it.pair.second) {
                    if (position == it.currentPos) {
                        // Choosing the current vote again clears it. With vote 1 and event 1, the
                        // buttons go inactive and the vote becomes 0. With vote 0 or -1 and event
                        // 1, the like is shown, a toast appears and the vote becomes 1. Event
                        // values other than 1 and -1 do nothing.
                        val currentVote = question.vote
                        // 1 is a like, -1 a dislike, 0 no vote
                        when (it.pair.first.toInt()) {
                            1 -> {
                                if (currentVote != 1) {
                                    webView.loadUrl("javascript:showLikeOnSolution()")
                                    ToastUtils.showToast(
                                        context,
                                        "Liked this Solution"
                                    )
                                    questionData?.let { data -> data[position].vote = 1 }
                                } else {
                                    webView.loadUrl("javascript:showInactiveLikeDislikeOnSolution()")
                                    questionData?.let { data -> data[position].vote = 0 }
                                }
                            }
                            -1 -> {
                                if (currentVote != -1) {
                                    webView.loadUrl("javascript:showDislikeOnSolution()")
                                    ToastUtils.showToast(
                                        context,
                                        "Disliked this Solution"
                                    )
                                    questionData?.let { data -> data[position].vote = -1 }
                                } else {
                                    webView.loadUrl("javascript:showInactiveLikeDislikeOnSolution()")
                                    questionData?.let { data -> data[position].vote = 0 }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private fun init() {
        initViewModel()
        // A page recreated by the system holds only its arguments: its questions are the shared
        // view model's (the question objects of the parent's list), and its renderer, once they
        // are there, the parent fragment.
        if (questionData == null) {
            position = requireArguments().getInt("position")
            subjectName = requireArguments().getString("subject_name").orEmpty()
            // The as? casts check only for a Success and a MutableList. Any other result leaves
            // questionData null, and then no renderer is set either.
            questionData = (norraRioSharedViewModel.getNorraRioResult().value as? RequestResult.Success<*>)?.data as? MutableList<SavedQuestionListData>
            reattemptTestQuestionPage = questionData?.let { parentFragment as? ReattemptQuestionPage }
        }
        // The observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // registered again for each new view.
        observeViewModel()
        updateWebView()
        showActivityTitle()
    }

    private fun initViewModel() {
        // Scoped to the activity, so the activity and all its pages share one instance.
        norraRioSharedViewModel = ViewModelProvider(
            requireActivity(),
        )[NorraRioSharedViewModel::class.java]
    }
}
