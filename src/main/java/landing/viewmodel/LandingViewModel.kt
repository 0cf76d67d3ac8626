package landing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Backs the landing lists of saved items: the screen observes which section's "view all" was
 * tapped (the position of its title row).
 */
class LandingViewModel : ViewModel() {

    val viewAllClicked = MutableLiveData<Int>()
}
