/*
 * Feeds story groups to the group pager. Setting items redraws every page, and each new page is a
 * full-size StoryGroupView wrapped in a StoryGroupWrapper. Binding gives the page its group and
 * wires its callbacks to the adapter's own. The adapter's callback fields are read when a page
 * fires, not when it is bound, so they can be set after the pages exist.
 */
package com.fentavio.peltedor.storylypresenter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import peltedor.group.StoryGroupStyling
import peltedor.presenter.support.StoryGroupWrapper

/**
 * Puts one StoryGroupView a group into the group pager; onGroupCompleted hears which page has
 * played its last story.
 */
internal class StoryGroupAdapter(
    val peltedorView: StoryGroupRecyclerView,
    private val peltedorTheme: StoryGroupStyling
) : RecyclerView.Adapter<StoryGroupWrapper>() {

    /**
     * Any new list, even the same one, redraws every page through notifyDataSetChanged; nothing is
     * compared item by item.
     */
    var items: List<PeltedorGroupItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onGroupCompleted: (Int) -> Unit = {}
    var onClosed: () -> Unit = {}
    var onStoryStarted: (PeltedorGroupItem, PeltedorItem) -> Unit = { _, _ -> }
    var onActionClicked: (PeltedorGroupItem?, PeltedorItem, String) -> Unit = { _, _, _ -> }
    var onLayerAction: (PeltedorGroupItem?, PeltedorItem?, Any) -> Unit = { _, _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryGroupWrapper {
        val groupView = StoryGroupView(parent.context, peltedorTheme).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        }
        return StoryGroupWrapper(groupView)
    }

    override fun onBindViewHolder(holder: StoryGroupWrapper, position: Int) {
        holder.groupView.peltedorGroupItem = items[position]
        // The position is read when the group completes, so it follows any moves since binding; a
        // page no longer in the adapter reports RecyclerView.NO_POSITION (-1).
        holder.groupView.onCompleted = { onGroupCompleted(holder.bindingAdapterPosition) }
        holder.groupView.onClosed = { onClosed() }
        holder.groupView.onStoryStarted = { group, story -> onStoryStarted(group, story) }
        holder.groupView.onActionClicked = { group, story, url -> onActionClicked(group, story, url) }
        holder.groupView.onLayerAction = { group, story, item -> onLayerAction(group, story, item) }
    }

    override fun getItemCount(): Int = items.size
}
