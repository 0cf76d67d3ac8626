package welnolor

import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WelnoLorViewModelFactory(
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory must only be asked for WelnoLorViewModel.
        return WelnoLorViewModel(resources) as T
    }
}
