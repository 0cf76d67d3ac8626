/*
 * Supplies view models to ViewModelProvider: whatever class is asked for, it returns a new
 * SubjectViewModel holding a SavedItemsMapper built from the given Resources.
 */
package saved.viewholders

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cyrolia.SavedItemsMapper
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import subjects.SubjectViewModel

class ViewModelFactory(private val resources: Resources): ViewModelProvider.NewInstanceFactory() {

    private var commonFeedbackRepo = CommonFeedbackRepo()

    /**
     * The cast is unchecked, so requesting any other ViewModel type fails with ClassCastException
     * where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = (SubjectViewModel(SavedItemsMapper(resources)) as T)

}
