/*
 * Callbacks for removing a section by index, opening one with its details, and selecting one by
 * id.
 */
package app.ui.callbacks

interface SectionActionListener {
        fun onSectionRemoved(index: Int)

        fun onSectionOpened(
            sectionId: String,
            sectionName: String,
            position: Int,
            title: CharSequence
        )
        fun onSectionSelected(sectionId: String)
    }
