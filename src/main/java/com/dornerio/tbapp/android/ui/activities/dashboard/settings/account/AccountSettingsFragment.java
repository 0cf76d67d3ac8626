/*
 * Shows and edits the account settings screen: phone with its verification state, email, password
 * change, theme, quiz language, display language, notification, sound and vibration switches, and
 * video download resolution. The fragment is a passive view for AccountSettingsPresenter. onCreate
 * builds the presenter. onCreateView binds the views and then asks the presenter to attach
 * listeners and load settings, and the presenter pushes values back through the view methods.
 * Picking a theme stores the scroll position and relaunches the settings screen through a deep
 * link. Between onStart and onStop the fragment is registered on the default EventBus, which
 * delivers language picks and failures.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.ScreenTracker;
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import de.greenrobot.event.EventBus;

import app.events2.EventFailure;

import verification.MobileVerificationView;

import languagepicker.ChooseLanguageBottomSheet;

import app.tuples.Pair2;

import app.utils.ThemeUtils;
import app.utils.ToastUtils;
import app.utils.ViewUtils;
import androidx.core.content.res.ResourcesCompat;

public class AccountSettingsFragment extends BaseFragment implements MobileVerificationView,  AccountSettingsView{

    @BindView(R.id.value_new_password_1_profile_settings) EditText etNewPassword1;
    @BindView(R.id.value_new_password_2_profile_settings) EditText etNewPassword2;
    @BindView(R.id.value_old_password_profile_settings) EditText etOldPassword;
    @BindView(R.id.img_edit_password_profile_settings) ImageView ivEditPasswordButton;
    @BindView(R.id.img_edit_phone_profile_settings) ImageView ivEditPhone;
    @BindView(R.id.iv_verified_phone) ImageView ivVerifiedPhone;
    @BindView(R.id.ll_change_password_layout) LinearLayout llChangePasswordLayout;
    @BindView(R.id.settings_general_notification) LinearLayout llNotificationSettings;
    @BindView(R.id.settings_general_sound) LinearLayout llSoundSettings;
    @BindView(R.id.settings_general_vibrate) LinearLayout llVibrateSettings;
    @BindView(R.id.password_layout) RelativeLayout rlPasswordLayout;
    @BindView(R.id.lang_rl) RelativeLayout rlLang;
    @BindView(R.id.change_preferred_lang_tv) TextView changePreferredLangTv;
    @BindView(R.id.value_email_profile_settings) TextView tvEmailValue;
    @BindView(R.id.tv_value_password_profile_settings) TextView tvPasswordValue;
    @BindView(R.id.preferred_lang_tv) TextView preferredLangTv;
    @BindView(R.id.change_lang_tv) TextView tvChangeLanguage;
    @BindView(R.id.value_phone_profile_settings) TextView tvTextPhoneNumber;
    @BindView(R.id.value_country_code_profile_settings) TextView tvTextCountryCode;
    @BindView(R.id.lang_tv) TextView tvLanguage;
    @BindView(R.id.alt_lang_tv) TextView tvAltLanguage;
    @BindView(R.id.value_vibrate_general_settings) TextView statusVibrate;
    @BindView(R.id.value_sounds_general_settings) TextView statusSound;
    @BindView(R.id.value_notification_general_settings) TextView statusNotif;
    @BindView(R.id.settings_scroll_view) ScrollView scrollView;
    @BindView(R.id.value_theme_light_general_settings) RadioButton rbLightTheme;
    @BindView(R.id.value_theme_dark_general_settings) RadioButton rbDarkTheme;
    @BindView(R.id.low_resolution_rb) RadioButton lowResolutionRb;
    @BindView(R.id.medium_resolution_rb) RadioButton mediumResolutionRb;
    @BindView(R.id.high_resolution_rb) RadioButton highResolutionRb;
    @BindView(R.id.switch_notification_general_settings) SwitchCompat notifSwitch;
    @BindView(R.id.switch_sound_general_settings) SwitchCompat soundSwitch;
    @BindView(R.id.switch_vibrate_general_settings) SwitchCompat vibrateSwitch;
    /**
     * Quiz language shown in preferredLangTv. Empty means none is known yet. It is filled by
     * setPreferredLanguage and by the bus event in onEventMainThread, and it is passed to the
     * picker only when it is non-empty.
     */
    String selectedLanguage = "";

    /**
     * onCreate creates this only when it is still null, so a presenter assigned before onCreate is
     * kept. setPresenter does not assign it.
     */
    public AccountSettingsPresenter presenter;

    /**
     * Taken from the "dashboard_drawer_navigation" argument in readArguments. It stays null when
     * the fragment has no arguments or the key is absent.
     */
    private String drawerNavigation;

    /**
     * Builds the listener for the password form animation. true gives the expand listener and
     * false gives the collapse listener, and all of their work happens in onAnimationEnd.
     */
    private Animation.AnimationListener createPasswordAnimationListener(boolean isExpanding) {
        return (isExpanding) ? new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.animateIn(ivEditPasswordButton);

                // Asks the parent to bring the password row into view once the form has opened
                // below it.
                rlPasswordLayout.getParent().requestChildFocus(rlPasswordLayout, rlPasswordLayout);

                // The fields are cleared on every open, so a form that was closed and reopened
                // never shows earlier input.
                etOldPassword.setText("");
                etNewPassword1.setText("");
                etNewPassword2.setText("");

                // While the form is open, the edit button shows a close icon. The collapse
                // listener switches it back to the edit icon.
                ivEditPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_blog_close, null));
                llChangePasswordLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }

        : new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the keyboard for all three fields, because any one of them may hold focus
                // when the form closes.
                Common.hideKeyboard(etOldPassword, getActivity());
                Common.hideKeyboard(etNewPassword2, getActivity());
                Common.hideKeyboard(etNewPassword1, getActivity());

                ViewUtils.animateIn(rlPasswordLayout.findViewById(com.dornerio.tbapp.R.id.tv_value_password_profile_settings));
                ViewUtils.animateIn(ivEditPasswordButton);

                ivEditPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_edit, null));
                llChangePasswordLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    /**
     * Maps a two-letter code to the language's name in its own script. Any code outside the twelve
     * listed, such as "en", falls back to "English". language must be non-null, because equals is
     * called on it.
     */
    private String getNativeLanguageName( String language )
    {
        if( language.equals( "hi" ) ) return "हिन्दी";
        if( language.equals( "as" ) ) return "অসমীয়া";
        if( language.equals( "bn" ) ) return "বাংলা";
        if( language.equals( "gu" ) ) return "ગુજરાતી";
        if( language.equals( "kn" ) ) return "ಕನ್ನಡ";
        if( language.equals( "ml" ) ) return "മലയാളം";
        if( language.equals( "mr" ) ) return "मराठी";
        if( language.equals( "or" ) ) return "ଓଡ଼ିଆ";
        if( language.equals( "pa" ) ) return "ਪੰਜਾਬੀ";
        if( language.equals( "ta" ) ) return "தமிழ்";
        if( language.equals( "te" ) ) return "తెలుగు";
        if( language.equals( "ur" ) ) return "اُردُو";
        return "English";
    }

    /**
     * Reads the stored resolution code, which is 0 for low, 1 for medium and 2 for high, and
     * checks the matching radio button. Any other stored value leaves the buttons as the layout
     * set them.
     */
    private void selectResolutionFromPrefs() {

        if (MySharedPreferences.getVideoDownloadResolutionType() == 0) {
            lowResolutionRb.setChecked(true);
        } else if (MySharedPreferences.getVideoDownloadResolutionType() == 1) {
            mediumResolutionRb.setChecked(true);
        } else if (MySharedPreferences.getVideoDownloadResolutionType() == 2) {
            highResolutionRb.setChecked(true);
        }

    }

    /**
     * These three setters ignore the view and write the codes 0, 1 and 2 that
     * selectResolutionFromPrefs reads back. They bypass the presenter.
     */
    private static void setLowResolution(final View view) {
        MySharedPreferences.setVideoDownloadResolutionType(0);
    }

    private static void setMediumResolution(final View view) {
        MySharedPreferences.setVideoDownloadResolutionType(1);
    }

    private static void setHighResolution(final View view) {
        MySharedPreferences.setVideoDownloadResolutionType(2);
    }

    private void onVibrateToggled(final View view){


        // When a click listener runs, the switch has already flipped, so isChecked is the new
        // state. For example, a switch that was off reads true here and the toast says "Vibration
        // on".
        final boolean isChecked = vibrateSwitch.isChecked();

        presenter.onVibrationToggled(isChecked);
        String state;
        state= isChecked? "on": "off";
        ToastUtils.showToast(requireContext(), "Vibration " + state);
    }

    //region | open change language screen|

    private void openChangeLanguage(final View view){
        // Opens the display-language screen. It returns nothing to this fragment.
        final Intent intt = new Intent( getActivity(), ChangeLanguageActivity.class );
        startActivity( intt );
    }
    //endregion

    public static AccountSettingsFragment newInstance(Bundle args) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();

        // With null args, no arguments are set and readArguments leaves drawerNavigation null.
        if (null != args)
            fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        if (drawerNavigation != null) {
            drawerNavigation.equals("useremail_edit");
        }
    }

    /**
     * Called from onCreate before the presenter is built.
     */
    private void readArguments() {
        // Read arguments
        Bundle args = getArguments();
        if (null != args) {
            drawerNavigation = args.getString("dashboard_drawer_navigation");
        }
    }

    /**
     * Maps a two-letter code to its English name, for example "ta" to "Tamil". This name is shown
     * in brackets next to the native-script name. Any other code falls back to a fixed string, and
     * language must be non-null.
     */
    private String getLanguageName( String language )
    {
        if( language.equals( "hi" ) ) return "Hindi";
        else if( language.equals( "as" ) ) return "Assamese";
        else if( language.equals( "bn" ) ) return "Bengali";
        else if( language.equals( "or" ) ) return "Oria";
        else if( language.equals( "mr" ) ) return "Marathi";
        else if( language.equals( "ta" ) ) return "Tamil";
        else if( language.equals( "te" ) ) return  "Telugu";
        else if( language.equals( "ml" ) ) return "Malayalam";
        else if( language.equals( "kn" ) ) return "Kannada";
        else if( language.equals( "pa" ) ) return "Punjabi";
        else if( language.equals( "gu" ) ) return "Gujarati";
        else if( language.equals( "ur" ) ) return "Urdu";
        return "अंग्रेज़ी";
    }

    @Override
    public void startPhoneVerification(boolean isChange) {
        // Hands verification to MobileVerificationUtil with this fragment's lifecycle, its simple
        // class name, and three fixed flags.
        MobileVerificationUtil.Companion.startVerification(requireContext(),
                getLifecycle(),
                getClass().getSimpleName(),
                false,
                false,
                true);
    }

    @Override
    public void setDarkThemeChecked(boolean checked) {
        rbDarkTheme.setChecked(true);
    }

    @Override
    public void showShortMessage(String message) {
        Common.showLongToast(getActivity().getApplicationContext(), message);
    }

    @Override
    public void setSoundEnabled(boolean checked) {
        // setChecked does not fire the switch's click listener, so loading a stored value here
        // does not call presenter.toggleSound back or show a toast.
        statusSound.setText(getString(R.string.sound));
        soundSwitch.setChecked(checked);
    }

    @Override
    public void hidePasswordLayout() {
        // Collapses the form with the collapse listener, which hides the keyboards and sets the
        // layout to GONE when the animation ends.
        ViewUtils.collapse(llChangePasswordLayout, createPasswordAnimationListener(false), 1);
    }

    // Shows the language in its own script, with the alternate name in brackets
    @Override
    public void showLanguage(String language) {
        // For example, "bn" shows its native-script name followed by "(Bengali)", and "xx" shows
        // "English" with the fixed fallback in brackets.
        String nativeName = getNativeLanguageName(language);
        tvLanguage.setText(nativeName);
        String languageName = getLanguageName(language);
        tvAltLanguage.setText("(" + languageName + ")");
        tvChangeLanguage.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindListeners() {


        // Tapping a whole row goes through onClick, which performs a click on that row's switch,
        // so the row and the switch share one code path.
        llVibrateSettings.setOnClickListener(this::onClick);
        llSoundSettings.setOnClickListener(this::onClick);
        llNotificationSettings.setOnClickListener(this::onClick);
        // Resolution choices are written straight to preferences on each click and are not saved
        // by the presenter.
        lowResolutionRb.setOnClickListener(view -> setLowResolution(view));
        mediumResolutionRb.setOnClickListener(view -> setMediumResolution(view));
        highResolutionRb.setOnClickListener(view -> setHighResolution(view));
        notifSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean isChecked = notifSwitch.isChecked();
                // The presenter receives the new state. The analytics user property and the toast
                // use the same value, so all three agree.
                presenter.onNotificationToggled(isChecked);

                ScreenTracker.setUserProperty("user_notification_status", (isChecked)? "on":"off");

                String state = (!isChecked)?"off":"on";
                ToastUtils.showToast(requireContext(), "Notification " + state);
            }
        });


        soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean isChecked = soundSwitch.isChecked();

                presenter.toggleSound(isChecked);

                String state = isChecked? "on": "off";
                ToastUtils.showToast(requireContext(), "Sound " + state);
            }
        });

        vibrateSwitch.setOnClickListener(view -> onVibrateToggled(view));
        rlLang.setOnClickListener(view -> openChangeLanguage(view));

        rbLightTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme is handed to the presenter first. Then, on this thread's looper, the
                // scroll offset is read 100 ms later and passed to saveScrollAndRestart. That
                // keeps the new screen at the same place.
                presenter.selectLightTheme();
                ScreenTracker.setUserProperty("user_theme", "light_theme");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int scrollY = scrollView.getScrollY();
                        presenter.saveScrollAndRestart(scrollY);
                    }
                }, 100);
            }
        });


        changePreferredLangTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // The picker receives every preferred quiz language from remote config and the
                // screen name. "SelectedLanguage" is added only when a language is already known,
                // so on a first pick the key is absent.
                bundle.putStringArrayList("LanguageInfo", RemoteConfigValues.getInstance().getAllPreferredQuizLanguages());
                bundle.putString("ScreenName", "AccountSettings");
                if (selectedLanguage.length() > 0)
                    bundle.putString("SelectedLanguage", selectedLanguage);
                final ChooseLanguageBottomSheet languageBottomSheet = ChooseLanguageBottomSheet.Factory.newInstance(bundle);
                // The chosen language comes back as a Pair2 on the EventBus and is handled in
                // onEventMainThread.
                languageBottomSheet.show(getChildFragmentManager(), "ChooseLanguageBottomSheetFragment");
            }
        });

        rbDarkTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the light theme: save the choice, then after 100 ms hand the scroll
                // offset to the presenter.
                presenter.selectDarkTheme();
                ScreenTracker.setUserProperty("user_theme", "dark_theme");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int scrollY = scrollView.getScrollY();
                        presenter.saveScrollAndRestart(scrollY);
                    }
                }, 100);
            }
        });

        ivEditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting phone verification also closes the password form, so only one edit flow
                // is open at a time.
                presenter.startPhoneVerification(true);
                presenter.hidePasswordLayout();
            }
        });

        // Attached only to the second new-password field, so the password is submitted from its
        // keyboard action.
        TextView.OnEditorActionListener changePasswordListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Common.hideKeyboard(etNewPassword2, getActivity());

                // Any missing field or text counts as empty input. The same error is shown, and
                // false is returned so the editor action is not consumed.
                if (etNewPassword1 == null
                        || etNewPassword1.getText() == null
                        || etOldPassword == null
                        || etOldPassword.getText() == null
                        || etNewPassword2 == null
                        || etNewPassword2.getText() == null) {
                    presenter.showEmptyPasswordError();
                    return false;
                }

                // Submits only on IME_ACTION_DONE with all three fields non-empty. The presenter's
                // result becomes the handled flag. For example, old "a", new "b" and repeat ""
                // shows the empty-password error and returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(etOldPassword.getText().toString())
                        && !TextUtils.isEmpty(etNewPassword1.getText().toString())
                        && !TextUtils.isEmpty(etNewPassword2.getText().toString())) {
                    return presenter.updatePassword(etOldPassword.getText().toString(),
                            etNewPassword1.getText().toString(),
                            etNewPassword2.getText().toString());
                } else {
                    presenter.showEmptyPasswordError();
                    return false;
                }
            }


        };


        etNewPassword2.setOnEditorActionListener(changePasswordListener);

        ivEditPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles the form based on its current visibility. Open means collapse
                // and closed means expand, and both go through the presenter.
                if (llChangePasswordLayout.getVisibility() == View.VISIBLE) {
                    presenter.hidePasswordLayout();
                } else {
                    presenter.showPasswordForm();
                }
            }
        });
    }

    @Override public void setPhoneNumber(String phone) {
        tvTextPhoneNumber.setText(phone);
    }

    @Override public void setCountryCode(String countryCode) {
        tvTextCountryCode.setText(countryCode);
    }

    @Override
    public void setPreferredLanguage(String preferredLanguage) {
        // A null or empty value shows "None" and leaves selectedLanguage unchanged, so an earlier
        // pick is still sent to the picker.
        if (preferredLanguage == null || preferredLanguage.isEmpty()) {
            preferredLangTv.setText("None");
        } else {
            selectedLanguage = preferredLanguage;
            preferredLangTv.setText(preferredLanguage);
        }
    }

    @Override public void updateEmail(String email) {
        // The view does not store the email itself. It passes the address to the presenter.
        presenter.saveEmail(email);
    }

    @Override
    public void restartSettings() {
        // Finishes the current activity and then starts the settings deep link from it, so the
        // screen comes back with the newly applied theme.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("testbook://tbapp/settings"));
        getActivity().finish();
        getActivity().startActivity(in);
    }

    @Override public void setEmailValue(String emailValue) {
        tvEmailValue.setText(emailValue);
    }

    @Override
    public void onSettingsSaved() {
        // The chosen theme and scroll position are stored; the screen restarts so the theme
        // applies, and the new screen scrolls back.
        restartSettings();
    }


    /**
     * Maps each settings row to its switch. performClick toggles the switch and runs its click
     * listener just as a tap would. Ids for other views are ignored.
     */
    public void onClick(final View view){
        final int id = view.getId();
        if (id==com.dornerio.tbapp.R.id.settings_general_sound ){
            soundSwitch.performClick();
        }else if (id==com.dornerio.tbapp.R.id.settings_general_vibrate ){
            vibrateSwitch.performClick();
        }else if (id==com.dornerio.tbapp.R.id.settings_general_notification ){
            notifSwitch.performClick();
        }
    }


