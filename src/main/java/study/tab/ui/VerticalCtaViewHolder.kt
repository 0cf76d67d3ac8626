/*
 * Shows a vertical call to action whose tap does one of two things, chosen by the bound action
 * code. bind sets the text and puts a click listener on that same text view. Action 1 sends a
 * UserLibraryBundle through SuperChannel, and action 2 starts the lesson list screen directly.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import velrivio.SuperChannel
import com.dornerio.study_module.R
import com.dornerio.study_module.ui.lessonScreen.LessonListActivity
import com.dornerio.tbapp.models.bundles.UserLibraryBundle
import com.dornerio.tbapp.models.galveVan.components.VerticalCTA
import app.binding.VerticalCtaBinding

class VerticalCtaViewHolder(
    val binding: VerticalCtaBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        private val layoutRes = R.layout.item_vertical_cta

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): VerticalCtaViewHolder {
            val binding: VerticalCtaBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return VerticalCtaViewHolder(
                binding,
                fragmentManager
            )
        }
    }

    fun bind(data: VerticalCTA) {
        binding.ctaText.text = data.title
        // Only the text view is clickable, not the whole row. Any action other than 1 or 2 makes
        // the tap do nothing.
        binding.ctaText.setOnClickListener {
            when (data.action) {
                1 -> {
                    // A new bundle with the fixed value "Lesson" is built on each tap and paired
                    // with the view's context for the receiver.
                    val bundle = UserLibraryBundle("Lesson")
                    SuperChannel.sendChannelData(
                        Pair(
                            binding.root.context,
                            bundle
                        )
                    )
                }
                2 -> {
                    LessonListActivity.startDefault(binding.root.context)
                }
            }
        }
    }
}
