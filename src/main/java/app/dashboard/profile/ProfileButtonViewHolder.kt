/*
 * Each holder keeps the field it was bound to, the shared list that field came from and the
 * picture URL at bind time. An observer on the host lifecycle checks on each resume whether that
 * field is now filled. If it is, the observer removes this row from the list and tells the
 * adapter. The observer returns early until bind has run at least once.
 */
package app.dashboard.profile

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import bindings.ProfileCardWithButtonsBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity

/**
 * A card for a profile field that is not typed in ("mobile_verified", "degrees", "category",
 * "profile_image"): it says what is missing, and its button opens the profile editor on the
 * field. When the screen comes back and the field has been filled in, the card leaves the shared
 * list.
 */
class ProfileButtonViewHolder(
    val binding: ProfileCardWithButtonsBinding,
    lifecycle: Lifecycle
) : RecyclerView.ViewHolder(binding.root) {

    private var item: String? = null
    private var currentList: MutableList<String>? = null
    private var dpUrlAtBind: String? = null

    init {
        // The observer is added once in init and outlives rebinding, so it always acts on the
        // field and list this holder last bound.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val field = item ?: return
                val list = currentList ?: return
                if (isFilled(field)) removeCurrentItem(list)
            }
        })
    }

    fun bind(item: String, currentList: MutableList<String>) {
        this.item = item
        this.currentList = currentList
        // The URL is read at bind, so a photo changed while the editor was open counts as filled
        // on resume. Binding again resets this baseline.
        dpUrlAtBind = MySharedPreferences.getDpUrl()
        val context = itemView.context
        binding.tvCompleteString.text = context.getString(
            when (item) {
                "mobile_verified" -> R.string.profile_card_verify_mobile
                "degrees" -> R.string.profile_card_add_degree
                "category" -> R.string.profile_card_add_category
                "profile_image" -> R.string.profile_card_add_photo
                else -> R.string.profile_card_complete
            }
        )
        binding.btnUpdate.text = context.getString(R.string.profile_card_update)
        binding.btnUpdate.setOnClickListener {
            val intent = Intent(context, EditProfileActivity::class.java)
            // Only the photo field opens the editor without scrolling down. For example, "degrees"
            // passes true and "profile_image" passes false.
            intent.putExtra("scroll_down", item != "profile_image")
            intent.putExtra("dashboard_navigation", true)
            context.startActivity(intent)
        }
    }

    /** A photo counts as added once the student's picture is another than at bind time. */
    private fun isFilled(field: String): Boolean = when (field) {
        "mobile_verified" -> !MySharedPreferences.getMobileVerified().isNullOrEmpty()
        "degrees" -> !MySharedPreferences.getDegrees().isNullOrEmpty()
        "category" -> !MySharedPreferences.getCategory().isNullOrEmpty()
        "profile_image" -> MySharedPreferences.getDpUrl() != dpUrlAtBind
        else -> false
    }

    private fun removeCurrentItem(currentList: MutableList<String>) {
        val currentPosition = bindingAdapterPosition
        // The adapter position is NO_POSITION while the holder has no bound position. Nothing is
        // removed then, or when the position lies outside the list.
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= currentList.size) return
        currentList.removeAt(currentPosition)
        bindingAdapter?.notifyItemRemoved(currentPosition)
        // Later rows have moved up by one, so they are rebound from the removed position onward.
        bindingAdapter?.notifyItemRangeChanged(currentPosition, currentList.size)
    }

    companion object {
        val layoutId = R.layout.profile_card_with_buttons

        fun from(inflater: LayoutInflater, parent: ViewGroup, lifecycle: Lifecycle): ProfileButtonViewHolder {
            val binding = DataBindingUtil.inflate<ProfileCardWithButtonsBinding>(inflater, layoutId, parent, false)
            return ProfileButtonViewHolder(binding, lifecycle)
        }
    }
}
