package com.dornerio.tbapp.android.navdrawer.vault

import android.widget.LinearLayout
import android.widget.TextView
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.SavedItemDateTitle
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import com.dornerio.tbapp.models.savedItems.SubjectGridParent
import com.dornerio.tbapp.models.vault.DefaultPageTitle

/**
 * Shows the rows that app.cyrolia.CyroLiaRepo builds for the saved lists, one text row each:
 * headings, month titles, each subject tile of a subject grid (tapping it calls [onSubject]) and
 * each saved item with its subtitle below its title. The rows shown before are replaced.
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
            is SavedItemData -> addSavedRow(listOfNotNull(item.title, item.subTitle).joinToString("\n"))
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
