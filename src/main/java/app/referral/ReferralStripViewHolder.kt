/*
 * Binds a referral strip list row. `create` inflates the strip layout; `bind` builds the
 * description from a string template using the item's name and discount, then loads the item's
 * image into the avatar view. The fragment manager passed at construction is not kept or used by
 * these methods.
 */
package app.referral

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReferralStripBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.resource_module.R

class ReferralStripViewHolder(
    val context: Context,
    val binding: ReferralStripBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): ReferralStripViewHolder {
            val view = DataBindingUtil.inflate<ReferralStripBinding>(inflater, com.dornerio.tbapp.ui.R.layout.item_referral_strip_component, parent, false)
            return ReferralStripViewHolder(context, view, fragmentManager)
        }
    }

    fun bind(referInformationItem: ReferInformationItem) {

        //Setting popup message
        var referralPopupMessage = context.resources.getString(R.string.pass_page_referral_message)
        // String templates turn a null `name` or `discount` into the literal text "null". Each
        // `replace` swaps every exact-case placeholder.
        referralPopupMessage = referralPopupMessage.replace("{name}", "${referInformationItem.name}",false)
        referralPopupMessage = referralPopupMessage.replace("{discount}", "${referInformationItem.discount}", false)
        binding.NTXDescription.text = referralPopupMessage

        //Setting image
        val image = if (referInformationItem.image.isNullOrEmpty()) "" else "http:" + referInformationItem.image
        // `image` is already a non-null `String` here, so the `!!` cannot throw.
        ImageUtils.loadImage(context, binding.userImageIV, image!!)
    }


}
