/*
 * Shows post-purchase rows of mixed classes in one list. getItemViewType turns an item's class
 * into its holder's layout id, onCreateViewHolder turns that id back into the holder's factory,
 * and onBindViewHolder casts the item by the holder's class. The three when blocks must list the
 * same six pairs, or an item meets the exception in onCreateViewHolder or a failed cast when
 * bound. Lists come in through submitList and are diffed by equality.
 */
package postpurchase

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.payment.adapter.PassCourseDetailsViewHolder
import app.payment.adapter.PassTitleViewHolder
import app.payment.adapter.PaymentSuccessViewHolder
import app.payment.adapter.PostPaymentCtaViewHolder
import app.payment.adapter.PostPaymentSelectViewHolder
import app.payment.adapter.PostPaymentStartLearningViewHolder
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentAnnimation
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentPassTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenDetails
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenSubText
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentSelectTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentStartLearning

/**
 * The screen after a purchase: the success animation, the pass or course title, the details of
 * what was bought, its call to action and the start-learning button, in the order the list gives.
 */
class PostPurchaseAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(PostPurchaseDiffCallback()) {

    /**
     * Each item's holder layout doubles as its view type. An item of any other class gets 0, which
     * has no holder.
     */
    override fun getItemViewType(position: Int): Int {
        // Example: a PostPaymentPassTitle at position 1 gives PassTitleViewHolder.layoutId, which
        // onCreateViewHolder then matches to PassTitleViewHolder.create.
        return when (getItem(position)) {
            is PostPaymentAnnimation -> PaymentSuccessViewHolder.layoutId
            is PostPaymentPassTitle -> PassTitleViewHolder.layoutId
            is PostPaymentSelectTitle -> PostPaymentSelectViewHolder.layoutId
            is PostPaymentScreenDetails -> PassCourseDetailsViewHolder.layoutId
            is PostPaymentScreenSubText -> PostPaymentCtaViewHolder.layoutId
            is PostPaymentStartLearning -> PostPaymentStartLearningViewHolder.layoutId
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0 comes from an item of an unlisted class. It lands in else and throws, so such an
        // item stops the list when its row is created.
        return when (viewType) {
            PaymentSuccessViewHolder.layoutId -> PaymentSuccessViewHolder.create(inflater, parent)
            PassTitleViewHolder.layoutId -> PassTitleViewHolder.create(inflater, parent)
            PostPaymentSelectViewHolder.layoutId -> PostPaymentSelectViewHolder.create(inflater, parent)
            PassCourseDetailsViewHolder.layoutId -> PassCourseDetailsViewHolder.create(inflater, parent)
            PostPaymentCtaViewHolder.layoutId -> PostPaymentCtaViewHolder.create(inflater, parent)
            PostPaymentStartLearningViewHolder.layoutId -> PostPaymentStartLearningViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("No post purchase row for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView reuses a holder only for its own view type. While the six layout ids
        // differ, the holder's class therefore tells which item class this position holds, and
        // each cast below matches getItemViewType.
        val item = getItem(position)
        // The success animation row takes nothing from its item. A holder of a class not listed
        // here is left unbound.
        when (holder) {
            is PaymentSuccessViewHolder -> holder.bind()
            is PassTitleViewHolder -> holder.bind(item as PostPaymentPassTitle)
            is PostPaymentSelectViewHolder -> holder.bind(item as PostPaymentSelectTitle)
            is PassCourseDetailsViewHolder -> holder.bind(item as PostPaymentScreenDetails)
            is PostPaymentCtaViewHolder -> holder.bind(item as PostPaymentScreenSubText)
            is PostPaymentStartLearningViewHolder -> holder.bind(item as PostPaymentStartLearning)
        }
    }

    private class PostPurchaseDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Items carry no id, so both checks are equality. An item whose fields change counts as a
         * different item, and DiffUtil removes the old row and inserts a new one instead of
         * rebinding it.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
