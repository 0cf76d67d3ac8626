/*
 * Binds a section heading row from a SectionTitleViewType: the title text and style, plus an
 * optional call-to-action whose click is posted to the default EventBus as a SectionTitleClicked.
 * create in the companion inflates the layout and builds the holder with the context that later
 * resolves strings and styles.
 */
package app.course.module

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionTitleBinding
import com.dornerio.tbapp.models.SectionTitleClicked
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.ui.R
import de.greenrobot.event.EventBus

class SectionTitleViewHolder(
    val context: Context,
    val binding: SectionTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionTitleViewType) {
        // The sub-heading is hidden on every bind, and nothing here shows it again.
        binding.subHeading.visibility = View.GONE
        binding.title.text = item.getTitle(context)

        // Below API 23 only the overload that takes a context exists, so the style resource is
        // applied through it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.title.setTextAppearance(context, item.textStyle)
        } else {
            binding.title.setTextAppearance(item.textStyle)
        }

        bindCta(item)
    }

    private fun bindCta(type: SectionTitleViewType) {
        // cta is a string resource id, and null or -1 means there is no call-to-action. The
        // listener is also cleared, so a recycled row hidden this way cannot post a stale click.
        if (type.cta == null || type.cta == -1) {
            binding.viewAllCta.visibility = View.GONE
            binding.viewAllCta.setOnClickListener(null)
        } else {
            binding.viewAllCta.visibility = View.VISIBLE
            type.cta?.let {
                val cta = context.getString(it)
                binding.viewAllCta.text = cta
            }
            // The click sends a SectionTitleClicked wrapping the item to EventBus.getDefault().post.
            binding.viewAllCta.setOnClickListener { onCtaClicked(type, it) }
        }
    }

    companion object FACTORY {

        val layoutId = R.layout.exam_item_section_title

        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): SectionTitleViewHolder {
            val binding = DataBindingUtil.inflate<SectionTitleBinding>(inflater, layoutId, viewGroup, false)!!
            return SectionTitleViewHolder(context, binding)
        }

        private fun onCtaClicked(item: SectionTitleViewType, view: View) {
            EventBus.getDefault().post(SectionTitleClicked(item))
        }
    }
}
