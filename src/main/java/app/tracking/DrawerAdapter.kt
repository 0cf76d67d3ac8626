/*
 * Backs the navigation drawer's RecyclerView with a list of DrawerListItemData rows, choosing
 * among three row layouts by comparing each row's label with localized titles. Item clicks, theme
 * toggles and quick-link taps all go to the one ClickListener passed in, which is handed to every
 * holder it creates. Selection and the pass-expiry text are kept by changing the row objects in
 * currentList in place and then calling notifyItemChanged for the affected positions, not by
 * submitting a new list. The adapter also holds the RecyclerView it is attached to, so it can hide
 * the rows while loading.
 */
package app.tracking

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.models.DrawerListItemData
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import databinding.DrawerItemBinding
import databinding.DrawerQuickLinksBinding
import databinding.DrawerThemeItemBinding

/**
 * Rows are diffed by DrawerDiffCallback, so a submitted list keeps rows with the same label in
 * place.
 */
class DrawerAdapter(
    val context: Context,
    private val clickListener: ClickListener
) : ListAdapter<DrawerListItemData, RecyclerView.ViewHolder>(DrawerDiffCallback()) {

    /**
     * Callbacks from the drawer: onItemClick gets the row's label, onThemeChanged gets the switch
     * state, and onUrlClick gets a quick link's url.
     */
    interface ClickListener {
        fun onItemClick(title: String)
        fun onThemeChanged(isChecked: Boolean)
        fun onUrlClick(url: String)
    }
    /**
     * Moves the highlight to the first row with this label; if no row has it, nothing changes and
     * the old highlight stays.
     */
    private fun selectItemByLabel(label: String) {
        val itemToSelect = currentList.find { it.label == label }
        if (itemToSelect != null) {
            val newSelectedIndex = currentList.indexOf(itemToSelect)
            // Example: "Home" at 0 is selected and "Pass" is at 3, so row 0 is cleared and
            // redrawn, then row 3 is set and redrawn.
            val previousSelectedIndex = currentList.indexOfFirst { it.isSelected }

            // When the label is already selected, both indexes are the same and the row is
            // cleared, set again and notified twice.
            if (previousSelectedIndex != RecyclerView.NO_POSITION) {
                currentList[previousSelectedIndex].isSelected = false
                notifyItemChanged(previousSelectedIndex)
            }

            currentList[newSelectedIndex].isSelected = true
            notifyItemChanged(newSelectedIndex)
        }
    }
    /** Highlights the row with this label at once; see selectItemByLabel. */
    fun setSelectedItem(label: String) {
        selectItemByLabel(label)
    }

    /**
     * Clears only the first highlighted row and does nothing when no row is selected.
     */
    fun clearSelection() {
        val previousSelectedIndex = currentList.indexOfFirst { it.isSelected }
        if (previousSelectedIndex != RecyclerView.NO_POSITION) {
            currentList[previousSelectedIndex].isSelected = false
            notifyItemChanged(previousSelectedIndex)
        }
    }

    /**
     * Writes the new text both to the saved hamburger data and to the row in memory. For days = 5
     * the text is "5 " followed by the days-left string.
     */
    fun updatePassExpiry(days: Int) {
        val hamburgerDataResponse = MySharedPreferences.getHamburgerData()
        hamburgerDataResponse.data.pass = "$days ${context.resources.getString(R.string.dash_title_days_left)}"
        MySharedPreferences.saveHamburgerData(hamburgerDataResponse)
        // A row titled with the pass string must be in the list, because first throws
        // NoSuchElementException when no row matches.
        val item = currentList.first { it.label == context.getString(R.string.dash_title_pass) }
        val index = currentList.indexOf(item)
        item.passExpiryDays = "$days ${context.resources.getString(R.string.dash_title_days_left)}"
        notifyItemChanged(index)
    }

    /**
     * The selection runs 500 ms later on the main looper, whatever thread calls this.
     */
    fun selectItemByLabelDelayed(label: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            selectItemByLabel(label)
        }, 500)
    }
    /**
     * The theme row gets 2 and the quick-links row gets 3. Every other label, including a label in
     * a different locale string, gets 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).label == context.resources.getString(R.string.dash_title_theme) -> VIEW_TYPE_THEME
            getItem(position).label == context.resources.getString(R.string.dash_title_quicklinks) -> VIEW_TYPE_QUICK_LINK_LIST
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Each holder reads its data from the row at this position; a holder of any other type is left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DrawerItemViewHolder -> holder.bind(getItem(position))
            is ThemeViewHolder -> holder.bind(getItem(position))
            is QuickLinkListViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * Any view type other than 2 or 3 inflates a plain drawer item row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_THEME -> ThemeViewHolder(
                DrawerThemeItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), clickListener)

            VIEW_TYPE_QUICK_LINK_LIST -> QuickLinkListViewHolder(
                DrawerQuickLinksBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), clickListener)

            else -> DrawerItemViewHolder(
                binding = DrawerItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), context = context, clickListener = clickListener
            )
        }
    }



    /** The drawer's list, while this adapter is attached to it. */
    private var drawerList: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        drawerList = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The identity check keeps the reference when a different RecyclerView detaches.
        if (drawerList === recyclerView) drawerList = null
    }

    /**
     * The dashboard's loading state: while it is View.VISIBLE the drawer's rows are hidden, and
     * they show again once it is not.
     */
    fun setLoadingVisibility(visibility: Int) {
        // drawerList is null before the adapter is attached and after it detaches, so then the
        // call has no effect.
        drawerList?.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The view-type values only need to differ from each other.
     */
    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_THEME = 2
        private const val VIEW_TYPE_QUICK_LINK_LIST = 3
    }
}
