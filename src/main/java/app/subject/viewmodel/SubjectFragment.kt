/*
 * Chapter list screen. onCreateView inflates the layout, whose root must be a RecyclerView.
 * onViewCreated reads the page bundle from the arguments, wires ChapterCardAdapter, observes one
 * of the view model's two LiveData streams, and then starts the matching load. Successful results
 * are passed to the adapter, which picks a card or empty-state holder per item.
 */
package app.subject.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubjectFragmentBinding
import app.galvevan.repository.SubjectRepository
import app.galvevan.ui2.GalveVanDiffCallback
import app.nodata.NoDataViewHolder
import app.study.ui.SimpleCardViewHolder
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.galveVan.NoDataComponent
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import com.dornerio.tbapp.models.galveVan.request.ChapterRequest
import com.dornerio.tbapp.network.RequestResult

/**
 * The subject screen that SubjectActivity shows, opened with the subject's page bundle: the
 * subject's chapters as cards with the student's progress, in study notes (defaultScreen
 * drariRo) or else in practice. A card opens its chapter.
 */
class SubjectFragment : BaseFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: SubjectFragmentBinding

    /**
     * Null until onViewCreated reads the arguments, and also null when they carry no bundle.
     */
    var pageBundle: SubjectPageBundle? = null
        private set

    /**
     * The factory builds the view model over a SubjectRepository on this fragment's resources.
     * viewModels scopes it to the fragment, so it outlives view recreation.
     */
    private val viewModel: SubjectTabViewModel by viewModels {
        ViewModelInitializerFactory(SubjectTabViewModel::class) {
            SubjectTabViewModel(SubjectRepository(resources))
        }
    }

    /**
     * Inner, so its holders can be given this fragment's childFragmentManager.
     */
    private val chapterAdapter = ChapterCardAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.subject_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bundle, defaultScreen is null, so the practice path runs below with a null
        // subjectId.
        pageBundle = arguments?.getParcelable("pageBundle")
        (binding.root as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = chapterAdapter
        }
        // Uses the same test as the load below, so the observed stream is the one that gets
        // filled.
        val chapters = if (pageBundle?.defaultScreen == NOTES) viewModel.drariRoData else viewModel.practiceData
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Results
        // other than Success leave the current list shown.
        chapters.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) {
                // Unchecked cast: the data is trusted to be a list of card or empty-state items.
                chapterAdapter.submitList(result.data as List<Any>)
            }
        }
        val request = ChapterRequest(pageBundle?.subjectId)
        if (pageBundle?.defaultScreen == NOTES) {
            viewModel.loadDrariRoScreenData(request, "")
        } else {
            viewModel.loadPracticeData(request)
        }
    }

    /** The chapter cards, and the empty state when the subject has none. */
    private inner class ChapterCardAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

        /**
         * Each view type is the holder's layout id. Every item that is not a
         * SimpleCardWithProgress gets the empty-state type.
         */
        override fun getItemViewType(position: Int): Int =
            if (getItem(position) is SimpleCardWithProgress) SimpleCardViewHolder.layoutRes else NoDataViewHolder.layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == SimpleCardViewHolder.layoutRes) {
                // Passing childFragmentManager makes anything the card shows belong to this
                // fragment.
                SimpleCardViewHolder.create(inflater, parent, childFragmentManager)
            } else {
                NoDataViewHolder.create(inflater, parent)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            // Each cast must match the holder's type, so an item of any other kind in the
            // empty-state holder throws.
            when (holder) {
                is SimpleCardViewHolder -> holder.bind(item as SimpleCardWithProgress)
                is NoDataViewHolder -> holder.bind(item as NoDataComponent)
            }
        }
    }

    companion object {
        const val NOTES = "drariRo"

        fun newInstance(pageBundle: SubjectPageBundle): SubjectFragment {
            val fragment = SubjectFragment()
            val bundle = Bundle()
            // The same key SubjectActivity passes the bundle under.
            bundle.putParcelable("pageBundle", pageBundle)
            // Arguments survive recreation of the fragment, so onViewCreated can read the bundle
            // again.
            fragment.arguments = bundle
            return fragment
        }
    }
}
