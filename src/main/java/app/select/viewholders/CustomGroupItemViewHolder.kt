/*
 * Shows one course tile in a list of custom groups: `bind` loads the course logo into the image
 * view, and tapping that image opens `VelviRaActivity` for the course. `Factory.create` inflates
 * the row and passes along the `fromScreen` value that the click forwards to the launcher.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.select.databinding.ItemCustomGroupsBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.models.customGroups.Classe
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity

class CustomGroupItemViewHolder(val binding: ItemCustomGroupsBinding, val fromScreen : String) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Classe) {
        val imageView: ImageView = binding.courseIv
        ImageUtils.loadImageWithOptions(
            itemView.context,
            imageView, ImageUtils.withHttpScheme(item.course.courseLogo)
        )
        // Each `bind` replaces the listener, so a recycled holder always opens the course it is
        // showing now.
        imageView.setOnClickListener {
            // The two boolean options keep their defaults
            VelviRaActivity.launcher.startWithDefaults(
                binding.root.context,
                item.course._id,
                fromScreen = fromScreen
            )
        }
    }

    companion object Factory {
        val layoutId = R.layout.zennonix_custom_groups_item

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fromScreen: String
        ): CustomGroupItemViewHolder {
            // Inflating with `attachToParent` set to false leaves attaching the row to the
            // RecyclerView, which does that itself.
            val binding = DataBindingUtil.inflate<ItemCustomGroupsBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return CustomGroupItemViewHolder(binding, fromScreen)
        }
    }


}
