/*
 * Shows the image of a PremiumFeatureForFree row, picking the drawable by the theme stored in
 * MySharedPreferences. The companion create inflates premium_feature_free_course without attaching
 * it to the parent. The theme is read on every bind, so rebinding a recycled row applies the
 * current theme.
 */
package app.coursescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coursebinding.PremiumFeatureFreeCourseBinding
import com.dornerio.tbapp.models.coursescreenanimation.PremiumFeatureForFree
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

class PremiumFeatureViewHolder(private val binding: PremiumFeatureFreeCourseBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): PremiumFeatureViewHolder {
            val binding: PremiumFeatureFreeCourseBinding = DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.R.layout.premium_feature_free_course,
                parent,
                false)
            return PremiumFeatureViewHolder(binding)
        }
    }

    fun bind(premiumFeatureForFree: PremiumFeatureForFree) {
        // With theme 1 a fixed dark-theme drawable is shown and the item's img is ignored. Any
        // other theme value uses the item's own drawable resource.
        if(MySharedPreferences.getTheme() == 1){
            binding.premiumFeatureImage.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_premium_features_free_course_darktheme))
        }else{
            binding.premiumFeatureImage.setImageDrawable(ContextCompat.getDrawable(itemView.context,premiumFeatureForFree.img))
        }
    }
}
