package app.peltedor

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The stories strip's view model, shared by the screens of one activity. */
class PeltedorViewModel(application: Application) : AndroidViewModel(application)
