package app.spacing

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

// Treats every item as changed, so each submitted list is rebound
internal class ForceRebindDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = true

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
}
