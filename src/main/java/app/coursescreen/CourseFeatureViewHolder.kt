/*
 * Shows a CourseFeature as a card with a short and a long description and an image, colouring the
 * card by the theme stored in MySharedPreferences. The companion create inflates
 * free_course_feature_item without attaching it to the parent. It also passes along a Context that
 * the holder keeps for colour lookups. bind reads the theme again on every call, so the card
 * colour follows the current theme when a recycled row is rebound.
 */
package app.coursescreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coursebinding.FreeCourseFeatureItemBinding
import com.dornerio.tbapp.models.coursescreenanimation.CourseFeature
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

class CourseFeatureViewHolder(private val binding: FreeCourseFeatureItemBinding,private val context: Context) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(context: Context,inflater: LayoutInflater, parent: ViewGroup): CourseFeatureViewHolder {
            val binding: FreeCourseFeatureItemBinding = DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.R.layout.free_course_feature_item,
                parent,
                false)
            return CourseFeatureViewHolder(binding,context)
        }
    }

    fun bind(courseFeature: CourseFeature) {
        // A stored theme of 1 picks the arsenic card colour, and any other value picks mint_cream.
        if(MySharedPreferences.getTheme() == 1){
            binding.featureCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.arsenic))
        }else{
            binding.featureCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.mint_cream))
        }
        binding.shortDescText.text = courseFeature.shortDesc
        binding.longDescText.text = courseFeature.longDesc
        // The drawable comes from itemView.context, while the card colour above uses the context
        // given to the constructor.
        binding.featureImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, courseFeature.img))
    }
}
