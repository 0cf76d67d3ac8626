/*
 * Tells a list adapter that every old and new item is the same item with unchanged contents,
 * because both checks return true.
 */
package coupon.sheet

import androidx.recyclerview.widget.DiffUtil

class CouponDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
