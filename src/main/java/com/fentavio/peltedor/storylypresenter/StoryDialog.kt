package com.fentavio.peltedor.storylypresenter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import app.peltedor.util.PeltedorTracker
import app.peltedor.views.DialogBinding
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.StoryGroupStyling
import peltedor.presenter.support.StoryGroupWrapper

/**
 * The full-screen dialog the stories play in: the groups it is given side by side in the group
 * pager, starting from startIndex; a group played to its end moves on to the next, and the last
 * one (or the header's close button) closes the dialog.
 */
internal class StoryDialog(
    context: Context,
    peltedorTheme: StoryGroupStyling,
    peltedorTracker: PeltedorTracker,
    private val groupItems: () -> List<PeltedorGroupItem>
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private val binding = DialogBinding.inflate(LayoutInflater.from(context))

    val pager = StoryGroupRecyclerView(context, peltedorTracker)

    val groupAdapter = StoryGroupAdapter(pager, peltedorTheme)

    private val itemHolder = PeltedorItemHolder(groupAdapter)

    /** Called with each group the dialog comes to show. */
    var onGroupOpened: (PeltedorGroupItem) -> Unit = {}

    /** The place, among the groups given, of the group to start from. */
    var startIndex: Int = 0
        set(value) {
            field = value
            showGroup(value)
        }

    init {
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        binding.holder.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        pager.adapter = groupAdapter
        binding.holder.addView(
            pager,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        groupAdapter.onGroupCompleted = { position ->
            if (position + 1 < groupAdapter.itemCount) {
                itemHolder.moveToGroup(true)
            } else {
                dismiss()
            }
        }
        groupAdapter.onClosed = { dismiss() }
        itemHolder.onGroupShown = { index ->
            groupViewAt(index)?.let { groupView ->
                // A page out of sight when the move began was not started by it.
                if (groupView.state == StoryGroupView.State.Paused) groupView.resume() else groupView.start()
            }
            groupAdapter.items.getOrNull(index)?.let { onGroupOpened(it) }
        }
    }

    /**
     * Puts the given groups into the pager, each as the group item of the same place loaded.
     */
    fun setStoryGroups(groups: List<StoryGroup>) {
        val items = groupItems()
        groupAdapter.items = groups.mapNotNull { group -> items.firstOrNull { it.index == group.index } }
    }

    private fun showGroup(index: Int) {
        if (index !in 0 until groupAdapter.itemCount) return
        pager.selectedPeltedorGroupIndex = index
        pager.scrollToPosition(index)
        // The pager lays the page out after the scroll; it starts once it stands.
        pager.doOnNextLayout {
            groupViewAt(index)?.start()
            groupAdapter.items.getOrNull(index)?.let { onGroupOpened(it) }
        }
    }

    private fun groupViewAt(index: Int): StoryGroupView? =
        (pager.findViewHolderForAdapterPosition(index) as? StoryGroupWrapper)?.groupView

    /** Every group holds where it is before the dialog goes. */
    override fun dismiss() {
        for (index in 0 until pager.childCount) {
            (pager.getChildViewHolder(pager.getChildAt(index)) as? StoryGroupWrapper)?.groupView?.pause()
        }
        super.dismiss()
    }
}
