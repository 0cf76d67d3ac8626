package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import com.dornerio.tbapp.base.BasePresenter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Declares what the profile settings screen exposes to the code that drives it: pickers and
 * dialogs for category, education, pincode and date of birth; getters and setters for the shown
 * field text and education selection; loader, error, toast and success display; switching editing
 * on or off; and finishing the screen. It extends BasePresenter and is package-private.
 */
interface ProfileSettingsView extends BasePresenter {
    void showCategoryDialog();

    String getPincode();

    // user Category
    void showCategoryPicker();

    void setCategoryText(String category);

    void hideError();

    void setPincodeText(String pin);

    String getPincodeText();

    void hideKeyboard();

    // user Education
    void showEducationPicker();

    Set<String> getEducationSelection();

    void setEducationSelection(Set<String> selected);

    // user Pincode
    void showPincodeEditor();

    // user Date of birth
    void showDobPicker();

    String getDobText();

    void setDobText(String dob);

    void refreshProfile();

    // user Name
    void setNameText(String name);

    void dismissDialog();

    void notifyProfileUpdated();

    void enableEditing();

    void showSuccessMessage();

    void showToastMessage(String message);

    void finishScreen();

    void setCategoryPosition(int categoryPosition);

    ArrayList<String> filterCategories(ArrayList<String> categories);

    void showLoader();
    void hideLoader();

    void showError();

    void onDateSet(int year, int month, int day);

    void disableEditing();
}
