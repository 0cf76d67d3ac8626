package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.course.CourseDemoViewModel
import com.dornerio.tbapp.models.velviRa.FreeDemoTitle
import com.dornerio.tbapp.select.R
import databinding.ItemFreeDemoTitleBinding

/**
 * The heading above a course's free demo classes. The page hands it the CourseDemoViewModel that
 * the demo rows below it share.
 */
class FreeDemoViewHolder(
    private val binding: ItemFreeDemoTitleBinding,
    private val courseDemoViewModel: CourseDemoViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FreeDemoTitle) {
        binding.titleTv.setText(item.title)
    }

    companion object FACTORY {
        val layoutRes = R.layout.item_free_demo_title

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            courseDemoViewModel: CourseDemoViewModel
        ): FreeDemoViewHolder =
            FreeDemoViewHolder(DataBindingUtil.inflate(inflater, layoutRes, parent, false), courseDemoViewModel)
    }
}
