package com.dornerio.tbapp.android.navdrawer.vault

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.SavedItemDateTitle
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import com.dornerio.tbapp.models.savedItems.SubjectGridParent
import com.dornerio.tbapp.models.vault.DefaultPageTitle
import saved.viewholders.SavedItemViewHolder

/**
 * Shows the rows that app.cyrolia.CyroLiaRepo builds for the saved lists: a text row for each
 * heading, month title and subject tile of a subject grid (tapping it calls [onSubject]), and each
 * saved item as the saved-item row, whose tap opens it. The rows shown before are replaced.
 */
fun LinearLayout.showSavedRows(items: List<Any>, onSubject: ((SubjectGridItem) -> Unit)? = null) {
    removeAllViews()
    items.forEach { item ->
        when (item) {
            is DefaultPageTitle -> addSavedRow(item.title)
            is SavedItemDateTitle -> addSavedRow(item.savedDate)
            is SubjectGridParent -> item.subjectList.forEach { subject ->
                val row = addSavedRow("${subject.title}\n${subject.subtitle}")
                onSubject?.let { listener -> row.setOnClickListener { listener(subject) } }
            }
            is SavedItemData -> SavedItemViewHolder.create(LayoutInflater.from(context), this,
                (context as FragmentActivity).supportFragmentManager).also { addView(it.itemView) }.bind(item)
        }
    }
}

private fun LinearLayout.addSavedRow(text: String): TextView {
    val row = TextView(context)
    val padding = resources.displayMetrics.density.times(16).toInt()
    row.setPadding(padding, padding / 2, padding, padding / 2)
    row.text = text
    addView(row)
    return row
}
