/*
 * Lets a ViewModelProvider build LoginViewModel, whose constructor needs a repository, by
 * supplying one itself.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.LoginSignupRepo

/** Builds the login screen's LoginViewModel over a LoginSignupRepo. */
class LoginViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so every requested T gets a new LoginViewModel.
        @Suppress("UNCHECKED_CAST")
        return LoginViewModel(LoginSignupRepo()) as T
    }
}
