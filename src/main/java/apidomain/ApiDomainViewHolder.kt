/*
 * Shows one API end point row with its flavor name and end point, plus a check mark when that end
 * point equals the one saved in preferences. When switching is enabled, the row gets a click
 * handler. The click first resets the shared ApiClient instance and then posts the chosen
 * FlavorData on the default EventBus, in that order.
 */
package apidomain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.network.ApiClient
import com.dornerio.tbapp.prefs.MySharedPreferences
import bindings.ItemApiDomainBinding
import de.greenrobot.event.EventBus
import app.utils2.FlavorData

class ApiDomainViewHolder(private val binding: ItemApiDomainBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FlavorData?) {
        item?.let {
            val itemBinding = getBinding()

            itemBinding.flavorNameTv.text = it.flavorName
            itemBinding.apiEndPointTv.text = it.apiEndPoint

            // mark the currently selected API end point
            itemBinding.checkIv.visibility = if (it.apiEndPoint == MySharedPreferences.getSelectedApiEndPoint()) {
                // The check mark appears only on an exact string match with the saved end point.
                View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the unmarked row takes no space for the icon.
                View.GONE
            }

            // switching the API domain is only possible when enabled
            if(DateUtils3.isApiSwitchEnabled()) {
                // Inside the listener, it is still the bound FlavorData, not the clicked view, and
                // is handed to onItemClick with that view.
                itemBinding.root.setOnClickListener { v -> onItemClick(it, v) }
            }
        }
    }

    fun getBinding(): ItemApiDomainBinding {
        return binding
    }

    companion object {

        private val layoutRes = R.layout.item_api_domain

        fun getLayoutRes(): Int {
            return layoutRes
        }

        fun create(inflater: LayoutInflater, parent: ViewGroup): ApiDomainViewHolder {
            // attachToParent is false because RecyclerView adds the row itself.
            val binding = DataBindingUtil.inflate<ItemApiDomainBinding>(inflater, getLayoutRes(), parent, false)
            return ApiDomainViewHolder(binding)
        }

        private fun onItemClick(item: FlavorData, view: View) {
            ApiClient.shared.resetInstance()
            EventBus.getDefault().post(item)
        }
    }
}
