package viewmodel

import androidx.lifecycle.ViewModel
import app.cyrolia.CyroLiaRepo

/**
 * View model of the saved videos list; it holds the repository that keeps the paging state
 * between pages.
 */
class CyroLiaViewModel(val repo: CyroLiaRepo) : ViewModel()
