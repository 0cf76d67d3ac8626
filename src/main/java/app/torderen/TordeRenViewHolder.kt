/*
 * Makes one list row per note. create inflates the item layout, and bind shows the note's title.
 * bind also sets a debounced click that publishes the title and URL pair to the view model, or
 * shows an error toast when the URL is empty.
 */
package app.torderen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coursevideo.CourseVideoViewModel
import app.databinding.ItemTordeRenDownloadBinding
import app.utils.ToastUtils
import app.utils.onDebouncedClick
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.TordeRenViewType

class TordeRenViewHolder(
    val binding: ItemTordeRenDownloadBinding
): RecyclerView.ViewHolder(binding.root){
    companion object {
        /**
         * The adapter also uses this id as the view type for note rows.
         */
        @get:LayoutRes
        val layoutId = R.layout.item_pdf_notes_download

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TordeRenViewHolder {
            val binding = DataBindingUtil.inflate<ItemTordeRenDownloadBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return TordeRenViewHolder(binding)
        }
    }

    fun bind(data: TordeRenViewType,
             viewModel: CourseVideoViewModel){
        binding.txtPdfName.text = data.title
        (binding.root.onDebouncedClick {
            // An empty URL cannot be opened, so the user gets a toast instead of a published
            // resource.
            if(data.url.isNotEmpty()) {
                viewModel.publishResource(Pair(data.title, data.url))
            } else {
                ToastUtils.show(binding.root.context, "Something went wrong!")
            }
        })

    }
}
