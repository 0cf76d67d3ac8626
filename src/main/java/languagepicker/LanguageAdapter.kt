/*
 * RecyclerView list adapter that binds each String item as a language row through
 * LanguageViewHolder, passing the current selection, screen name and click listener to every row;
 * items that are not Strings are left unbound.
 */
package languagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class LanguageAdapter(
    private val selectLang: String,
    private val screenName: String,
    private val chooseLanguageClickInterface: LanguageClickListener
)  : ListAdapter<Any, RecyclerView.ViewHolder>(LanguageDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

       when (item) {
           is String -> (holder as LanguageViewHolder).bind(screenName, item, selectLang, chooseLanguageClickInterface)
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets a LanguageViewHolder, which the cast in onBindViewHolder relies on.
        return LanguageViewHolder.create(LayoutInflater.from(parent.context), parent)
    }
}
