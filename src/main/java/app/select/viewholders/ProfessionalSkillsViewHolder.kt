/*
 * Binds one skill card. create inflates the layout through DataBindingUtil and keeps the binding
 * together with the fragment manager and screen name. bind finds its title and image views by id
 * on itemView and fills them, handing the image load to Glide.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.testbookSelect.professionalSkills.ZennoNixProfessionalSkills
import com.dornerio.tbapp.select.R
import databinding.ItemTbselectProfessionalSkillsHorizontalBinding

/**
 * One professional skill of the skill courses row: its picture and name.
 */
class ProfessionalSkillsViewHolder(
    private val binding: ItemTbselectProfessionalSkillsHorizontalBinding,
    private val fragmentManager: FragmentManager,
    private val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZennoNixProfessionalSkills) {
        // orEmpty turns a null title into empty text, so a recycled holder does not keep the
        // previous skill's name.
        itemView.findViewById<TextView>(R.id.professional_skill_title_tv).text = item.title.orEmpty()
        // Glide ties the request to the item view's context. A new load into the same ImageView
        // cancels the earlier request, so a late image from a recycled row's previous item does
        // not land here.
        Glide.with(itemView.context).load(item.image)
            .into(itemView.findViewById<ImageView>(R.id.professional_skill_iv))
    }

    companion object factory {
        @LayoutRes
        val layoutId: Int = R.layout.item_zennonix_professional_skills_horizontal

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            fromScreen: String
        ): ProfessionalSkillsViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding: ItemTbselectProfessionalSkillsHorizontalBinding =
                DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return ProfessionalSkillsViewHolder(binding, fragmentManager, fromScreen)
        }
    }
}
