package app.onboarding

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the onboarding target-group rows. Rows of different classes are never the same row; rows of one class are the same when
 * they are equal, so a changed row is replaced rather than rebound.
 */
class OnboardingDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.javaClass == newItem.javaClass && oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
