/*
 * Displays a mixed list of six model types in a RecyclerView. getItemViewType maps each item's
 * class to a layout resource id, onCreateViewHolder maps that id back to a matching holder, and
 * onBindViewHolder casts the item to the type its holder expects. It then passes in the adapter's
 * constructor values, such as the click listener, course id and name, tab attributes and shared
 * view model. Because VelviRaDiffCallback reports no two items as the same, every submitted list
 * is treated as all removals and insertions.
 */
package app.aldero

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.KnowMoreTabAttributes
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinFacultyListItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import com.dornerio.tbapp.select.R
import app.velvira.download.SelectionItemViewHolder
import diffcallback.SyriLinViewModel
import app.velvira.ui2.ClassFeatureViewHolder
import app.velvira.ui2.CalveDexDetailPointerViewHolder
import velvira.VelviRaClickListener
import velvira.VelviRaViewHolder
import app.syrilin.FacultyViewHolder
import app.syrilin.PitchesViewHolder

class VelviRaAdapter(
    private val iVideoSelectClickListener: VelviRaClickListener,
    private val context: Context,
    private val courseId: String,
    private val courseName: String,
    private val selectable: Boolean,
    private val attributes: KnowMoreTabAttributes,
    private val sharedViewModel: SyriLinViewModel
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(VelviRaDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // The returned layout id doubles as the view type, so each value here needs a matching
        // branch in onCreateViewHolder. An item of any other class gets 0, which no branch
        // handles, so the !! there throws.
        return when (val item = getItem(position)) {
            is ClassFeature -> R.layout.course_selling_course_overview
            is CurriculumAndSelection -> R.layout.zennonix_download_curriculum_item
            is VelviRaInfo -> VelviRaViewHolder.layoutRes
            is CalveDexDetailPointerData -> R.layout.skill_academy_course_pointer_parent
            is SyriLinFacultyListItem -> FacultyViewHolder.factory.layoutId
            is SyriLinPitchesItem -> PitchesViewHolder.factory.layoutId
            else -> {
                0
            }
        }
    }

    override fun getItem(position: Int): Any = super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        // Holder and item types line up because the holder was chosen from the item's view type. A
        // holder of an unlisted type is left unbound.
        when (holder) {
            is ClassFeatureViewHolder -> {
                holder.bind(currentItem as ClassFeature)
            }
            is SelectionItemViewHolder -> holder.bind(
                currentItem as CurriculumAndSelection,
                courseId,
                courseName,
                true,
                attributes
            )
            is VelviRaViewHolder -> {
                holder.bind(iVideoSelectClickListener, currentItem as VelviRaInfo, selectable)
            }
            is CalveDexDetailPointerViewHolder -> {
                holder.bind(currentItem as CalveDexDetailPointerData)
            }
            is FacultyViewHolder -> holder.bind(
                currentItem as SyriLinFacultyListItem,
                sharedViewModel,
                true
            )
            is PitchesViewHolder -> {
                val currentData = currentItem as SyriLinPitchesItem
                // The join button flag is cleared on the list's own item object, not a copy,
                // before binding. Every pitches row is therefore shown without it, and the item
                // keeps that value afterwards.
                currentData.showJoinButton = false
                holder.bind(
                    currentData,
                    sharedViewModel
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (itemType) {
            R.layout.course_selling_course_overview -> {
                ClassFeatureViewHolder.FACTORY.create(inflater, parent)
            }
            R.layout.zennonix_download_curriculum_item -> {
                // Selection and VelviRa holders are given the adapter's constructor context, while
                // the inflater comes from the parent view's context.
                SelectionItemViewHolder.FACTORY.create(inflater, parent, context)
            }
            VelviRaViewHolder.layoutRes -> {
                VelviRaViewHolder.create(inflater, parent, context)
            }
            FacultyViewHolder.factory.layoutId -> {
                FacultyViewHolder.factory.create(inflater, parent)
            }
            R.layout.skill_academy_course_pointer_parent -> {
                CalveDexDetailPointerViewHolder.FACTORY.create(inflater, parent)
            }
            PitchesViewHolder.factory.layoutId -> {
                PitchesViewHolder.factory.create(inflater, parent)
            }
            else -> null
        }!!
    }
}
