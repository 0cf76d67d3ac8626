/*
 * Binds a CalveDexTopRecruitersInfo into a recycled row: the text goes straight to its TextView,
 * and Glide loads the banner URL into the ImageView. FACTORY.create inflates the layout without
 * attaching it to the parent.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.calveDex.CalveDexTopRecruitersInfo
import com.dornerio.tbapp.select.R
import databinding.TopRecruitingCompaniesLayoutBinding

/** The top recruiters row of a skill course: its text and the companies' banner. */
class CalveDexTopRecruitersViewHolder(private val binding: TopRecruitingCompaniesLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(info: CalveDexTopRecruitersInfo) {
        binding.recruitersTextTv.text = info.text
        // Glide ties the request to this view, so a rebind replaces the previous banner load
        // instead of adding to it.
        Glide.with(itemView.context).load(info.imageUrl).into(binding.recruitersIv)
    }

    companion object FACTORY {
        val layoutId = R.layout.top_recruiting_companies_layout

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CalveDexTopRecruitersViewHolder {
            val binding = DataBindingUtil.inflate<TopRecruitingCompaniesLayoutBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CalveDexTopRecruitersViewHolder(binding)
        }
    }
}
