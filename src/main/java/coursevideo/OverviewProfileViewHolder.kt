/*
 * Shows an instructor's name, short bio and photo in a profile row. The whole row is hidden when
 * no instructor is given. The bio is parsed as HTML, and the photo loads through the local
 * setLocalImage extension.
 */
package coursevideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.OverviewProfileBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.stateHandling.course.response.Instructor
import imageutils.setLocalImage
import androidx.core.text.HtmlCompat

class OverviewProfileViewHolder(
    val binding: OverviewProfileBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        @LayoutRes
        fun layout() = R.layout.overview_profile
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): OverviewProfileViewHolder {
            val binding = DataBindingUtil.inflate<OverviewProfileBinding>(
                inflater,
                layout(),
                viewGroup,
                false
            )
            return OverviewProfileViewHolder(binding)
        }
    }

    fun bind(item: Instructor?) {
        // show turns false only for a null instructor, and it drives the single visibility
        // assignment at the end.
        var show = true
        if (item == null) {
            show = false
        } else {
            // A null or blank bio clears the text, and a null photo skips the image
            // load.
            val isShortBioNull = item.shortBio.isNullOrBlank()
            if (!isShortBioNull) {
                binding.shortBioTv.text = HtmlCompat.fromHtml(item.shortBio ?: "", 0)
            } else {
                binding.shortBioTv.text = ""
            }
            // A null name becomes an empty string, so a reused row never keeps the previous
            // instructor's name.
            binding.nameTv.text = item.name ?: ""
            item.photo?.let { binding.profilePicIv.setLocalImage(it) }
        }
        // Visibility is set on every bind, so a recycled row that was hidden for a null instructor
        // becomes visible again.
        itemView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
