/*
 * Tells DiffUtil how to match class entries: two entries are the same item when both are Classe
 * with equal id, and unchanged when their courseLogo matches. Any other pair is neither.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.Classe

class ClassDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if ((oldItem is Classe && newItem is Classe))   oldItem.courseLogo == newItem.courseLogo else false

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if ((oldItem is Classe && newItem is Classe))  oldItem.id == newItem.id else false
}
