package app.course.module

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder the course module rows build on: it holds the row's root view.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