//region| lifecycle callback|

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        // The presenter needs the activity, so it is built here and not in the constructor.
        if(presenter == null) {
            this.presenter = new AccountSettingsPresenterImpl(this,
                    getContext(),
                    new AccountSettingsRepository(getActivity(), getClass().getSimpleName()),
                    new ActivityNavigator(getActivity()));
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_account_settings, container, false);
        // Views must be bound before bindListeners, because every listener refers to the bound
        // fields. Resolution is restored before loadSettings pushes the other values.
        ButterKnife.bind( this, v );
        presenter.bindListeners();
        selectResolutionFromPrefs();
        presenter.loadSettings();

        return v;
    }

    @Override public void setPresenter(AccountSettingsPresenter presenter) {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus calls this for every EventFailure posted while the fragment is registered, and it
     * reports the wrapped error to Crashlytics.
     */
    public void onEvent(EventFailure event) {
        FirebaseCrashlytics.getInstance().recordException(event.error);
    }

    /**
     * onEventMainThread is delivered on the main thread, so the TextView can be updated directly.
     * The second element of the pair is the language that is stored and shown.
     */
    public void onEventMainThread(Pair2<String, String> event) {
        selectedLanguage = event.getSecond();
        preferredLangTv.setText(selectedLanguage);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }


    @Override public void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter starts and reloads user details on every onStart. Returning to the screen
        // therefore refreshes phone, email and verification state.
        presenter.start();
        presenter.loadUserDetails();
    }

    @Override public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so no bus events reach a
        // stopped fragment.
        EventBus.getDefault().unregister(this);
        presenter.stop();
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


