package app.video.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ExamVideoCategoryItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.elraTra.models.CategoryClickEvent
import com.dornerio.tbapp.models.exam.videoCategoryResponse.Category
import de.greenrobot.event.EventBus

/**
 * One video category of an exam's videos: its name. A tap posts a CategoryClickEvent, which the
 * exam video list answers by opening the category's videos.
 */
class CategoryViewHolder(val binding: ExamVideoCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder {
            val binding = DataBindingUtil.inflate<ExamVideoCategoryItemBinding>(
                inflater, R.layout.exam_video_category_item, parent, false
            )
            return CategoryViewHolder(binding)
        }
    }

    fun bind(category: Category) {
        binding.root.findViewById<TextView>(R.id.video_category_name_tv).text = category.name
        binding.root.setOnClickListener {
            EventBus.getDefault().post(CategoryClickEvent(category._id.orEmpty(), category.name.orEmpty()))
        }
    }
}
