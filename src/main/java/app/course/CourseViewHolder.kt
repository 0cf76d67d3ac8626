/*
 * Holds one course list row's view for a RecyclerView adapter.
 */
package app.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
