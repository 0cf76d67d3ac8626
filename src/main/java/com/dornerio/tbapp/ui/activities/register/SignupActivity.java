/*
 * Collects a name, e-mail, password, country code and optional mobile number, checks them in a
 * fixed order, and passes the first fully valid set to SignupPresenter together with a
 * verification token. onCreate binds the views first, routes every clickable view to the single
 * onClick dispatcher, prefills e-mail and mobile unless a signup token is already held, and shows
 * the Truecaller button only when that SDK reports it is usable. A successful EventGsonToken
 * stores the server token and starts a student-details fetch through ProfileApi, while a failed
 * one shows the server's message. previousEmail and signupToken are static, so they survive this
 * activity instance and carry over to later visits in the same process.
 */
package com.dornerio.tbapp.ui.activities.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.models.events.EventGsonToken;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2;
import com.dornerio.tbapp.volley.ProfileApi;
import com.truecaller.android.sdk.TruecallerSDK;

import dialogs.LoadingDialog;
import app.utils.KeyboardUtils;
import app.login.LoginModule;
import presenter.SignupPresenter;
import auth.signin.SocialSignInActivity;
import app.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class SignupActivity extends SocialSignInActivity implements View.OnClickListener {

    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText countryCodeField;
    private EditText passwordField;
    private TextView loginLinkView;
    private Button signupButton;
    private SignupPresenter signupPresenter;
    /**
     * Static; holds the e-mail of the last submitted attempt so the next submit can tell whether
     * the address changed.
     */
    private static String previousEmail;
    private TextView additionalLinkView;
    private TextView socialOptionText;
    private TextView privacyPolicyText;
    private LoadingDialog progressDialog;
    /**
     * Static; set from a successful token event, and while it is non-empty setupTexts skips
     * prefilling.
     */
    private static String signupToken;
    private TextView toolbarTitleView;
    private ImageView navigationIcon;
    private View truecallerLoginView;
    public final String logTag = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dornerio.tbapp.login.R.layout.activity_signup);
        getWindow().setBackgroundDrawable(null);
        // Created before any listener can fire; the same dialog goes to the presenter and to
        // ProfileApi, and onStop dismisses it.
        progressDialog = new LoadingDialog(this);
        // bindViews must run before the three setup calls, because they dereference the fields it
        // assigns.
        bindViews();
        setupClickListeners();
        setupTexts();
        setupPrivacyPolicy();
        signupPresenter = new SignupPresenter(this);
        // The SDK is cleared and initialised before showTruecallerLogin queries it, so that check
        // has to stay last.
        TruecallerSDK.clear();
        initTruecaller();
        showTruecallerLogin();
    }

    private void showTruecallerLogin() {
        // The button is only ever made visible here, never hidden, so when the SDK is unusable it
        // keeps the visibility the layout gives it.
        if (TruecallerSDK.getInstance().isUsable()) {
            truecallerLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void prefillFields() {
        prefillMobile();
        prefillEmail();
    }

    private void prefillEmail() {
        // Only an empty field is filled, so text the user typed or the system restored is not
        // overwritten.
        if (TextUtils.isEmpty(emailField.getText())) {
            emailField.setText(getDeviceGoogleAccount());
        }
    }

    private void prefillMobile() {
        if (TextUtils.isEmpty(mobileField.getText())) {
            // Same empty-field guard as the e-mail; the mobile field is filled from
            // getScreenName().
            mobileField.setText(getScreenName());
        }
    }

    private void setupPrivacyPolicy() {
        privacyPolicyText.isClickable();
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        String text = getString(R.string.terms_condition_text);
        // The two-argument fromHtml exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            privacyPolicyText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            privacyPolicyText.setText(Html.fromHtml(text));
        }
    }

    private void setupTexts() {
        toolbarTitleView.setText(getString(R.string.signup));
        additionalLinkView.setText(getString(R.string.login));
        socialOptionText.setText(R.string.or_sign_in_with_social);
        // Prefill only while no signup token is held.
        if (TextUtils.isEmpty(signupToken)) {
            prefillFields();
        }
    }

    @Override
    protected void onStop() {
        Analytics.trackActivity(Analytics.ServicesName.WEB_ENGAGE, this);
        // Dismissing here keeps the dialog window from outliving the stopped activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    private void setupClickListeners() {
        loginLinkView.setOnClickListener(this);
        additionalLinkView.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        navigationIcon.setOnClickListener(this);
        toolbarTitleView.setOnClickListener(this);
        // These two views are looked up directly; tc_login is the same view held in
        // truecallerLoginView.
        findViewById(com.dornerio.tbapp.login.R.id.gplus_login).setOnClickListener(this);
        findViewById(com.dornerio.tbapp.login.R.id.tc_login).setOnClickListener(this);
    }

    private void bindViews() {
        nameField = (EditText) findViewById(com.dornerio.tbapp.login.R.id.name_tv);
        emailField = (EditText) findViewById(com.dornerio.tbapp.login.R.id.email_address_et);
        mobileField = (EditText) findViewById(com.dornerio.tbapp.login.R.id.mobile_number_et);
        countryCodeField = (EditText) findViewById(com.dornerio.tbapp.login.R.id.country_code_et);
        passwordField = (EditText) findViewById(com.dornerio.tbapp.login.R.id.password_et);
        loginLinkView = (TextView) findViewById(com.dornerio.tbapp.login.R.id.login_link_tv);
        signupButton = (Button) findViewById(com.dornerio.tbapp.login.R.id.signup_button_BTN);
        toolbarTitleView = (TextView) findViewById(com.dornerio.tbapp.ui.R.id.toolbar_title_tv);
        additionalLinkView = (TextView) findViewById(com.dornerio.tbapp.ui.R.id.additional_link_tv);
        navigationIcon = (ImageView) findViewById(com.dornerio.tbapp.ui.R.id.toolbar_navigation_iv);
        socialOptionText = (TextView) findViewById(com.dornerio.tbapp.login.R.id.sign_up_text_social_option_tv);
        privacyPolicyText = (TextView) findViewById(com.dornerio.tbapp.login.R.id.privacy_policy_tv);
        truecallerLoginView = findViewById(com.dornerio.tbapp.login.R.id.tc_login);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the screen is tracked
        // each time it becomes visible.
        ScreenEvent screenEvent = new ScreenEvent("OnBoardingSignUp", "OnBoardingSignUp", true);
        Analytics.trackScreen(screenEvent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The locale is reapplied after any result, whatever the request or result code.
        LoginModule.INSTANCE.updateLocale(getBaseContext());
    }

    @Override
    public void onUserReady() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed, and onPreSignUp runs after both.
        overridePendingTransition(R.anim.slide_in_from_top,
                R.anim.slide_in_bottom);
        onPreSignUp();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Fields are checked in the order name, e-mail, password, country code, phone; the first
        // failure gets the error background, the other four are reset, and nothing is sent. For
        // example, a valid name with "abc" as e-mail shows the e-mail toast and the password is
        // never checked.
        if (id == com.dornerio.tbapp.login.R.id.signup_button_BTN) {
            String name = nameField.getText().toString();
            String emailAddress = emailField.getText().toString();
            String pwd = passwordField.getText().toString();
            String countryCode = countryCodeField.getText().toString();
            String phoneNumber = mobileField.getText().toString();
            if (!isValidName(name)) {
                ToastUtils.showToast(this, getString(R.string.custom_note_wrong_name));
                setErrorBackground(nameField);
                setNormalBackground(emailField, passwordField, countryCodeField, mobileField);
                return;
            } else if (!isValidEmail(emailAddress)) {
                ToastUtils.showToast(this, getString(R.string.custom_note_wrong_email));
                setErrorBackground(emailField);
                setNormalBackground(nameField, passwordField, countryCodeField, mobileField);
            } else if (!isValidPassword(pwd) || TextUtils.isEmpty(passwordField.getText())) {
                // The message is chosen by length: an empty or 4-character password gets the
                // too-short text, while a 7-character one that fails isValidPassword gets the
                // generic wrong-password text.
                ToastUtils.showToast(this, pwd.length() <= 4 ?
                        getString(R.string.custom_note_less_char_pwd) :
                        getString(R.string.custom_note_wrong_pwd));
                setErrorBackground(passwordField);
                setNormalBackground(emailField, nameField, countryCodeField, mobileField);
            } else if (TextUtils.isEmpty(countryCode)) {
                ToastUtils.showToast(this, getString(R.string.custom_note_wrong_country_code));
                setErrorBackground(countryCodeField);
                setNormalBackground(emailField, passwordField, nameField, mobileField);
            } else if (!isValidOptionalPhone(phoneNumber)) {
                ToastUtils.showToast(this, getString(R.string.custom_note_wrong_mob_number));
                setErrorBackground(mobileField);
                setNormalBackground(emailField, passwordField, countryCodeField, nameField);
            } else {
                KeyboardUtils.hideKeyboard(this);
                // The stored token is only reused for the same e-mail address as the previous attempt
                String verificationToken =
                        MySharedPreferences.isVerificationTokenUsed() || (!TextUtils.isEmpty(previousEmail) && !previousEmail.equals(emailAddress)) ?
                                "" : MySharedPreferences.getVerificationToken();
                // An empty number stays empty rather than becoming just the country code; "91" and
                // "12345" give "9112345".
                String phone = TextUtils.isEmpty(phoneNumber) ? phoneNumber : countryCode + phoneNumber;
                signupPresenter.signUp(verificationToken, name, emailAddress, pwd, phone, MySharedPreferences.getSignupSource(), progressDialog);
                // Recorded after every submit, whatever the outcome, and compared on the next one.
                previousEmail = emailAddress;
            }
        } else if (id == com.dornerio.tbapp.login.R.id.login_link_tv || id == com.dornerio.tbapp.ui.R.id.additional_link_tv) {
            // Login is started from the base context and this activity is not finished, so it
            // stays on the back stack.
            LoginActivityV2.Companion.start(getBaseContext());
            overridePendingTransition(R.anim.slide_in_right, 0);
        } else if (id == com.dornerio.tbapp.login.R.id.gplus_login) {
            retryAccountPicker();
        } else if (id == com.dornerio.tbapp.login.R.id.tc_login) {
            startTruecallerProfileRequest();
        } else if (id == com.dornerio.tbapp.ui.R.id.toolbar_navigation_iv
                || id == com.dornerio.tbapp.ui.R.id.toolbar_title_tv
                || id == com.dornerio.tbapp.ui.R.id.image_container) {
            onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(EventGsonToken eventGsonToken) {
        Log.e(logTag, "EventGsonToken");
        if (eventGsonToken.success) {
            // The token and its expiry are persisted before the profile fetch, which reads the
            // remaining time from preferences.
            MySharedPreferences.saveServerToken(eventGsonToken.data.token, eventGsonToken.data.tokenExpiry);
            MySharedPreferences.getRemainingTokenTime();
            TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS);
            // Kept statically so later setupTexts calls skip prefilling.
            signupToken = eventGsonToken.data.token;
            String[] trackingparams = {"signUp", "medium", "Email", "screen", "OnBoardingSignUp"};
            boolean newUserCreation = eventGsonToken.data.isSignUp;
            // The fetch receives the same progressDialog and the tracking array unchanged.
            new ProfileApi().fetchStudentDetails("SignupActivity", this, progressDialog, MySharedPreferences.getRemainingTokenTime(), trackingparams);
        } else {
            // On failure no token is stored and signupToken is left as it was.
            ToastUtils.showToast(this, eventGsonToken.message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, granted or not, is reported as a failed social sign-in.
        onSocialSignInFailed();
    }
}
