/*
 * Holds the onboarding items, read from the repository once when the ViewModel is created. Also
 * holds a dismissSignal that starts empty, so its observers fire only once some value is set.
 */
package app.onboarding2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.galvevan.repository.GalveVanRepository

class DrariRoViewModelRef(
    repo: GalveVanRepository
) : ViewModel() {

    val onboardingItems: MutableLiveData<MutableList<Any>> = MutableLiveData()
    val dismissSignal: MutableLiveData<Boolean> = MutableLiveData()

    init {
        onboardingItems.value = repo.getOnBoardingItems()
    }
}
