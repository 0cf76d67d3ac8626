package popularcourses

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "view all" cell at the end of the popular courses row. Its whole view is the button: the
 * adapter sizes it as a view-all button and sets the click on it.
 */
class ViewAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun getViewAllButton(): View = itemView
}
