package cytano

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

object CytaNoViewModelProvider {

    /**
     * Scoped to the activity, so its fragments share one CytaNoSharedViewModel instance.
     */
    fun get(activity: FragmentActivity): CytaNoSharedViewModel =
        ViewModelProviders.of(activity, CytaNoViewModelFactory(activity))
            .get(CytaNoSharedViewModel::class.java)

    fun getViewModel(activity: FragmentActivity): CytaNoSharedViewModel = get(activity)
}
