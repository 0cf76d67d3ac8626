/*
 * Feeds a RecyclerView a mixed list of test title, instruction and optional-section objects,
 * diffed by InstructionsDiffCallback. Each item's class maps to its holder's layout resource id,
 * which serves as the view type, so onCreateViewHolder picks the holder from that same id. The
 * attempt-mode flag given at construction is passed to every optional-section row.
 */
package app.testinstructions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.models.tests.instructions.TestInstructionInfo
import com.dornerio.tbapp.models.tests.instructions.TestInstructionTitle

class TestInstructionsAdapter(
    private var isAttemptMode: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(InstructionsDiffCallback()) {
    /**
     * Items of any other class get type 0, which onCreateViewHolder does not match, so the !!
     * there throws a NullPointerException for them.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is TestInstructionTitle -> TitleViewHolder.layoutRes
            is TestInstructionInfo -> InfoViewHolder.layoutRes
            is OptionalSection -> OptionalSectionViewHolder.layoutRes
            else -> 0
        }
    }

    /**
     * The casts rely on the holder's type having been chosen from the item at the same position;
     * an unrecognised holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is TitleViewHolder -> holder.bind(getItem(position) as TestInstructionTitle)
        is InfoViewHolder -> holder.bind(getItem(position) as TestInstructionInfo)
        is OptionalSectionViewHolder -> holder.bind(getItem(position) as OptionalSection, isAttemptMode)
        else -> Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TitleViewHolder.layoutRes -> TitleViewHolder.create(layoutInflater, parent)
            InfoViewHolder.layoutRes -> InfoViewHolder.create(layoutInflater, parent)
            OptionalSectionViewHolder.layoutRes -> OptionalSectionViewHolder.create(layoutInflater, parent)
            else -> null
        }!!
    }
}
