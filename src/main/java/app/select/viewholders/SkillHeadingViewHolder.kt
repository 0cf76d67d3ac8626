/*
 * Inflates a heading row whose text is always the skill features heading string resource.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import bindings.SkillAcademyHeadingBinding

class SkillHeadingViewHolder(private val binding: SkillAcademyHeadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @LayoutRes
        val layoutRes: Int = R.layout.skill_academy_heading

        /**
         * Inflates detached from the parent, since RecyclerView attaches the holder itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SkillHeadingViewHolder {
            val binding: SkillAcademyHeadingBinding =
                DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)
            return SkillHeadingViewHolder(binding)
        }
    }

    /**
     * Both parameters are ignored: every bind writes the same string, so neither item content nor
     * selection state changes the row.
     */
    fun bind(item: Any, selected: Boolean) {
        with(binding) {
            headingTv.text =
                root.context.getString(R.string.skill_features_heading_title)
        }
    }
}
