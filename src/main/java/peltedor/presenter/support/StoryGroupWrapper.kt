package peltedor.presenter.support

import androidx.recyclerview.widget.RecyclerView
import com.fentavio.peltedor.storylypresenter.StoryGroupView

/**
 * The group pager's holder of one group's view.
 */
internal class StoryGroupWrapper(val groupView: StoryGroupView) : RecyclerView.ViewHolder(groupView)
