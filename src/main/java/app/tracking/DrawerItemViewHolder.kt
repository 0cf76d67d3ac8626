/*
 * Binds one plain drawer row: label, icon, a highlighted or normal colour scheme, and an info text
 * that is shown only for the pass, refer-and-earn and language rows. Because holders are reused,
 * every bind sets each colour, background and visibility it might have changed, so settings from
 * an earlier row do not stay behind. A click on the row sends the row's label to the adapter's
 * ClickListener.
 */
package app.tracking

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.models.DrawerListItemData
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.resource_module.R as ResourceModuleR
import databinding.DrawerItemBinding

class DrawerItemViewHolder(
    private val binding: DrawerItemBinding,
   private val context: Context,
    val clickListener: DrawerAdapter.ClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The info text's original colours, saved when the holder is created and set again on each
     * bind, because the refer-and-earn row turns the text orange.
     */
    private val defaultInfoColors = binding.tvInfo.textColors
    private fun bindClick(view: View,data:DrawerListItemData) {
        view.setOnClickListener { clickListener.onItemClick(data.label) }
    }
    fun bind(data: DrawerListItemData){

        binding.tvLabel.text =data.label
        binding.ivIcon.setImageResource(data.resId)


         // Selected rows use the filled icon, and their colours depend on whether the stored theme
         // value is 1.
         if (data.isSelected) {
            binding.ivIcon.setImageResource(data.resIdForFilled)
            if (MySharedPreferences.getTheme() == 1){
                binding.rlRowContainer.setBackgroundColor(ContextCompat.getColor(context, ResourceModuleR.color.blue_1B2744))
                binding.ivIcon.setColorFilter(ContextCompat.getColor(context, ResourceModuleR.color.dark_informative), PorterDuff.Mode.SRC_IN)
                binding.tvLabel.setTextColor(ContextCompat.getColor(context,ResourceModuleR.color.dark_informative))
            }else{
                binding.rlRowContainer.setBackgroundColor(ContextCompat.getColor(context, ResourceModuleR.color.blue_eafofe))
                binding.ivIcon.setColorFilter(ContextCompat.getColor(context, ResourceModuleR.color.dark_grey), PorterDuff.Mode.SRC_IN)
                binding.tvLabel.setTextColor(ContextCompat.getColor(context,ResourceModuleR.color.dark_grey))
            }
        } else {
            binding.ivIcon.setImageResource(data.resId)

            // The unselected colour comes from the draweritems_color attribute; getColor falls
            // back to 0 when the attribute has no value.
            val typedValue = TypedValue()
            val a =
                 context.obtainStyledAttributes(typedValue.data,intArrayOf(R.attr.draweritems_color))
           val color = a.getColor(0, 0)
            a.recycle()

            binding.tvLabel.setTextColor(color)
            binding.ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            // Resource 0 removes any highlight background left from an earlier selected bind.
            binding.rlRowContainer.setBackgroundResource(0)
        }

        // The colour and visibility are reset here first, so each branch below only changes what
        // differs for its row.
        binding.tvInfo.setTextColor(defaultInfoColors)
        binding.tvInfo.visibility = View.VISIBLE
        when (data.label) {
            context.getString(ResourceModuleR.string.dash_title_pass)
            -> {

                // The pass row hides the info text when no expiry text is set, for example before
                // updatePassExpiry has run.
                if (!data.passExpiryDays.isNullOrBlank()) {
                    binding.tvInfo.visibility = View.VISIBLE
                    binding.tvInfo.text = data.passExpiryDays.toString()
                } else {
                    binding.tvInfo.visibility = View.GONE
                }
           }
            context.getString(ResourceModuleR.string.dash_title_refer_earn)
            -> {
                binding.tvInfo.setTextColor(context.resources.getColor(ResourceModuleR.color.light_orange))
                // When there is no referral value, the default start-earning string is shown.
                binding.tvInfo.text = data.referEarn ?: context.getString(R.string.dash_title_start_earning)
            }
            context.getString(ResourceModuleR.string.dash_title_language)
            -> {
                binding.tvInfo.text = data.selectedLanguage
            }
            else -> {
                binding.tvInfo.visibility = View.GONE
            }
        }
        bindClick(binding.rlRowContainer,data)
    }
}
