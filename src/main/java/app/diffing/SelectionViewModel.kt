/*
 * Keeps the most recent value passed to setItem in a private LiveData, replacing any earlier one.
 */
package app.diffing

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.misc.X

class SelectionViewModel : ViewModel() {
    private val state = MutableLiveData<Any>()

    fun setItem(view: View, x: X) {
        state.value = x
    }
}
