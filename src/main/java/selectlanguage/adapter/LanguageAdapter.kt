/*
 * Lists languages for selection. Each bound row gets a listener that, when a language is picked,
 * rebuilds the list from copies with only the matching entry selected and submits it.
 * LanguageDiffCallback then rebinds the rows whose selection changed.
 */
package selectlanguage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

class LanguageAdapter(
    private val viewModel: SelectLanguageViewModel
) :
    ListAdapter<Language, RecyclerView.ViewHolder>(LanguageDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Every non-null item uses the single select_lang_item layout; the 0 fallback makes
        // onCreateViewHolder throw.
        return if (getItem(position) != null) R.layout.select_lang_item else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is LanguageViewHolder -> {
                holder.bind(
                    item as Language,
                    viewModel,
                    object : OnLanguageSelectedListener {
                        // currentList is read when a language is picked, not when the row was
                        // bound, so the latest submitted list is used.
                        override fun onLanguageSelected(selectedItem: Language, position: Int) {
                            // Copy every item, then mark only the chosen language as selected
                            val updatedList = ArrayList(currentList.map { it.copy() })
                            // Only the copies are changed; flipping isSelected on the shared
                            // objects would make old and new items compare equal, so no row would
                            // redraw. For example, picking id 2 clears the flag on a previously
                            // selected id 1.
                            for (language in updatedList) {
                                language.isSelected =
                                    language.id == selectedItem.id && language.code == selectedItem.code
                            }
                            submitList(updatedList)
                        }
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemViewHolder = if (viewType == R.layout.select_lang_item) {
            LanguageViewHolder.factory.create(layoutInflater, parent)
        } else {
            null
        }

        return itemViewHolder
            ?: throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(selectedItem: Language, position: Int)
    }
}
