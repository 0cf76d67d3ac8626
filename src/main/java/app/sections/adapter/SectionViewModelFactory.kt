/*
 * Builds the screen's view model from a section bundle and a context, creating its ResourceHelper
 * from that context's resources.
 */
package app.sections.adapter

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.bundles.SectionBundle
import resource.ResourceHelper

class SectionViewModelFactory constructor(
    private val sectionBundle: SectionBundle,
    private val context: Context,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a SectionViewModel whatever modelClass is asked for; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val sectionRepo = ResourceHelper(context.resources)
        return SectionViewModel(
            sectionBundle,
            sectionRepo
        )
                as T
    }
}
