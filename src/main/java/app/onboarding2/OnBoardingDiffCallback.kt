/*
 * Every pair counts as the same unchanged item, so only a change in list length produces updates
 * in the pager.
 */
package app.onboarding2

import androidx.recyclerview.widget.DiffUtil

class OnBoardingDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
