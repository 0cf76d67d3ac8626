/*
 * Runs the profile settings screen. The fragment binds the layout's views and creates a presenter
 * in onCreate. It forwards clicks to that presenter, and the presenter calls back through the
 * ProfileSettingsActions methods to switch each row between a read-only display and an inline
 * editor. The rows hold a name, a six-character pincode, a date in tvDob, a category line and a
 * degree list backed by selectedDegrees. Display text comes from presenter getters and edits go
 * back through presenter setters, while degree and category options come from the data held by
 * EventGsonConstants. The version label opens an API list sheet on long press and a developer menu
 * after repeated taps for matching accounts.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import apidomain.ApiListSheet;

import app.utils.KeyboardUtils;
import app.utils.ThemeUtils;

import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.customviews.DatePickerHelper;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.events.EventGsonConstants;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.test.CategorySelectDialog;
import com.dornerio.tbapp.volley.ProfileApi;

import devmenu.DevMenuLauncher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppHolder;

public class ProfileSettingsFragment extends BaseFragment implements ProfileSettingsActions {

    @BindView(R.id.iv_name_edit)
    ImageView ivNameEdit;

    @BindView(R.id.iv_name_cancel)
    ImageView ivNameCancel;

    @BindView(R.id.iv_pincode_edit)
    ImageView ivPincodeEdit;

    @BindView(R.id.iv_edit_dob_profile_settings)
    ImageView ivEditDob;

    @BindView(R.id.tv_value_dob_profile_settings)
    TextView tvDob;

    @BindView(R.id.ll_add_dob)
    LinearLayout llAddDob;

    @BindView(R.id.ll_pincode_add)
    LinearLayout llPincodeAdd;

    @BindView(R.id.ll_list_education)
    LinearLayout llEducationList;

    @BindView(R.id.tv_add_education)
    TextView tvAddEducation;

    @BindView(R.id.rl_category_container)
    RelativeLayout rlCategoryContainer;

    @BindView(R.id.rl_add_category)
    RelativeLayout rlAddCategory;

    @BindView(R.id.ll_add_education)
    LinearLayout llAddEducation;

    @BindView(R.id.iv_pincode_cancel)
    ImageView ivPincodeCancel;

    @BindView(R.id.et_name)
    EditText etNameValue;

    @BindView(R.id.et_pincode)
    EditText etPincodeValue;

    @BindView(R.id.iv_edit_category_profile_settings)
    ImageView ivEditCategory;

    @BindView(R.id.tv_value_category_profile_settings)
    TextView tvCategory;

    @BindView(R.id.tv_name_value)
    TextView tvNameValue;

    @BindView(R.id.tv_pincode_value)
    TextView tvPincodeValue;

    @BindView(R.id.tv_version_text)
    TextView tvVersionText;

    public static final String nameKey = ProfileApi.nameKey;
    public static final String pincodeKey = ProfileApi.pinKey;
    /**
     * Besides being exposed, this key is used by onEditClicked to look up the stored date in the
     * local shared preferences file.
     */
    public static final String dobKey = ProfileApi.dobKey;
    /**
     * Degrees shown in llEducationList; a HashSet, so repeated entries collapse and display order
     * is not fixed. It is refilled by showEducationOptions and replaced in clearPincodeField, and
     * onPincodeClicked sends it as the initial selection.
     */
    Set<String> selectedDegrees = new HashSet<>();
    public static final String educationKey = ProfileApi.categoryKey;
    public static final String categoryKey = ProfileApi.degreesKey;
    /**
     * Argument key whose string value is read into navigation when the fragment is created.
     */
    private static final String DASHBOARD_DRAWER_NAVIGATION_KEY = "dashboard_drawer_navigation";
    /**
     * Stays null when no arguments bundle was supplied or the key is absent, which makes initViews
     * do nothing.
     */
    private String navigation;
    public ProfileSettingsView presenter;
    DialogFragment categoryDialogFragment;
    Dialog dialog;
    /**
     * Counts version-label taps toward opening the developer menu; it is kept only for the
     * fragment's lifetime.
     */
    private Integer tapCount = 0;

    private void initViews(){
        // Runs from onViewCreated, after onCreate has read the argument, so navigation is already
        // set here; only the exact value "username_edit" triggers the presenter calls.
        if (navigation != null && navigation.equals("username_edit"))
        {
            presenter.showCategoryDialog();
            presenter.finishScreen();
        }
    }

    private void readNavigationArgument() {
        // Called from onCreate after the presenter exists; a null bundle leaves navigation null.
        Bundle bundle = getArguments();
        if (bundle != null)
            navigation = bundle.getString(DASHBOARD_DRAWER_NAVIGATION_KEY);
    }

    public static ProfileSettingsFragment newInstance(Bundle bundle) {
        ProfileSettingsFragment fragment = new ProfileSettingsFragment();
        // A null bundle is not set, so getArguments later returns null and readNavigationArgument
        // skips.
        if (bundle != null)
            fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showProgress() {
        // Collapses the name editor back to display mode using the presenter's text as the single
        // source; an empty value hides the display text and both icons instead of showing an add
        // row.
        etNameValue.setVisibility(View.INVISIBLE);
        Common.hideKeyboard(etNameValue, getActivity());
        String valueData = presenter.getPincodeText();
        etNameValue.setText(valueData);
        if (TextUtils.isEmpty(valueData)) {
            tvNameValue.setVisibility(View.GONE);
            ivNameEdit.setVisibility(View.GONE);
            ivNameCancel.setVisibility(View.GONE);
        } else {
            tvNameValue.setText(valueData);
            tvNameValue.setVisibility(View.VISIBLE);
            ivNameEdit.setVisibility(View.VISIBLE);
            ivNameCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        // Acts only when a dialog fragment has been stored in this field and is currently showing.
        if (categoryDialogFragment != null && categoryDialogFragment.isVisible()) {
            categoryDialogFragment.dismiss();
        }
    }

    @Override
    public void showNameError(String region) {
        // Writes the given text into the pincode row; empty text switches the row to its add state
        // and hides both icons.
        if (TextUtils.isEmpty(region)) {
            llPincodeAdd.setVisibility(View.VISIBLE);
            tvPincodeValue.setVisibility(View.GONE);
            etPincodeValue.setVisibility(View.INVISIBLE);
            ivPincodeEdit.setVisibility(View.GONE);
            ivPincodeCancel.setVisibility(View.GONE);
        } else {
            tvPincodeValue.setText(region);
            llPincodeAdd.setVisibility(View.GONE);
            tvPincodeValue.setVisibility(View.VISIBLE);
            etPincodeValue.setVisibility(View.INVISIBLE);
            ivPincodeEdit.setVisibility(View.VISIBLE);
            ivPincodeCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearNameField() {
        // Hides the pincode editor and the keyboard, then rebuilds the row from
        // presenter.getPincode(): empty shows the add row, otherwise shows the value with the edit
        // icon.
        etPincodeValue.setVisibility(View.INVISIBLE);
        Common.hideKeyboard(etPincodeValue, getActivity());
        String pincode = presenter.getPincode();
        etPincodeValue.setText(pincode);
        if (TextUtils.isEmpty(pincode)) {
            tvPincodeValue.setVisibility(View.GONE);
            llPincodeAdd.setVisibility(View.VISIBLE);
            ivPincodeEdit.setVisibility(View.GONE);
            ivPincodeCancel.setVisibility(View.GONE);
        } else {
            tvPincodeValue.setText(pincode);
            llPincodeAdd.setVisibility(View.GONE);
            tvPincodeValue.setVisibility(View.VISIBLE);
            ivPincodeEdit.setVisibility(View.VISIBLE);
            ivPincodeCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPincodeError(String category) {
        tvVersionText.setText(category);
    }

    @Override
    public void clearPincodeField() {
        // Re-renders the degree list from the presenter's selection and hands that same set back
        // before editing is disabled.
        selectedDegrees = presenter.getEducationSelection();
        showEducationList(selectedDegrees);
        presenter.setEducationSelection(selectedDegrees);
        presenter.disableEditing();
        presenter.showError();
    }

    @Override
    public void showDobError(String dob) {
        // Shows the given text in the category row and hides its add row; the edit icon stays
        // visible in both this and clearDobField.
        tvCategory.setVisibility(View.VISIBLE);
        tvCategory.setText(dob);
        rlAddCategory.setVisibility(View.GONE);
        ivEditCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearDobField() {
        tvCategory.setVisibility(View.GONE);
        rlAddCategory.setVisibility(View.VISIBLE);
        ivEditCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveClicked() {
        // The toast uses the application context from AppHolder rather than the fragment's
        // activity.
        Common.showShortToast(AppHolder.getInstance().getApplicationContext(), getString(R.string.profile_updated_successfully));

        presenter.hideError();
        presenter.showSuccessMessage();
    }

    @Override
    public void showCategoryError(String errorCategory) {
        llAddDob.setVisibility(View.GONE);
        tvDob.setText(errorCategory);
        tvDob.setVisibility(View.VISIBLE);
        ivEditDob.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelClicked() {
        // Installs editor-action listeners on both fields; they act on any action id, including a
        // null KeyEvent from the soft keyboard.
        etNameValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Common.hideKeyboard(etNameValue, getActivity());
                // Any editor action with non-empty text saves the name; empty text shows the
                // empty-name error.
                if (!TextUtils.isEmpty(etNameValue.getText().toString())) {
                    presenter.setNameText(etNameValue.getText().toString());
                } else {
                    Common.showError(getActivity(), getString(R.string.profile_name_cant_be_empty));
                }
                // Returning false leaves the event unconsumed, so the default editor action still
                // runs after a save.
                return false;
            }
        });
        etPincodeValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Common.hideKeyboard(etPincodeValue, getActivity());
                // Only the length is checked: "12345" (5 chars) gives the six-digit error and
                // returns false, "123456" is passed to the presenter and returns true, consuming
                // the action.
                if (!TextUtils.isEmpty(etPincodeValue.getText().toString())) {
                    if (etPincodeValue.getText().length() == 6) {
                        presenter.setPincodeText(etPincodeValue.getText().toString());
                        return true;
                    }
                    Common.showError(getActivity(), getString(R.string.profile_six_digit_pin_required));
                } else {
                    Common.showError(getActivity(), getString(R.string.profile_pincode_cant_be_empty));
                }
                return false;
            }
        });
    }

    @Override
    public void onEditClicked() {
        // Reads the stored date from the local_shared_preference file; when nothing is stored the
        // current tvDob text is the default, so the row keeps showing what it already shows.
        String dob = AppHolder.getInstance().getApplicationContext().getSharedPreferences
                ("local_shared_preference", Context.MODE_PRIVATE).getString(dobKey, tvDob.getText().toString());
        llAddDob.setVisibility(View.GONE);
        tvDob.setText(dob);
        tvDob.setVisibility(View.VISIBLE);
        ivEditDob.setVisibility(View.VISIBLE);
        presenter.hideKeyboard();
    }

    @OnClick(R.id.ll_add_dob)
    public void addDobClicked() {
        // A null value is passed here, unlike editDobClicked, which passes the current date text
        // when there is one.
        presenter.showToastMessage(null);
        presenter.hideLoader();
        presenter.showCategoryDialog();
    }

    @OnClick(R.id.ll_add_education)
    public void addEducation() {
        presenter.notifyProfileUpdated();
        presenter.hideLoader();
        presenter.showCategoryDialog();
    }

    @Override
    public void showEducationError(String education) {
        if (TextUtils.isEmpty(education)) {
            tvNameValue.setVisibility(View.GONE);
            etNameValue.setVisibility(View.INVISIBLE);
            ivNameEdit.setVisibility(View.GONE);
            ivNameCancel.setVisibility(View.GONE);

        } else {
            tvNameValue.setText(education);
            tvNameValue.setVisibility(View.VISIBLE);
            etNameValue.setVisibility(View.INVISIBLE);
            ivNameEdit.setVisibility(View.VISIBLE);
            ivNameCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The category add row, its value text and its container all route to this same handler.
     */
    @OnClick({R.id.rl_add_category, R.id.tv_value_category_profile_settings, R.id.rl_category_container})
    public void changeCategory() {
        presenter.showPincodeEditor();
        presenter.hideLoader();
        presenter.showCategoryDialog();
    }

    @OnClick(R.id.iv_edit_dob_profile_settings)
    public void editDobClicked() {
        // Passes null for a missing view or empty text, so the presenter never receives an empty
        // string from this path.
        if (tvDob == null || tvDob.getText() == null || TextUtils.isEmpty(tvDob.getText().toString())) {
            presenter.showToastMessage(null);
        } else {
            presenter.showToastMessage(tvDob.getText().toString());
        }
        presenter.hideLoader();
        presenter.showCategoryDialog();
    }

    @Override
    public void refreshView() {
        // Returns the date row to its add state: add row shown, value text and edit icon hidden.
        llAddDob.setVisibility(View.VISIBLE);
        tvDob.setVisibility(View.GONE);
        ivEditDob.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryClicked() {
        showCategoryDialog();
    }

    @Override
    public void onDatePicked(int year, int month, int date) {
        // The anonymous subclass forwards the chosen year, month and day unchanged to
        // presenter.onDateSet.
        DatePickerHelper datePicker = new DatePickerHelper(getContext()) {
            @Override
            public void onDateSelected(int dobYear, int dobMonth, int dobDateOfMonth) {
                presenter.onDateSet(dobYear, dobMonth, dobDateOfMonth);
            }
        };

        // A year of 0 means no stored date, so the picker opens on today.
        if(year != 0){
            // Start the picker on the given date
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date convertedDate = new Date();
            // If parsing throws, convertedDate keeps its initial value of the current time, so the
            // picker opens on today.
            try {
                convertedDate = simpleDateFormat.parse(year + "/" + month + "/" + date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Selectable range runs from the epoch, Date(0), up to the current moment.
            datePicker.showDatePicker(getActivity(), new Date(0), new Date(), convertedDate);
        }
        else {
            datePicker.showDatePicker(getActivity(), new Date(0), new Date(), new Date());
        }
    }

    @OnClick(R.id.iv_name_cancel)
    public void ivNameCancelClicked() {
        presenter.hideLoader();
    }

    @OnClick(R.id.iv_name_edit)
    public void ivNameEditClicked() {
        presenter.showCategoryDialog();
        presenter.finishScreen();
    }

    @OnClick(R.id.iv_pincode_cancel)
    public void ivPincodeCancelClicked() {
        presenter.showCategoryDialog();
    }

    @OnClick(R.id.iv_pincode_edit)
    public void ivPincodeEditClicked() {
        presenter.hideLoader();
        presenter.showCategoryPicker();
    }

    @Override
    public void onDobClicked() {
        // Opens the pincode editor prefilled with the presenter's pincode, with the cursor placed
        // after the last character.
        llPincodeAdd.setVisibility(View.GONE);
        ivPincodeCancel.setVisibility(View.VISIBLE);
        etPincodeValue.setVisibility(View.VISIBLE);
        String pincode = presenter.getPincode();
        etPincodeValue.setText(pincode);
        etPincodeValue.requestFocus();
        KeyboardUtils.showKeyboard(getActivity(), etPincodeValue);
        if (etPincodeValue.getText() != null) {
            // Moving the selection to the text length puts the caret after the last character, so
            // typing appends.
            etPincodeValue.setSelection(etPincodeValue.getText().length());
        }
    }

    @Override
    public void onEducationClicked() {
        // Any stored dialog is dismissed first so it is not left open over the updated row.
        if (dialog != null) {
            dialog.dismiss();
        }

        // The category row is filled from presenter.getDobText(), the same value selectCategory
        // writes through setDobText.
        String dob = presenter.getDobText();
        tvCategory.setVisibility(View.VISIBLE);
        tvCategory.setText(dob);
        rlAddCategory.setVisibility(View.GONE);
        ivEditCategory.setVisibility(View.VISIBLE);
        presenter.showDobPicker();
    }

    @Override
    public void dismissAll() {
        etNameValue.setVisibility(View.INVISIBLE);
        Common.hideKeyboard(etNameValue, getActivity());
        // Same collapse as showProgress, but a non-empty value is also pushed to the presenter
        // through setCategoryText before it is displayed.
        String pincode = presenter.getPincodeText();
        etNameValue.setText(pincode);
        if (TextUtils.isEmpty(pincode)) {
            tvNameValue.setVisibility(View.GONE);
            ivNameEdit.setVisibility(View.GONE);
            ivNameCancel.setVisibility(View.GONE);
        } else {
            presenter.setCategoryText(pincode);
            tvNameValue.setText(pincode);
            tvNameValue.setVisibility(View.VISIBLE);
            ivNameEdit.setVisibility(View.VISIBLE);
            ivNameCancel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_pincode_add)
    public void llPincodeAddClicked()
    {
        presenter.hideLoader();
        presenter.enableEditing();
    }

    @Override
    public void onItemPicked(int position) {
        // Position 0 or below leaves the label as it is; any higher position switches it to the
        // add-more text.
        if (position > 0)
            tvAddEducation.setText(R.string.profile_add_more);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter assigned to the public field before onCreate is kept; otherwise one is built
        // with a repository and an analytics tracker tied to the activity.
        if (presenter == null)
            presenter =
                    new ProfilePresenter(this, new ProfileSettingsRepository(getActivity()),
                            new ProfileAnalyticsTracker(getActivity()));
        // Must run here so navigation is ready before onViewCreated calls initViews.
        readNavigationArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_profile_settings, container, false);
        // Binding has to come before the presenter calls below, which may call back into methods
        // that touch the bound views.
        ButterKnife.bind(this, view);
        presenter.refreshProfile();
        presenter.showEducationPicker();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's start and stop calls are paired with the fragment's visible lifecycle.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @OnLongClick(R.id.tv_version_text)
    public void onVersionLongClick() {
        if (DateUtils3.isApiListEnabled()) {
            // The sheet is added to the child fragment manager under a fixed tag, and only when
            // the flag from DateUtils3 is on.
            ApiListSheet.Companion.create().show(getChildFragmentManager(), "API list");
        }
    }

    @OnClick(R.id.tv_version_text)
    public void onVersionTvClicked() {
        // Taps count only when the stored email ends with the fixed staff domain suffix; other
        // accounts never change tapCount.
        if (MySharedPreferences.getEmail() != null && MySharedPreferences.getEmail().endsWith("@staff.example")) {
            tapCount++;
            // Taps 1 to 5 only increment; the sixth starts the developer menu and resets the count
            // to 0, and the reset happens even if the activity is gone and nothing starts.
            if (tapCount == 6) {
                if (getActivity() != null)
                    startActivity(DevMenuLauncher.getIntent(getActivity()));
                tapCount = 0;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onPincodeClicked() {
        if(EventGsonConstants.getInstance() !=null && EventGsonConstants.getInstance().data !=null){
            // Starts the degree picker activity, passing the full list of available degrees and
            // the current selection under the keys "available_degrees" and
            // "initial_chosen_degrees".
            String[] availableDegrees = EventGsonConstants.getInstance().data.academicDegrees;
            new ArrayList<>();
            ArrayList<String> chosenDegrees = Common.toList(selectedDegrees);
            getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putStringArray("available_degrees", availableDegrees);
            bundle.putStringArrayList("initial_chosen_degrees", chosenDegrees);
            Intent intent = new Intent(getActivity(), ProfileAvailableDegreeActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            // Reached when the shared event data or its payload is null; the error text is the
            // no-connection message.
            Common.showError(getActivity(), getString(R.string.no_connection_found));

        }
    }

    @Override
    public void showEducationOptions(String[] educationOptions) {
        // The old selection is always cleared first, so a null or empty array results in an empty
        // list on screen.
        selectedDegrees.clear();
        if (educationOptions != null && educationOptions.length > 0) {
            for (String educations : educationOptions) {
                selectedDegrees.add(educations);
            }
        }
        showEducationList(selectedDegrees);

    }

    @Override
    public void onLocationClicked() {
        // Registered exams from preferences are handed unchanged to the presenter for filtering.
        ArrayList<String> arrayList = MySharedPreferences.getRegisteredExams();
        presenter.filterCategories(arrayList);
    }

    @Override
    public void onNameClicked() {
        Common.showShortToast(AppHolder.getInstance().getApplicationContext(), getString(R.string.profile_updated_successfully));

        presenter.showLoader();
        presenter.dismissDialog();
    }

    @Override
    public void clearErrors() {
        // Opens the pincode editor like onDobClicked, but this path hides the value text and edit
        // icon rather than the add row.
        tvPincodeValue.setVisibility(View.GONE);
        ivPincodeEdit.setVisibility(View.GONE);
        ivPincodeCancel.setVisibility(View.VISIBLE);
        etPincodeValue.setVisibility(View.VISIBLE);
        String pincode = presenter.getPincode();
        etPincodeValue.setText(pincode);
        etPincodeValue.requestFocus();
        KeyboardUtils.showKeyboard(getActivity(), etPincodeValue);
        if (etPincodeValue.getText() != null) {
            etPincodeValue.setSelection(etPincodeValue.getText().length());
        }
    }

    @Override
    public void resetForm() {
        // Performs the same collapse as clearNameField: the editor is hidden and the row is
        // rebuilt from presenter.getPincode().
        etPincodeValue.setVisibility(View.INVISIBLE);
        Common.hideKeyboard(etPincodeValue, getActivity());
        String pincode = presenter.getPincode();
        etPincodeValue.setText(pincode);
        if (TextUtils.isEmpty(pincode)) {
            tvPincodeValue.setVisibility(View.GONE);
            llPincodeAdd.setVisibility(View.VISIBLE);
            ivPincodeEdit.setVisibility(View.GONE);
            ivPincodeCancel.setVisibility(View.GONE);
        } else {
            tvPincodeValue.setText(pincode);
            llPincodeAdd.setVisibility(View.GONE);
            tvPincodeValue.setVisibility(View.VISIBLE);
            ivPincodeEdit.setVisibility(View.VISIBLE);
            ivPincodeCancel.setVisibility(View.GONE);
        }
    }

    public void selectCategory(String category) {
        // The category picked in the dialog is stored through setDobText, which onEducationClicked
        // later reads back through getDobText.
        presenter.setDobText(category);
    }


    public void showEducationList(Set<String> educationItems) {
        // Old rows are removed first; an empty set leaves the list empty without changing its
        // visibility, and a null set or missing activity also skips the presenter update.
        llEducationList.removeAllViews();
        if (educationItems != null && getActivity() != null) {
            for (String education : educationItems) {
                TextView textView = new TextView(getActivity());
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets 5 px of top and bottom padding, 16sp text and the theme's primary
                // text colour.
                textView.setPadding(0, 5, 0, 5);
                textView.setText(education);
                textView.setTextSize(16);
                textView.setTextColor(ThemeUtils.getColorFromAttr(getContext(), R.attr.color_textPrimary));
                llEducationList.setVisibility(View.VISIBLE);
                llEducationList.addView(textView, llp);
            }
            // Reports the number of shown rows, for example 3 for three degrees, as the category
            // position.
            presenter.setCategoryPosition(educationItems.size());
        }
    }

    public void showCategoryDialog() {
        // Every level of the shared data is null-checked before the array is copied into a list
        // for the dialog; a missing level shows the category-data error.
        if(EventGsonConstants.getInstance() !=null && EventGsonConstants.getInstance().data !=null && EventGsonConstants.getInstance().data.casteCategories !=null){

            new CategorySelectDialog(getContext(), new ArrayList<>(Arrays.asList(EventGsonConstants.getInstance().data.casteCategories))){
                @Override
                public void onCategorySelected(int id, String category) {
                    // The selected text goes through selectCategory, and the dialog dismisses
                    // itself afterwards.
                    ProfileSettingsFragment.this.selectCategory(category);
                    dismiss();
                }
            }.show();
        }
        else {
            Common.showError(getActivity(), getString(R.string.profile_could_not_find_category_data));
        }
    }


    @Override
    public void closeScreen() {
        // Opens the name editor prefilled from presenter.getPincodeText(), focuses it, shows the
        // keyboard and puts the caret after the last character.
        tvNameValue.setVisibility(View.GONE);
        ivNameEdit.setVisibility(View.GONE);
        ivNameCancel.setVisibility(View.VISIBLE);
        etNameValue.setVisibility(View.VISIBLE);
        String data = presenter.getPincodeText();
        etNameValue.setText(data);
        etNameValue.requestFocus();
        KeyboardUtils.showKeyboard(getActivity(), etNameValue);
        if (etNameValue.getText() != null) {
            etNameValue.setSelection(etNameValue.getText().length());
        }
    }
}
