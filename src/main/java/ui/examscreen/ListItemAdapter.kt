/*
 * Turns a mixed list of titles, videos, articles and view-all rows into holders. The layout
 * resource of each row type doubles as its view type. getItemViewType picks the resource from the
 * item's class, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item
 * back by holder type. These three must agree for each row type.
 */
package ui.examscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.examscreen.ExamScreenDiffCallback
import blog.viewholders.BlogPostViewHolder
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.exam.liveVideosReponse.Video
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import exam.holders.VideoItemViewHolder
import livepanel.explore.ExploreTitleViewHolder
import popularcourses.ViewAllViewHolder

/**
 * The rows of an exam's preparation list: section titles, videos, articles and the "view all"
 * rows that merge in the rest of a section. Each row's view type is its holder's layout.
 */
class ListItemAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val viewModel: PreparationViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(ExamScreenDiffCallback()) {

    /**
     * Made public so code holding the adapter can read a row, for example when a view-all row is
     * tapped.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * An item of any other class falls back to the default view type, which onCreateViewHolder
     * rejects with an exception.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TestSeriesExploreSectionTitle -> ExploreTitleViewHolder.layoutRes
        is Video -> VideoItemViewHolder.layoutRes
        is BlogPost -> BlogPostViewHolder.layoutRes
        is ViewAllModel -> ViewAllViewHolder.layoutRes
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each holder gets only what it uses: the title holder gets the context, the article
        // holder the fragment manager, and the video and view-all holders the view model.
        return when (viewType) {
            ExploreTitleViewHolder.layoutRes -> ExploreTitleViewHolder.create(context, inflater, parent)
            VideoItemViewHolder.layoutRes -> VideoItemViewHolder.create(inflater, parent, viewModel)
            BlogPostViewHolder.layoutRes -> BlogPostViewHolder.create(inflater, parent, fragmentManager)
            ViewAllViewHolder.layoutRes -> ViewAllViewHolder.create(inflater, parent, viewModel)
            else -> throw IllegalArgumentException("No preparation row of view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast follows from the view type that created the holder. A holder of any other class
        // is left unbound.
        when (holder) {
            is ExploreTitleViewHolder -> holder.bind(getItem(position) as TestSeriesExploreSectionTitle)
            is VideoItemViewHolder -> holder.bind(getItem(position) as Video)
            is BlogPostViewHolder -> holder.bind(getItem(position) as BlogPost)
            is ViewAllViewHolder -> holder.bind(getItem(position) as ViewAllModel)
        }
    }
}
