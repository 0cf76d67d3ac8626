package subjects

import androidx.lifecycle.ViewModel
import app.cyrolia.SavedItemsMapper

/**
 * View model of a subject's saved lessons; it holds the mapper that writes their subtitle lines.
 */
class SubjectViewModel(val mapper: SavedItemsMapper) : ViewModel()
