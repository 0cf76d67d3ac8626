package app.base

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.network.BaseRepository

/**
 * A view model built on one repository, which it keeps for its subclasses.
 */
open class BaseViewModel(protected val repository: BaseRepository) : ViewModel()
