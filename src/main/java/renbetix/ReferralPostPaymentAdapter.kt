/*
 * Turns a mixed list of referral items into rows. Each item's class picks a view type equal to its
 * holder's layoutId, that type picks which holder is inflated, and binding casts the item back to
 * the class its holder expects. Only the terms row is also handed the fragment manager from the
 * constructor. List updates go through ListAdapter and are compared by equals.
 */
package renbetix

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.payment.adapter.PostPaymentTermsViewHolder
import app.payment.adapter.ReferralPassTitleViewHolder
import app.payment.adapter.ReferralTitleViewHolder
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralPassTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralSelectTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralTermsAndConditions

/**
 * The referral page shown after a payment: the pass or select title with its referral card, then
 * the terms row, which opens the terms dialog on the given fragment manager.
 */
class ReferralPostPaymentAdapter(
    private val fragmentManager: FragmentManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(ReferralItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Any other item class gets 0, which has no holder below, so onCreateViewHolder throws for
        // it unless a holder's layoutId is itself 0.
        return when (getItem(position)) {
            is PostPaymentReferralPassTitle -> ReferralPassTitleViewHolder.layoutId
            is PostPaymentReferralSelectTitle -> ReferralTitleViewHolder.layoutId
            is PostPaymentReferralTermsAndConditions -> PostPaymentTermsViewHolder.layoutId
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ReferralPassTitleViewHolder.layoutId -> ReferralPassTitleViewHolder.create(inflater, parent)
            ReferralTitleViewHolder.layoutId -> ReferralTitleViewHolder.create(inflater, parent)
            PostPaymentTermsViewHolder.layoutId -> PostPaymentTermsViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("No referral row for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts rely on getItemViewType having paired this item with this holder; a holder of
        // another class is left unbound.
        when (holder) {
            is ReferralPassTitleViewHolder -> holder.bind(item as PostPaymentReferralPassTitle)
            is ReferralTitleViewHolder -> holder.bind(item as PostPaymentReferralSelectTitle)
            is PostPaymentTermsViewHolder -> holder.bind(item as PostPaymentReferralTermsAndConditions, fragmentManager)
        }
    }

    private class ReferralItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity and content are both plain equals, so an item whose fields change counts as a
         * different item: DiffUtil removes the old row and inserts a new one instead of rebinding
         * it.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        /**
         * Lint flags equals on Any in areContentsTheSame, and this keeps that warning off.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
