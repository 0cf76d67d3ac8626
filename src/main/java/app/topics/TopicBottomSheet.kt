/*
 * Shows a titled bottom sheet listing the topics of a `TopicBundle` and reports taps through
 * `topicOnClickCallBack`. `onCreateView` inflates the binding. `onViewCreated` then sets up the
 * list, creates a `TopicAdapter` and submits the bundle's list, in that order, because the submit
 * step needs the adapter. `setTopicList` changes the bundle's list but does not resubmit it.
 */
package app.topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopicListBottomSheetDialogBinding
import chapter.practice.ChapterTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.galveVan.bundle.TopicBundle
import com.dornerio.tbapp.models.galveVan.response.Topic
import com.dornerio.tbapp.resource_module.R

class TopicBottomSheet(
    private var topicBundle: TopicBundle?, chapterTabViewModel: ChapterTabViewModel?, private val topicOnClickCallBack: (topic: Topic) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Assigned in `onCreateView`; every helper that touches it must run after that.
     */
    lateinit var binding: TopicListBottomSheetDialogBinding

    /**
     * Readable from outside but assigned only in `setupAdapter`, so it stays null until the view
     * is created.
     */
    var adapter: TopicAdapter? = null
        private set

    /**
     * With a null bundle, neither the title, the layout manager nor the decoration is set.
     */
    private fun initViews() {
        topicBundle?.let {
            binding.titleText.text = it.title
            binding.topicsRecyclerView.layoutManager = LinearLayoutManager(
                activity, RecyclerView.VERTICAL, false
            )
            // The decoration gives group-title rows horizontal and bottom spacing.
            context?.let { ctx ->
                binding.topicsRecyclerView.addItemDecoration(TopicItemDecoration(ctx))
            }
        }
    }

    private fun setupAdapter() {

        adapter = TopicAdapter(topicOnClickCallBack)
        binding.topicsRecyclerView.adapter = adapter
    }

    /**
     * Runs after `setupAdapter`, which sets `adapter`; with a null bundle, nothing is submitted.
     */
    private fun submitTopics() {
        topicBundle?.let {
            adapter?.run {
                submitList(it.list)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetInverseColorDialogTheme
    }

    /**
     * Replaces the bundle's list only when both the list and the bundle are non-null. The change
     * reaches the screen only if made before `onViewCreated`, where `submitTopics` runs.
     */
    fun setTopicList(list: List<Any>?) {
        list?.let {
            topicBundle?.let { topicMeta ->
                topicMeta.list = it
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
            com.dornerio.study_module.R.layout.topic_list_bottom_sheet_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupAdapter()
        submitTopics()
    }
}
