package app.velvira

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.DiffUtil

/**
 * The item callback of the course selling page's list, built with the adapter's context: rows
 * are model objects of many classes, so a row stays the same row while it is of the same class
 * and equal to the new one.
 */
class VelviRaListItemCallback(private val context: Context) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem === newItem || (oldItem.javaClass == newItem.javaClass && oldItem == newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
