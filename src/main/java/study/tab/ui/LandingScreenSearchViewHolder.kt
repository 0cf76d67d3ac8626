/*
 * Shows the landing screen's search bar row and turns a tap on it into an action chosen by the
 * bound data. Create inflates the layout. Bind sets the hint and installs a click listener that
 * hands the same data to openSearch. openSearch either opens the search screen or posts an event
 * on the default EventBus. The activity is kept only to set the transition animation after the
 * search screen starts.
 */
package study.tab.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.study_module.ui.searchScreen.GalveVanSearchActivity
import com.dornerio.tbapp.models.events.vault.EventVaultItem
import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch
import com.dornerio.tbapp.network.NetworkUtils
import app.binding.LandingScreenSearchBinding
import de.greenrobot.event.EventBus

class LandingScreenSearchViewHolder(
        val binding: LandingScreenSearchBinding,
        fragmentManager: FragmentManager,
        private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes = R.layout.item_landing_screen_search

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
                inflater: LayoutInflater,
                viewGroup: ViewGroup,
                fragmentManager: FragmentManager,
                activity: Activity
        ): LandingScreenSearchViewHolder {
            val binding: LandingScreenSearchBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return LandingScreenSearchViewHolder(
                binding,
                fragmentManager,
                activity
            )
        }
    }

    /**
     * Action 1 opens the study search and action 2 posts the vault's search bar tap; every other
     * value is ignored.
     */
    private fun openSearch(search: LandingScreenSearch) {
        val context = binding.root.context
        when (search.action) {
            1 -> {
                // The search screen opens only when a connection is present. When offline, a short
                // toast is shown instead and nothing is started.
                if (NetworkUtils.isOnline(context)) {
                    GalveVanSearchActivity.start(context, "study_tab_page")
                    // This runs right after the activity is started, so the fade in and fade out
                    // animations replace the default transition for this launch.
                    activity.overridePendingTransition(
                        com.dornerio.tbapp.resource_module.R.anim.fade_in,
                        com.dornerio.tbapp.resource_module.R.anim.fade_out
                    )
                } else {
                    Toast.makeText(
                        context,
                        context.getString(com.dornerio.tbapp.resource_module.R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }

            // Any subscriber registered on the default EventBus for this event handles the tap.
            // Nothing here waits for it.
            2 -> EventBus.getDefault().post(EventVaultItem.OnSearchBarClick)

            else -> {}
        }
    }

    fun bind(data: LandingScreenSearch) {
        binding.hintText.text = data.hint
        // The listener captures this data, so a recycled holder acts on whichever item was bound
        // to it last.
        binding.searchContainer.setOnClickListener {
            openSearch(data)
        }
    }
}
