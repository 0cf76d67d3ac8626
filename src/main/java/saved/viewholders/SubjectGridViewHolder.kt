/*
 * Binds one subject tile and handles its tap in one of two ways, depending on the host. Inside
 * SavedLessonsActivity it updates that activity's icon and pushes a SubjectLessonsFragment into
 * the activity's container with a back stack entry. In any other context it posts
 * EventSubjectGridItemClick with the item on the default EventBus and leaves the response to a
 * subscriber.
 */
package saved.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import utils.setOnSafeClickListener
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.events.vault.EventSubjectGridItemClick
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import com.dornerio.tbapp.saved_module.R
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import databinding.SubjectGridBinding
import de.greenrobot.event.EventBus
import subjects.SubjectLessonsFragment

class SubjectGridViewHolder(private val binding : SubjectGridBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item : SubjectGridItem, viewModel : LanguageCallback){
        binding.subject.text = item.title
        binding.lessonCount.text = item.subTitle
        binding.root.setOnSafeClickListener {
            if (itemView.context is SavedLessonsActivity){
                // The icon update runs only when the item has an id, which is passed as the image
                // id.
                item.id?.let { imageId ->  (itemView.context as SavedLessonsActivity)
                    .setStreamNameNightModeIcon(imageId)
                }
                val subjectLessonsFragment = SubjectLessonsFragment()
                val bundle = Bundle()
                // The fragment receives the subject under keys subject_id and subject_name; a null
                // id is stored as null.
                bundle.putString("subject_id", item.id)
                bundle.putString("subject_name", item.title)
                // add rather than replace keeps the list fragment underneath, and addToBackStack
                // lets Back pop the lessons fragment and return to it.
                subjectLessonsFragment.arguments = bundle
                (itemView.context as SavedLessonsActivity).supportFragmentManager
                    .beginTransaction()
                    .add(R.id.saved_notes_fragment_container, subjectLessonsFragment)
                    .addToBackStack("SavedLessonsListFragment")
                    .commit()
            }else {
                // Outside SavedLessonsActivity the holder does no navigation itself.
                EventBus.getDefault().post(EventSubjectGridItemClick(item))
            }
        }
    }

    companion object{
        @LayoutRes
        val layoutId : Int = R.layout.item_subject_grid
        fun create(inflater: LayoutInflater, parent : ViewGroup)
                : SubjectGridViewHolder {
            val binding : SubjectGridBinding = DataBindingUtil.inflate(inflater, layoutId, parent , false)
            return SubjectGridViewHolder(binding)
        }
    }

}
