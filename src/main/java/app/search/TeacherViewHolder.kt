/*
 * Binds a Faculty search result to a row, or hides the row when the faculty has no goals. For a
 * shown row it chooses a goal id, shows the avatar or a fallback logo, the name, the short bio and
 * up to two pitch lines. Its button sends an EducatorActivityBundle through
 * LegacyModule.initLegacyChannel with START_EDUCATORS_ACTIVITY. The goal id and faculty id chosen
 * during bind are captured by the click listener.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.main.SearchTeacherItemBinding
import onboardingmodel.NavigationEvent
import app.utils.ImageUtils
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.common.Faculty
import com.dornerio.tbapp.models.bralara.faculty.EducatorActivityBundle

class TeacherViewHolder(
    private val binding: SearchTeacherItemBinding,
    val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Faculty) {

        val avatarUrl = item.properties.photo
        val name = item.properties.name
        val bio = item.properties.shortBio
        val facultyId = item._id
        // This stays empty when there are several goals and none is marked primary.
        var goalId = ""

        // A faculty with no goals is hidden, and bind returns before any other view is touched.
        if(item.properties.goals.isNullOrEmpty()){
            itemView.visibility = View.GONE
            return
        }
        // It is set back explicitly because a recycled holder may have been hidden by an earlier
        // bind.
        itemView.visibility = View.VISIBLE

        if(item.properties.goals.size == 1){
            goalId = item.properties.goals[0].id
        }else {
            // With several goals, the primary one is used
            for (response in item.properties.goals) {
                // When several goals are primary, the last one wins. For goals [A primary, B, C
                // primary], goalId becomes C's id.
                if (response.isPrimary)
                    goalId = response.id
            }
        }

        // getOrNull allows fewer than two pitches, and a missing pitch or pitch list gives null
        // for its count and heading.
        val pitch1Count: String? = item.marketingProperties.pitch?.getOrNull(0)?.count
        val pitch1Text: String? = item.marketingProperties.pitch?.getOrNull(0)?.heading
        val pitch2Count: String? = item.marketingProperties.pitch?.getOrNull(1)?.count
        val pitch2Text: String? = item.marketingProperties.pitch?.getOrNull(1)?.heading

        if (avatarUrl != null) {
            ImageUtils.loadImageWithTransforms(
                context,
                binding.teacherIv,
                avatarUrl,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
            )
        } else {
            // Setting the fallback here also clears an avatar left over from a previous bind of
            // this holder.
            binding.teacherIv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark)
        }

        binding.apply {
            teacherName.text = name
            teacherBio.text = bio
            // Each count is shown with a trailing space, while headings are set as they are.
            pitchCount.text = "$pitch1Count "
            pitchHeading.text = pitch1Text
            pitchCount1.text = "$pitch2Count "
            pitchHeading1.text = pitch2Text
            button.setOnClickListener {
                openEducatorActivity(goalId, facultyId, this@TeacherViewHolder, it)
            }
        }
    }

    private fun openEducatorActivity(
        goalId: String,
        facultyId: String,
        holder: TeacherViewHolder,
        view: View
    ) {
        // Third argument is the literal "Global Search", passed along with the goal and faculty
        // ids.
        val bundle = EducatorActivityBundle(
            goalId,
            facultyId,
            "Global Search"
        )
        // The context, bundle and action travel together as one Triple.
        LegacyModule.initLegacyChannel(
            Triple(
                holder.context,
                bundle,
                LegacyModule.ACTIONS.START_EDUCATORS_ACTIVITY
            )
        )
    }

    companion object {
        @LayoutRes
        val layoutId = R.layout.search_teacher_item

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TeacherViewHolder {
            val binding =
                DataBindingUtil.inflate<SearchTeacherItemBinding>(
                    inflater,
                    layoutId,
                    parent,
                    false
                )
            return TeacherViewHolder(binding, context)
        }
    }

}
