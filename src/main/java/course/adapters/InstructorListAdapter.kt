/*
 * Shows Instructor items as instructor rows and creates every holder through
 * InstructorViewHolder.Factory with the adapter's own context. UnequalItemCallback reports every
 * old and new item as different, so each submitted list replaces and rebinds all rows. getItem is
 * public so that ItemOffsetDecoration can read items by position.
 */
package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.InstructorViewHolder
import com.dornerio.tbapp.models.course.Instructor

/**
 * This adapter is used to show the list of instructors.
 */
class InstructorListAdapter(private val context: Context) :
    ListAdapter<Any, ViewHolder>(UnequalItemCallback()) {

    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The default is already the instructor layout, so every item, Instructor or not, gets the
        // same view type, and onCreateViewHolder always builds an InstructorViewHolder.
        var type: Int = InstructorViewHolder.Factory.layoutId


        if (getItem(position) is Instructor) {
            type = InstructorViewHolder.Factory.layoutId
        }

        return type!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is InstructorViewHolder -> holder.bind(item as Instructor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val holder = when (viewType) {
            InstructorViewHolder.Factory.layoutId -> InstructorViewHolder.Factory.create(
                context = context,
                inflater = inflater,
                parent = parent
            )

            else -> null
        }
        return holder!!
    }
}
