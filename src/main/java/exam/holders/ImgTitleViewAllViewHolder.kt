/*
 * Fills a section header row. Each part is shown or hidden according to whether its model field is
 * set. The title image is then resolved from a theme attribute chosen by mainPage, and the model's
 * one listener is attached to both the chip and the view-more text. The context given to create
 * must be an Activity, because bind reads its theme through a cast.
 */
package exam.holders

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import databinding.ImgTitleItemBinding

class ImgTitleViewAllViewHolder(
    var context: Context,
    private val binding: ImgTitleItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val layoutRes = R.layout.item_img_title_view_all
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ImgTitleViewAllViewHolder {
            val binding = DataBindingUtil.inflate<ImgTitleItemBinding>(
                inflater, layoutRes, parent, false
            )
            return ImgTitleViewAllViewHolder(context, binding)
        }
    }

    fun bind(item: ImgTitleViewAllModel, mainPage: Boolean = false) {
        binding.tvTitle.visibility = if (item.heading != null) View.VISIBLE else View.GONE
        // Visibility follows item.img being non-zero, but the image actually shown is the one
        // resolved from the theme below, not item.img.
        binding.ivTitle.visibility = if (item.img != 0) View.VISIBLE else View.GONE
        binding.tvViewMore.visibility = if (item.cta != null) View.VISIBLE else View.GONE
        binding.freeTestTv.visibility = if (item.freeTagVisible) View.VISIBLE else View.GONE
        binding.chipCta.visibility = if (item.chipCta != null) View.VISIBLE else View.GONE

        // The default mainPage = false selects tb_select_title; true selects tb_skill_logo_title.
        val mainPageSkillImg =
            if (mainPage) com.dornerio.tbapp.resource_module.R.attr.tb_skill_logo_title
            else com.dornerio.tbapp.resource_module.R.attr.tb_select_title

        val typedValue = TypedValue()
        // Throws ClassCastException when create was given a context that is not an Activity.
        val theme = (context as Activity).theme
        // Passing true follows attribute references to the final resource id; if the theme lacks
        // the attribute, resourceId stays 0.
        theme.resolveAttribute(mainPageSkillImg, typedValue, true)
        binding.ivTitle.setImageResource(typedValue.resourceId)

        // Texts are set even when their views are hidden, so a null field clears any text left
        // from a recycled row.
        binding.tvTitle.text = item.heading
        binding.tvViewMore.text = item.cta
        binding.chipCta.text = item.chipCta
        binding.chipCta.setOnClickListener(item.listener)
        binding.tvViewMore.setOnClickListener(item.listener)
    }
}
