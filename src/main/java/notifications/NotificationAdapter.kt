/*
 * Shows notification rows in a list, comparing items with NotificationDiffCallback and creating
 * every row holder through NotificationViewHolder.factory with the shared view model. Each Result
 * item is bound together with a NotificationRepository that the adapter creates itself.
 */
package notifications

import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.notification.Result
import com.dornerio.tbapp.repo.repositories.NotificationRepository
import android.view.LayoutInflater
import android.view.ViewGroup

class NotificationAdapter(private val viewModel: NotificationViewModel) :
    ListAdapter<Any, NotificationViewHolder>(
        NotificationDiffCallback()
    ) {
    /**
     * Assigned only in onCreateViewHolder, so binding depends on a holder having been created
     * first; each new holder replaces it with a fresh repository instance.
     */
    lateinit var notificationRepo: NotificationRepository

    private fun initRepo() {
        notificationRepo = NotificationRepository()
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // Items that are not a Result are left unbound.
        when (val item = getItem(position)) {
            is Result -> {
                holder.bind(item, notificationRepo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        initRepo()
        return when (viewType) {
            R.layout.item_notification -> NotificationViewHolder.factory.create(
                parent.context,
                inflater,
                parent,
                viewModel
            )
            else -> NotificationViewHolder.factory.create(
                parent.context,
                inflater,
                parent,
                viewModel
            )
        }
    }

    /**
     * Every position reports the same view type, so the else branch in onCreateViewHolder is not
     * reached.
     */
    override fun getItemViewType(position: Int) = R.layout.item_notification
}
