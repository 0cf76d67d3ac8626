/*
 * Draws one grid header tile from a GridHeaderModel: an icon, a title, a count badge, a tinted
 * background and the model's own click listener.
 */
package exam.holders

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.examScreen.GridHeaderModel
import bindings.ItemGridHeaderExamScreenBinding

class GridHeaderViewHolder(val binding: ItemGridHeaderExamScreenBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val layoutRes = R.layout.item_grid_header_exam_screen
        fun create(inflater: LayoutInflater, parent: ViewGroup): GridHeaderViewHolder {
            val binding = DataBindingUtil.inflate<ItemGridHeaderExamScreenBinding>(
                    inflater, R.layout.item_grid_header_exam_screen, parent, false)
            return GridHeaderViewHolder(binding)
        }
    }

    @SuppressLint("ResourceType")
    fun bind(item: GridHeaderModel) {
        binding.ivIcon.setImageResource(item.imgRes)
        binding.tvTitle.text = item.title
        // INVISIBLE keeps the badge's space in the layout. The text is set anyway, so a count of 3
        // shows "3", and a count of 0 writes "0" into the hidden badge.
        binding.tvBadge.visibility = if (item.badgeCount != 0) View.VISIBLE else View.INVISIBLE
        binding.tvBadge.text = item.badgeCount.toString()
        // Context.getColor needs API 23, so on older devices the background keeps the tint from
        // its layout. backgroundColor must be a color resource id, not a color value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.viewBackground.backgroundTintList = ColorStateList.valueOf(binding.viewBackground.context.getColor(item.backgroundColor))
        }
        // This replaces any listener left from an earlier bind; a null listener removes the click
        // handler.
        binding.root.setOnClickListener(item.listener)
    }
}
