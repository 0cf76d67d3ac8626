package questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.doubts.similar.SimilarDoubtAdapter
import app.doubts.similar.SimilarDoubtItemDecoration
import app.doubts.similar.SimilarDoubtSharedViewModel

/**
 * The list page of the similar-doubts sheet: the doubts and questions found for the draft, as the
 * activity's shared view model holds them. A tap on a row opens its detail through the same view
 * model, which the sheet observes.
 */
class SimilarDoubtQuestionFragment : Fragment() {

    private lateinit var similarDoubtViewModel: SimilarDoubtSharedViewModel
    private lateinit var adapter: SimilarDoubtAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        similarDoubtViewModel = ViewModelProvider(requireActivity()).get(SimilarDoubtSharedViewModel::class.java)
        adapter = SimilarDoubtAdapter(similarDoubtViewModel, childFragmentManager, true)
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = adapter
        list.addItemDecoration(SimilarDoubtItemDecoration())
        similarDoubtViewModel.similarDoubts.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    companion object {
        fun newInstance() = SimilarDoubtQuestionFragment()
    }
}
