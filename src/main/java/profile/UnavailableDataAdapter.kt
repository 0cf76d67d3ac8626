/*
 * Lists profile field keys as cards. getItemViewType maps each key to a layout id,
 * onCreateViewHolder turns that id into the matching holder type, and onBindViewHolder gives the
 * holder its key along with the whole list. The mutable list is handed to the holders on every
 * bind.
 */
package profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import app.dashboard.profile.ProfileButtonViewHolder
import app.dashboard.profile.ProfileCardViewHolder

class UnavailableDataAdapter(
    private val lifecycle: Lifecycle,
    private val unavailableDataList: MutableList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return unavailableDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The value from super is discarded; the layout id itself is used as the view type.
        super.getItemViewType(position)
        // fields that are typed in get the edit-text card, everything else the button card
        return when (unavailableDataList[position]) {
            "mobile",
            "pincode",
            "dob",
            "email" -> R.layout.profile_card_with_edit_text
            else -> R.layout.profile_card_with_buttons
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileButtonViewHolder -> {
                // Each holder gets the key at this position and also the full shared list.
                holder.bind(unavailableDataList[position], unavailableDataList)
            }
            is ProfileCardViewHolder -> {
                holder.bindField(unavailableDataList[position], unavailableDataList)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // Only the two layout ids produced by getItemViewType are handled; any other value reaches
        // null!!, which throws a NullPointerException.
        return when (viewType) {
            R.layout.profile_card_with_buttons -> {
                // Only the button holder receives the lifecycle.
                ProfileButtonViewHolder.from(inflater, parent, lifecycle)
            }
            R.layout.profile_card_with_edit_text -> {
                ProfileCardViewHolder.create(inflater, parent)
            }
            else -> null!!
        }

    }
}
