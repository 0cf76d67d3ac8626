/*
 * Shows a chapter's study notes as a vertical list. The ChapterLessonsBundle in the arguments
 * supplies the goal details the adapter binds cards with, as well as the subject and chapter ids
 * of the request. The ViewModel is shared at activity scope and built with a ChapterRepository.
 * The fragment observes its study notes result and passes only successful lists to the adapter.
 */
package chapter.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChapterDrariRoFragmentBinding
import app.galvevan.repository.ChapterRepository
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bralara.SuperDetailsBundle
import com.dornerio.tbapp.models.galveVan.bundle.ChapterLessonsBundle
import com.dornerio.tbapp.models.galveVan.request.SectionRequest
import com.dornerio.tbapp.network.RequestResult

/** The chapter's study notes page: each topic's title, then its note cards; a card opens its note. */
class ChapterDrariRoFragment : BaseFragment() {

    private lateinit var binding: ChapterDrariRoFragmentBinding
    lateinit var viewModel: ChapterTabViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.study_module.R.layout.chapter_study_notes_fragment,
            container,
            false
        )
        // onViewCreated casts this root to RecyclerView, so the layout's root view must be one.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a bundle under pageBundle, the goal id and title become empty, isSuper becomes
        // false, and the request carries null subject and chapter ids.
        val bundle = arguments?.getParcelable<ChapterLessonsBundle>("pageBundle")
        val superDetails = SuperDetailsBundle(bundle?.goalId.orEmpty(), bundle?.goalTitle.orEmpty(), bundle?.isSuper ?: false)
        val adapter = PracticeAdapter(requireContext(), parentFragmentManager, requireActivity(), superDetailsBundle = superDetails)
        (binding.root as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // Scoped to requireActivity, so this fragment shares one ChapterTabViewModel with other
        // fragments of the activity; the factory builds one only when the activity's store holds
        // none yet.
        viewModel = ViewModelProvider(requireActivity(), ViewModelInitializerFactory(ChapterTabViewModel::class) {
            ChapterTabViewModel(ChapterRepository(resources))
        })[ChapterTabViewModel::class.java]
        // Bound to viewLifecycleOwner, so the observer ends with the view. Results that are not
        // Success are ignored, and the list keeps whatever it last showed.
        viewModel.study_notes_result.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) adapter.submitList(result.data as List<Any>)
        }
        // The request runs in every onViewCreated, so a view made again loads its notes again.
        viewModel.getDrariRoScreenData(SectionRequest(bundle?.subjectId, bundle?.chapterId), "")
    }

    companion object {
        /**
         * The bundle is stored as the arguments unchanged; onViewCreated reads a
         * ChapterLessonsBundle from it under the key pageBundle.
         */
        fun newInstance(bundle: Bundle?): ChapterDrariRoFragment =
            ChapterDrariRoFragment().apply { arguments = bundle }
    }
}
