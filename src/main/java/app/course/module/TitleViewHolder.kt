/*
 * Binds a TitleItem row by copying its title into the layout's text view.
 */
package app.course.module

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTitleBaseBinding
import com.dornerio.tbapp.models.viewType.TitleItem

class TitleViewHolder(private val binding: ImageTitleBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object

    /**
     * Called on every bind, so a reused holder always shows the current item's title.
     */
    fun bind(item: TitleItem) {
        binding.textView.text = item.title
    }
}