//endregion

    @Override public void restartApp() {
        // Relaunches through the same settings deep link as restartSettings.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("testbook://tbapp/settings"));
        getActivity().finish();
        getActivity().startActivity(in);

    }

    @Override
    public void setPushNotificationsEnabled(boolean checked) {
        // As with the other switches, setChecked here does not trigger the click listener or the
        // analytics update.
        statusNotif.setText(getString(R.string.allow_push_notifications));
        notifSwitch.setChecked(checked);
    }

    @Override public void clearPasswordFields() {
        // Resets all three password inputs.
        etOldPassword.setText("");
        etNewPassword1.setText("");
        etNewPassword2.setText("");
    }
    @Override
    public void setLightThemeChecked(boolean checked) {
        rbLightTheme.setChecked(true);
    }

    @Override
    public void scrollToPosition(int position) {
        // Posted to the view's queue so the scroll runs after pending layout. Before that, the
        // content has no height to scroll through.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, position);
            }
        });
    }

    @Override public void showPhoneUnverified() {
        // An unverified phone hides the verified badge and shows both number parts in red.
        // showPhoneVerified restores the badge and the theme's primary text colour.
        ivVerifiedPhone.setVisibility(View.GONE);
        tvTextPhoneNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        tvTextCountryCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));

    }

    @Override public void setPhone(String countryCode, String phone) {
        // Sets both parts together. setCountryCode and setPhoneNumber set each part on its own.
        tvTextCountryCode.setText(countryCode);
        tvTextPhoneNumber.setText(phone);
    }

    @Override public void showPhoneVerified() {
        ivVerifiedPhone.setVisibility(View.VISIBLE);
        tvTextPhoneNumber.setTextColor(ThemeUtils.getAttrColor(getContext(),R.attr.color_textPrimary));
        tvTextCountryCode.setTextColor(ThemeUtils.getAttrColor(getContext(),R.attr.color_textPrimary));
    }

    @Override
    public void showPasswordForm() {
        // Expands the form. The expand listener clears the fields and shows the layout when the
        // animation ends.
        ViewUtils.expand(llChangePasswordLayout, createPasswordAnimationListener(true), 1);
    }

    @Override
    public void showLongMessage(String message) {
        // Errors go through Common.showError with the activity, while short messages use a toast
        // on the application context.
        Common.showError(getActivity(), message);
    }

    @Override
    public void setVibrationEnabled(boolean checked) {
        // Sets the vibration label and switch state without firing the switch listener.
        statusVibrate.setText(getString(R.string.vibrations));
        vibrateSwitch.setChecked(checked);
    }
}
