/*
 * Lists the story groups in the horizontal strip. setAdapterData replaces the list and redraws
 * every row. Each bind looks up the loaded group item by the row's group index, which decides the
 * ring color and the icon that is loaded. A tap passes the row's current adapter position to
 * onGroupClicked.
 */
package com.fentavio.peltedor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.views.ListItemLargeBinding
import com.bumptech.glide.Glide
import com.fentavio.peltedor.data.PeltedorGroupItem
import icon.StorylyView
import peltedor.group.StoryGroupStyling

/**
 * The strip of story group icons: each group's round icon, ringed in the seen or not-seen colors,
 * with its title under it. A tap opens the group's stories.
 */
internal class StoryGroupListAdapter(
    private val peltedorTheme: StoryGroupStyling,
    private val groupItemAt: (Int) -> PeltedorGroupItem?,
    private val onGroupClicked: (Int) -> Unit
) : RecyclerView.Adapter<StoryGroupListAdapter.GroupHolder>() {

    private var groups: List<StoryGroup> = emptyList()

    /**
     * Replaces the whole list, with no diffing.
     */
    fun setAdapterData(groups: List<StoryGroup>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    class GroupHolder(val binding: ListItemLargeBinding, val iconView: StorylyView) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        /**
         * The row is inflated without a parent, so the code sets its layout params itself.
         */
        val binding = ListItemLargeBinding.inflate(LayoutInflater.from(parent.context))
        binding.root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            // toInt() drops the fraction, so an edge padding of 12.7 becomes a 12 px margin.
            marginStart = peltedorTheme.listStyling.edgePadding.toInt()
        }
        val iconView = StorylyView(parent.context, peltedorTheme)
        binding.iconHolder.addView(iconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return GroupHolder(binding, iconView)
    }

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        // The lookup can return null. The row then gets the not-seen ring and no icon load.
        val groupItem = groupItemAt(group.index)
        holder.binding.titleText.text = group.title
        holder.binding.titleText.setTextColor(peltedorTheme.storyGroupTextColor)
        holder.iconView.setBorderColor(
            if (groupItem?.isSeen == true) peltedorTheme.storyGroupIconBorderColorSeen
            else peltedorTheme.storyGroupIconBorderColorNotSeen
        )
        if (groupItem != null) {
            // The request is tied to the application context, not the row's screen. basePath and
            // iconPath are joined with nothing in between, so "a/" and "b.png" give "a/b.png".
            Glide.with(holder.itemView.context.applicationContext)
                .load(groupItem.basePath + groupItem.iconPath)
                .into(holder.iconView)
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not at bind time, so moved rows still report where
            // they are now. NO_POSITION, the value for a row being removed, is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onGroupClicked(index)
        }
    }

    override fun getItemCount(): Int = groups.size
}
