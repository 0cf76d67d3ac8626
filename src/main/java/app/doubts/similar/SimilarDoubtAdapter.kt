/*
 * Sorts a mixed list of doubts, saved questions and headings into four row kinds and pairs each
 * kind with its own view holder. getItemViewType maps each item's class, and for doubts its
 * isSimilarDoubt flag, to a private integer code. onCreateViewHolder turns that code into a
 * holder, and onBindViewHolder picks the bind call by the holder's class. One DoubtsRepo is
 * created lazily when the first holder is made and is then handed to the doubt and saved-question
 * holders on every bind.
 */
package app.doubts.similar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import doubt.moderation.DoubtItemViewHolder
import doubt2.HeadingViewHolder

class SimilarDoubtAdapter(
    private val similarDoubtSharedViewModel: SimilarDoubtSharedViewModel,
    private val fragment: FragmentManager,
    private val showActions: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(DoubtDiffCallback()) {

    /**
     * Left unset until the first onCreateViewHolder call; binding is always preceded by creating a
     * holder, so it is set before any bind reads it.
     */
    private lateinit var doubtsRepo: DoubtsRepo
    private val savedQuestionViewType = 1
    private val doubtViewType = 2
    private val headingViewType = 3
    private val similarDoubtViewType = 4

    /**
     * Creates the repository at most once, so every holder created by this adapter shares the same
     * instance.
     */
    private fun initRepo() {
        if (!::doubtsRepo.isInitialized) {
            doubtsRepo = DoubtsRepo()
        }
    }

    /**
     * Widens the protected ListAdapter accessor to public so SimilarDoubtItemDecoration can read
     * the item behind a position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is DoubtItemViewType -> {
                // A null flag counts as false, so such a doubt gets doubtViewType.
                if (item.isSimilarDoubt == true) {
                    similarDoubtViewType
                } else {
                    doubtViewType
                }
            }
            item is SavedQuestionListData -> {
                savedQuestionViewType
            }
            item is HeadingItemViewType -> {
                headingViewType
            }
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than the position's view type; each cast below
        // relies on onCreateViewHolder having built that holder for the matching item class.
        when (holder) {
            is SimilarDoubtViewHolder -> {
                val doubt = getItem(position) as DoubtItemViewType
                holder.bindItem(doubt, doubtsRepo)
            }
            is SimilarQuestionViewHolder -> {
                val savedQuestionListData = getItem(position) as SavedQuestionListData
                holder.bind(savedQuestionListData, doubtsRepo)
            }
            is HeadingViewHolder -> {
                val item = getItem(position)
                holder.bind(item as HeadingItemViewType)
            }
            is DoubtItemViewHolder -> {
                val item = getItem(position)
                holder.bind(item as DoubtItemViewType)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        initRepo()
        val inflater = LayoutInflater.from(parent.context)
        // Non-similar doubts go to SimilarDoubtViewHolder, while similar doubts (code 4) go to
        // DoubtItemViewHolder.
        return if (viewType == doubtViewType) {
            SimilarDoubtViewHolder.FACTORY.create(inflater, parent, fragment, similarDoubtSharedViewModel, showActions)
        } else if (viewType == savedQuestionViewType) {
            SimilarQuestionViewHolder.factory.from(inflater, parent, fragment, similarDoubtSharedViewModel, showActions)
        } else if (viewType == headingViewType) {
            HeadingViewHolder.create(parent, inflater)
        } else if (viewType == similarDoubtViewType) {
            DoubtItemViewHolder.create(inflater, parent, fragment)
        } else null!!
    }


}
