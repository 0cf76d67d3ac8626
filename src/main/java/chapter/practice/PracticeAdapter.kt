package chapter.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galvevan.practice.ChapterPracticeViewHolder
import app.galvevan.ui2.GalveVanDiffCallback
import com.dornerio.tbapp.models.bralara.SuperDetailsBundle
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.StudyNoteCard
import drariro.ui.DrariRoCardViewHolder
import study.tab.ui.LandingScreenTitleViewHolder

/**
 * The chapter practice or study notes list: each topic's title, then its practice or note cards.
 * The view type is the row's layout id. The cards are bound with the goal of superDetailsBundle as
 * it stands when they are bound, so the screen may fill it after building the adapter.
 */
class PracticeAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val activity: FragmentActivity,
    private val superDetailsBundle: SuperDetailsBundle
) : ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

    /**
     * Puts the items on screen and binds every row again, also the rows whose item looks the same
     * (a practice card comes back with the same fields hashed after the student practised).
     */
    fun updateItems(items: List<Any>) {
        submitList(ArrayList(items)) { notifyDataSetChanged() }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChapterPracticeCard -> ChapterPracticeViewHolder.layoutRes
        is StudyNoteCard -> DrariRoCardViewHolder.getLayoutRes()
        else -> LandingScreenTitleViewHolder.getLayoutId()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            ChapterPracticeViewHolder.layoutRes ->
                ChapterPracticeViewHolder.create(inflater, parent, fragmentManager)
            DrariRoCardViewHolder.getLayoutRes() -> DrariRoCardViewHolder.create(inflater, parent, fragmentManager)
            else -> LandingScreenTitleViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            holder is ChapterPracticeViewHolder && item is ChapterPracticeCard -> holder.bind(
                item,
                goalId = superDetailsBundle.goalId,
                goalTitle = superDetailsBundle.goalTitle,
                isFromSuperCheckPoint = superDetailsBundle.isSuper
            )
            holder is DrariRoCardViewHolder && item is StudyNoteCard -> holder.bind(
                item,
                goalId = superDetailsBundle.goalId,
                goalTitle = superDetailsBundle.goalTitle,
                isSuper = superDetailsBundle.isSuper
            )
            holder is LandingScreenTitleViewHolder && item is LandingScreenTitle -> holder.bind(item)
        }
    }
}
