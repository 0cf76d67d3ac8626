package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.SkillProgramFeatureViewHolder
import com.dornerio.tbapp.models.course.Details

/**
 * Shows Details items as skill program feature rows, using the holder's layoutRes as the view type
 * and diffing through DetailsSecondaryItemCallback. onCreateViewHolder builds a row only for that
 * view type, and onBindViewHolder fills it by casting the item to Details.
 */
class DetailsSecondaryListAdapter(context: Context) :
    ListAdapter<Any, ViewHolder>(DetailsSecondaryItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type: Int = 0

        // Anything other than a Details keeps type 0, and onCreateViewHolder has no case for 0, so
        // holder!! throws NullPointerException.
        if (getItem(position) is Details) {
            type = SkillProgramFeatureViewHolder.Factory.layoutRes
        }

        return type!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SkillProgramFeatureViewHolder -> holder.bind(item as Details)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            SkillProgramFeatureViewHolder.Factory.layoutRes -> SkillProgramFeatureViewHolder.Factory.create(
                inflater = inflater,
                parent = parent
            )

            else -> null
        }
        return holder!!
    }
}
