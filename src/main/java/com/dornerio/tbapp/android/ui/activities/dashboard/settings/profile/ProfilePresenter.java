/*
 * Presents the profile settings screen by passing calls between a view interface
 * (ProfileSettingsActions), a repository and an analytics tracker, and most overrides forward to
 * just one of them. The name, pincode, category and date-of-birth setters save the value, send it
 * as a one-entry profile update and then report it to the tracker. start() registers on the
 * default EventBus and stop() unregisters, so the event handlers only run between those calls. The
 * handlers refill the form from a student payload, route a profile-updated success to a view
 * callback by the last updated field, and copy a constants payload into its shared instance.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.text.TextUtils;

import app.masterclass.IntentExtras;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.events.EventGsonConstants;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProfilePresenter implements ProfileSettingsView{
    /**
     * Receives every UI call made by this presenter, including those made from EventBus handlers.
     */
    private final ProfileSettingsActions view;
    /**
     * Holds the saved profile fields, sends profile updates and reports which field was updated
     * last.
     */
    private final ProfileSettingsRepository dataStore;
    /**
     * Analytics tracker, named syncManager here; it is told about name, pincode, category,
     * date-of-birth and education changes.
     */
    private final ProfileAnalyticsTracker syncManager;

    public ProfilePresenter(ProfileSettingsActions view, ProfileSettingsRepository dataStore, ProfileAnalyticsTracker analyticsTracker) {
        this.view = view;
        this.dataStore = dataStore;
        this.syncManager = analyticsTracker;
    }

    /**
     * Like many overrides here this is a single forward; the call it makes is what runs, whatever
     * the method is named.
     */
    @Override
    public void showLoader() {
        dataStore.pushNameToPrefs();
    }

    @Override
    public void hideLoader() {
        view.showProgress();
    }

    // Builds a dd/MM/yyyy string, zero-padding day and month.
    public String formatDate(int dayOfMonth, int monthOfYear, int year) {
        final String[] stringMonth = {""};
        final String[] stringDay = {""};
        // Values below 10, zero included, get a leading zero: formatDate(5, 3, 2020) gives
        // "05/03/2020" and formatDate(12, 11, 2020) gives "12/11/2020".
        if (monthOfYear < 10)
            stringMonth[0] = "0" + monthOfYear;
        else
            stringMonth[0] = monthOfYear + "";
        if (dayOfMonth < 10)
            stringDay[0] = "0" + dayOfMonth;
        else
            stringDay[0] = dayOfMonth + "";
        return stringDay[0] + "/" + stringMonth[0] + "/" + year;
    }

    @Override
    public void showError() {
        view.hideProgress();
    }

    @Override
    public void hideError() {
        dataStore.pushPincodeToPrefs();
    }

    @Override
    public void showCategoryDialog() {
        view.clearNameField();
    }

    @Override
    public void setNameText(String nameText) {
        final String mname = nameText;
        HashMap<String, String> nameParams = new HashMap<String, String>() {{
            put(ProfileApi.PARAM_NAME, mname);
        }};
        // The value is stored locally, then sent to the server, then tracked; the pincode and
        // category setters keep the same order.
        dataStore.saveName(mname);
        dataStore.updateProfile(nameParams);
        syncManager.trackNameUpdated();
    }

    @Override
    public void setPincodeText(String pincodeText) {
        final String mpincode = pincodeText;
        HashMap<String, String> pincodeParams = new HashMap<String, String>() {{
            put(ProfileApi.PARAM_PINCODE, mpincode);
        }};
        dataStore.savePincode(mpincode);
        dataStore.updateProfile(pincodeParams);
        syncManager.trackLocationUpdated(mpincode);
    }

    @Override
    public String getPincodeText() {
        return dataStore.getSavedName();
    }

    @Override
    public void showDobPicker() {
        dataStore.pushCategoryToPrefs();
    }

    @Override
    public void setDobText(String dobText) {
        final String mdob = dobText;
        // The incoming value is stored, sent under the category key and tracked as a category
        // change.
        dataStore.saveCategory(mdob);
        HashMap<String, String> pincodeParams = new HashMap<>();
        pincodeParams.put(ProfileApi.PARAM_CATEGORY, mdob);
        dataStore.updateProfile(pincodeParams);
        syncManager.trackCategoryUpdated(mdob);
    }

    @Override
    public ArrayList<String> filterCategories(ArrayList<String> sin) {
        // One lookup per element, so the output keeps the size and order of the input.
        ArrayList<String> sout = new ArrayList<>();
        for (String s : sin) {
            sout.add(IntentExtras.ExamCodeMap.codes.get(s));
        }
        return sout;
    }

    @Override
    public void setCategoryText(String categoryText) {
        // Posts on the default bus under tag "updated_user_name"; this class's own onEvent only
        // acts on "active_view_pager", so it ignores this post.
        EventBusVo eventBusVo = new EventBusVo("updated_user_name",categoryText);
        EventBus.getDefault().post(eventBusVo);
    }

    @Override
    public void onDateSet(int dayOfMonth, int monthOfYear, int year) {
        // Starts as the current time and stays that way if the parse below fails, so a bad string
        // sends today's date.
        Date startDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String formatedEndDate = "";

        try {
            formatedEndDate = formatDate(dayOfMonth, monthOfYear, year);
        } catch (NumberFormatException ex) {
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over:
            // "32/01/2020" parses as 1 February 2020.
            startDate = formatter.parse(formatedEndDate);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Formats and parses dd/MM/yyyy again, then turns the Date into ISO 8601 with
        // Common.formatIso8601 for the server.
        String formatedEndIsoDate = Common.formatDate(startDate,
                "dd/MM/yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        HashMap<String, String> params = new HashMap<>();
        try {
            Date d = sdf.parse(formatedEndIsoDate);
            String formatted = Common.formatIso8601(d);
            params.put(ProfileApi.PARAM_DOB, formatted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The local copy keeps the dd/MM/yyyy text, while the server gets the ISO form.
        dataStore.saveDob(formatedEndDate);
        dataStore.updateProfile(params);
    }

    @Override
    public void refreshProfile() {
        view.onCancelClicked();
    }

    @Override
    public void showToastMessage(String dob) {
        if(dob != null) {
            // Expects "dd/MM/yyyy": "05/03/2020" calls onDatePicked(5, 3, 2020). Only
            // NumberFormatException is caught, so fewer than three parts throws from parts.get.
            List<String> parts = Arrays.asList(dob.split("/"));
            try {
                int dayOfMonth = Integer.parseInt(parts.get(0));
                int month = Integer.parseInt(parts.get(1));
                int year = Integer.parseInt(parts.get(2));
                view.onDatePicked(dayOfMonth, month, year);
            } catch (NumberFormatException e) {
                // A non-numeric part or a null date sends 0, 0, 0 to the view.
                view.onDatePicked(0, 0, 0);
            }
        } else {
            view.onDatePicked(0, 0, 0);
        }
    }

    @Override
    public void showEducationPicker() {
        view.showNameError(dataStore.getSavedPin());
        view.showEducationError(dataStore.getSavedName());
        view.showPincodeError(dataStore.getVersionText());
        // Fields are only pushed when the stored value is not null, so an absent date of birth,
        // preference or degree set leaves that field as it is.
        if (MySharedPreferences.getDob() != null) {
            showDob(MySharedPreferences.getDob());
        }
        if (dataStore.getAppPreference() != null) {
            showCategory(dataStore.getAppPreference());
        }

        if (MySharedPreferences.getDegrees() != null) {
            Set<String> eduCategories = MySharedPreferences.getDegrees();
            // Copies the set into an array in its iteration order.
            String[] ediArray = new String[eduCategories.size()];
            int h = 0;
            for (String degree : eduCategories) {
                ediArray[h] = degree;
                h++;
            }
            view.showEducationOptions(ediArray);

        }
    }

    @Override
    public String getPincode() {
        return dataStore.getSavedPin();
    }

    @Override
    public void hideKeyboard() {
        dataStore.pushDobToPrefs();
        String dob = dataStore.getSavedDob();
        syncManager.trackDobUpdated(dob);
    }

    @Override
    public void showPincodeEditor() {
        view.onCategoryClicked();
    }

    @Override
    public void setEducationSelection(Set<String> educationSelection) {
        String edu_list = "";
        // Joins with commas: a set iterating "BSc" then "MSc" gives "BSc,MSc", and an empty set
        // gives "".
        for (String s : educationSelection) {
            if(edu_list == null || edu_list.equals(""))
                edu_list = s;
            else
                edu_list += "," + s;
        }
        // The joined list is only tracked here; nothing is saved or sent.
        syncManager.trackEducationUpdated(edu_list);
    }

    @Override
    public void enableEditing() {
        view.onDobClicked();
    }

    @Override
    public void start() {
        // Registering before syncProfile runs lets events posted from that sync reach this
        // presenter.
        EventBus.getDefault().register(this);
        releaseResources();
        view.onLocationClicked();
    }

    @Override
    public void disableEditing() {
        dataStore.pushEducationToPrefs();
    }

    @Override
    public void dismissDialog() {
        view.dismissAll();
    }

    @Override
    public String getDobText() {
        return dataStore.getCategory();
    }

    @Override
    public void setCategoryPosition(int position) {
        view.onItemPicked(position);
    }

    public void releaseResources(){
            dataStore.syncProfile();
    }

    /**
     * With greenrobot EventBus, onEvent runs on the posting thread and onEventMainThread on the
     * main thread.
     */
    public void onEvent(EventBusVo eventBusVo) {
        if (eventBusVo != null) {
            if (eventBusVo.tag.equals("active_view_pager")) {
                // The cast needs an Integer in data; another type throws ClassCastException.
                int pageNumber = (int) eventBusVo.data;
                if (pageNumber == 0){
                    hideLoader();
                    showCategoryDialog();
                }
            }
        }
    }

    public void onEventMainThread(EventGsonStudent event) {
        if (event != null) {
            if (event.data !=  null) {
                // A null, empty or "0001-01-01T00:00:00Z" value counts as no date of birth and
                // clears the field through showEmptyDob.
                if (event.data.dob != null && !TextUtils.isEmpty(event.data.dob) && !event.data.dob.equalsIgnoreCase("0001-01-01T00:00:00Z")) {
                    String dob = Common.formatDate(Common.parseDate(event.data.dob),
                            "dd/MM/yyyy");
                    showDob(dob);
                } else {
                   showEmptyDob();
                }
                // Falls back to the app preference when meta or its category is missing.
                if (event.data.meta!= null){
                    String category = event.data.meta.category;
                    if(category != null){
                        showCategory(category);
                    }else {
                        showCategory(dataStore.getAppPreference());
                    }
                }else{
                    showCategory(dataStore.getAppPreference());
                }

                if (event.data.meta!= null){
                    // Degrees become an array, or null when meta or degrees is missing, and are
                    // handed to the view either way.
                    String[] degree = event.data.meta.degrees == null ? null : event.data.meta.degrees.toArray(new String[0]);
                    if(degree != null){
                        view.showEducationOptions(degree);
                    }else{
                        view.showEducationOptions(null);
                    }
                }else{
                    view.showEducationOptions(null);
                }
                // Makes the same view call that start() makes after syncing.
                view.onLocationClicked();

            }
        }
    }

    @Override
    public void notifyProfileUpdated() {
        view.onPincodeClicked();
    }

    @Override
    public Set<String> getEducationSelection() {
        return dataStore.getEducationSet();
    }

    public void showCategory(final String dob) {
        // A null value clears the field instead of showing it.
        if(dob != null) {
            view.showDobError(dob);
        }else{
            view.clearDobField();
        }
    }

    @Override
    public void stop() {
        // Must pair with the register in start(), or the bus keeps a reference to this presenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCategoryPicker() {
        view.clearErrors();
    }

    public void showEmptyDob() {
        view.refreshView();
    }

    @Override
    public void showSuccessMessage() {
        view.resetForm();
    }

    public void showDob(String dob){
        view.showCategoryError(dob);
    }

    @Override
    public void finishScreen() {
        view.closeScreen();
    }

    public void onEventMainThread(EventSuccess eventSuccess){
        // Only profile-updated events act; the stored field key picks one view callback, and an
        // unknown key does nothing.
        if (eventSuccess.type == EventSuccess.TYPE.PROFILE_UPDATED) {
            // The key must not be null, since equals is called on it.
            String field = dataStore.getRecentUpdatedField();
            if (field.equals(ProfileSettingsFragment.nameKey)) {
                view.onNameClicked();
            } else if (field.equals(ProfileSettingsFragment.pincodeKey)) {
                view.onSaveClicked();
            } else if (field.equals(ProfileSettingsFragment.dobKey)) {
                view.onEditClicked();
            } else if (field.equals(ProfileSettingsFragment.educationKey)) {
                view.onEducationClicked();
            } else if (field.equals(ProfileSettingsFragment.categoryKey)) {
                view.clearPincodeField();
            }
        }
    }

    public void onEventMainThread(EventGsonConstants eventGsonConstants) {

        if (eventGsonConstants != null) {
            // Copies into the shared instance so code reading EventGsonConstants.getInstance()
            // sees the latest payload; a null data throws at the next line.
            EventGsonConstants.getInstance().success = eventGsonConstants.success;
            EventGsonConstants.getInstance().data = eventGsonConstants.data;
            EventGsonConstants.getInstance().data.academicDegrees = eventGsonConstants.data.academicDegrees;
            EventGsonConstants.getInstance().data.casteCategories = eventGsonConstants.data.casteCategories;
        }
    }
}
