/*
 * Shows a mixed list of course items in a RecyclerView, picking each row's layout and holder from
 * the item's class. getItemViewType returns a layout id, onCreateViewHolder maps that id back to a
 * holder, and onBindViewHolder binds the item and fades the row in. Rows are staggered by position
 * until the first scroll state change; after that, every bound row uses one fixed delay.
 */
package app.coursescreen.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coursescreen.CourseContentViewHolder
import app.coursescreen.CourseFeatureViewHolder
import app.coursescreen.CourseNameViewHolder
import app.coursescreen.PremiumFeatureViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.coursescreenanimation.CourseContent
import com.dornerio.tbapp.models.coursescreenanimation.CourseFeature
import com.dornerio.tbapp.models.coursescreenanimation.CourseName
import com.dornerio.tbapp.models.coursescreenanimation.PremiumFeatureForFree

class CourseAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(CourseDiffCallback()) {

    /**
     * Shared by animateItem and the scroll listener; nothing sets it back to true.
     */
    private var animationEnabled = true
    private var animationDuration = 500L

    private fun animateItem(context: View, position: Int) {
        // With animation on, position 2 gives delayFactor 3 and a delay of 3 * 500 / 3 = 500 ms,
        // and integer division gives position 0 a delay of 166 ms; with it off, every row waits
        // 500 / 2 = 250 ms.
        val toAnimate = if (animationEnabled) position else -1
        val firstItem = toAnimate == -1
        val delayFactor = if (firstItem) 1 else position + 1
        // The row is hidden first so it stays invisible through the start delay, then fades from 0
        // through 0.5 to 1 over 1500 ms.
        context.alpha = 0f

        val animatorSet = AnimatorSet()

        val animatorIn = ObjectAnimator.ofFloat(context, "alpha", 0f, 0.5f, 1f)
        ObjectAnimator.ofFloat(context, "alpha", 0f).start()
        // Items are staggered by position; without animation they all share a short delay
        animatorIn.startDelay =
            if (firstItem) animationDuration / 2 else delayFactor * animationDuration / 3
        animatorIn.duration = 1500
        animatorSet.play(animatorIn)
        animatorIn.start()
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when (item) {
            is CourseName -> {
                R.layout.course_name_item
            }
            is CourseContent -> {
                R.layout.free_course_content_item
            }
            is PremiumFeatureForFree -> {
                R.layout.premium_feature_free_course
            }
            is CourseFeature -> {
                R.layout.free_course_feature_item
            }

            else -> {
                // No branch in onCreateViewHolder matches 0, so its lateinit viewHolder is never
                // set and reading it throws UninitializedPropertyAccessException.
                0
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Runs on any state change, including the start of a drag, so the first scroll ends
        // staggering for the adapter's lifetime.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Disable animations when the user scrolls
            animationEnabled = false
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The holder's class picks the cast, so the item must be the class getItemViewType mapped to
     * that holder, or a ClassCastException follows. Every bind, including rebinds of recycled
     * rows, replays the fade.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is CourseNameViewHolder -> {
                holder.bind(item as CourseName)
                animateItem(holder.itemView, position)
            }
            is CourseContentViewHolder -> {
                holder.bind(item as CourseContent)
                animateItem(holder.itemView, position)
            }
            is PremiumFeatureViewHolder -> {
                holder.bind(item as PremiumFeatureForFree)
                animateItem(holder.itemView, position)
            }
            is CourseFeatureViewHolder -> {
                holder.bind(item as CourseFeature)
                animateItem(holder.itemView, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            R.layout.course_name_item -> {
                viewHolder = CourseNameViewHolder.create(inflater, parent)
            }
            R.layout.free_course_content_item -> {
                viewHolder = CourseContentViewHolder.create(inflater, parent)
            }
            R.layout.premium_feature_free_course -> {
                viewHolder = PremiumFeatureViewHolder.create(inflater, parent)
            }
            R.layout.free_course_feature_item -> {
                viewHolder = CourseFeatureViewHolder.create(parent.context, inflater, parent)
            }
        }
        return viewHolder
    }

    /**
     * Copies into a new ArrayList because ListAdapter ignores a submission of the list instance it
     * already holds, so a mutated and resubmitted list is still diffed; null clears the list.
     */
    override fun submitList(list: MutableList<Any>?) {
        super.submitList(
            if (list != null) {
                ArrayList(list)
            } else {
                null
            }
        )
    }
}
