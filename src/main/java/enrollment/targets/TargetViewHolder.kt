/*
 * Binds one target row: logo, title, and yes/no buttons that report the choice to a
 * TargetClickListener. The layout resource id also serves as the row's view type in the adapter,
 * and create inflates that layout through data binding.
 */
package enrollment.targets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetResponseData

import app.utils.ImageUtils
import app.utils.setOnDebouncedClick

import bindings.ItemEnrollTargertsBinding

class TargetViewHolder(val binding: ItemEnrollTargertsBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind (
        item: TargetResponseData,
        clickListener: TargetClickListener
    ) {

        // Holders are recycled, so the logo is hidden first to stop a previous row's image from
        // staying on screen. INVISIBLE keeps the logo's space in the layout, and the logo is shown
        // again only when this item has a logo.
        binding.targetsIv.visibility = View.INVISIBLE
        item.targetLogo?.let {
            binding.targetsIv.visibility = View.VISIBLE
            ImageUtils.loadImageWithOptions(
                context = itemView.context,
                imageView = binding.targetsIv,
                resourceAddress = ImageUtils.withHttpScheme(it)
            )
        }

        binding.targetNameTv.text = item.title ?: ""

        // The listeners are set again on every bind so that a recycled row reports the item it now
        // shows. A null id or title is sent as an empty string.
        binding.yesMb.setOnDebouncedClick {
            clickListener.onEnrollmentChosen(
                enroll = true,
                targetId = item.id ?: "",
                targetName = item.title ?: ""
            )
        }

        binding.noMb.setOnDebouncedClick {
            clickListener.onEnrollmentChosen(
                enroll = false,
                targetId = item.id ?: "",
                targetName = item.title ?: ""
            )
        }
    }

    companion object {
        @LayoutRes
        val layoutId = R.layout.item_enroll_targerts
        fun create(inflater: LayoutInflater, parent: ViewGroup): TargetViewHolder {
            val view: ItemEnrollTargertsBinding =
                DataBindingUtil.inflate(
                    inflater,
                    layoutId,
                    parent,
                    false
                )
            return TargetViewHolder(view)
        }
    }
}
