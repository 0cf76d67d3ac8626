package selectionfactory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import uri.picker.UriSelectionViewModel;

/**
 * Builds the view model that carries picked and cropped image URIs to the screens that asked for
 * them.
 */
public class UriSelectionViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    public UriSelectionViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(UriSelectionViewModel.class)) {
            return (T) new UriSelectionViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
