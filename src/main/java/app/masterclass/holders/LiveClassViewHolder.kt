package app.masterclass.holders

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import databinding.RowLiveClassesBinding
import java.util.Date

/**
 * Shows one lesson as a live-class row with its title and the month and day of its availability
 * start.
 */
class LiveClassViewHolder(context: Context, private val binding: RowLiveClassesBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Lesson) {
        // Parsed once and reused for both date fields so month and day always come from the same
        // instant.
        val date: Date = DateUtils3.parseServerTime(item.properties.availFrom)
        binding.textViewClassTitle.text = item.properties.name
        // "MMM" gives the short month name in the device locale, and "dd" is zero-padded, so the
        // 5th shows as "05".
        binding.textViewMonth.text = DateFormat.format("MMM", date)
        binding.textViewDate.text = DateFormat.format("dd", date)
        Log.d(
            "My", "bind: \n" + item.properties.availFrom
                .toString() + "\n" + DateUtils3.getFormattedDate(item.properties.availFrom)
                .toString() + "\n" + DateUtils3.parseDate(item.properties.availFrom) + "\n" + DateFormat.format(
                "MMM", date
            )
        )
    }

    companion object {
        /** The layout id of the View Holder.  */
        val layoutId: Int
            get() = R.layout.row_live_classes

        /**
         * The static function used to create a view holder object.

         * @param context The [Context] in which the recycler view is shown.

         * @param inflater the [LayoutInflater] used to inflate the view holder.

         * @param parent   the [ViewGroup] parent of the view holder.

         * @return An object of the [LiveClassViewHolder].
         */
        fun create(
            context: Context,
            inflater: LayoutInflater, parent: ViewGroup
        ): LiveClassViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = DataBindingUtil.inflate<RowLiveClassesBinding>(
                inflater, layoutId, parent, false
            )
            return LiveClassViewHolder(context, binding)
        }
    }
}
