package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

/**
 * Declares the actions a profile settings screen handles: clicks on each field (name, pincode,
 * date of birth, category, education, location), clearing fields and showing an error for each,
 * progress visibility, date and list picks, and closing. It is package-private, so only types in
 * this package can implement or use it.
 */
interface ProfileSettingsActions {
    void resetForm();

    void showPincodeError(String error);

    void showProgress();

    void hideProgress();

    void showCategoryError(String message);

    void onEditClicked();

    void onSaveClicked();

    void closeScreen();

    void onCategoryClicked();

    void onItemPicked(int position);

    void clearDobField();

    void showDobError(String error);

    void clearErrors();

    void onPincodeClicked();

    void onDatePicked(int year, int month, int day);

    void clearNameField();

    void showNameError(String error);

    void onNameClicked();

    void clearPincodeField();

    // For education
    void onEducationClicked();

    void showEducationError(String error);

    void showEducationOptions(String[] array);

    void dismissAll();

    void onCancelClicked();

    void onLocationClicked();

    void refreshView();

    void onDobClicked();
}
