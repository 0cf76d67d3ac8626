/*
 * Base activity for sign-in screens that gets a credential from one of three sources and sends it
 * to SignInApiClient: a Google OAuth token fetched on a background task after an account is
 * picked, a Facebook access token from the login callback, or a signed Truecaller profile. Results
 * of started activities come back through onActivityResult, which routes them by request code and
 * then passes every result to Facebook's callback manager. While the activity is started, it
 * receives student responses on EventBus, and handleStudentResponse saves the student and calls
 * the subclass's onUserReady. onCreate must run before any result arrives, and initTruecaller must
 * run before startTruecallerProfileRequest.
 */
package auth.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.attributes.SignUpErrorAttributes;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.SignUpErrorEvent;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.models.auth.TrueCallerProfileModel;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventGsonToken;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import dialogs.LoadingDialog;
import app.events2.EventFailure;
import install.SignInApiClient;
import app.login.LoginModule;
import messages.MessageUtils;
import app.utils.ToastUtils;
import app.utils.UiHelper;

public abstract class SocialSignInActivity extends BaseActivity {


    /**
     * Created in onCreate and given every activity result at the end of onActivityResult, so the
     * Facebook login callback registered in onCreate can fire.
     */
    private CallbackManager callbackManager;
    /**
     * Google account chosen in the picker. It stays null until a picker result with RESULT_OK, and
     * requestToken uses it to choose between showing the picker and fetching a token.
     */
    String accountName;
    /**
     * Shared dialog handed to every SignInApiClient call, and dismissed in onStop if it is still
     * showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Opens the account chooser limited to Google accounts with request code 1000;
     * onActivityResult stores the chosen name in accountName and then calls requestToken again.
     */
    private void launchAccountPicker() {
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null);
        intent.putExtra("overrideTheme", 1);
        intent.putExtra("overrideCustomTheme", 0);
        // When no activity can handle the chooser intent, a toast is shown instead of letting the
        // exception escape.
        try {
            startActivityForResult(intent, 1000);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.play_services_not_found));
        }
    }


    /**
     * Entry point for Google sign-in, taken in two steps. With no account yet it shows the picker,
     * whose result re-enters here; with an account and a network connection it starts
     * TokenFetchTask with the profile and email OAuth scope.
     */
    private void requestToken() {
        if (accountName == null) {
            launchAccountPicker();
        } else {
            if (NetworkUtils.isNetworkAvailable(SocialSignInActivity.this)) {
                TokenFetchTask stringTask = new TokenFetchTask(this, accountName, "oauth2:profile email");
                stringTask.execute();
            } else {
                ToastUtils.showToast(this, getString(R.string.please_connect_to_internet));
            }
        }
    }

    /**
     * Called from the background token thread, so it moves to the UI thread first. The error
     * dialog and the recovery activity both use request code 1001, and a RESULT_OK for that code
     * makes onActivityResult retry requestToken with the stored account. Other exception types are
     * ignored.
     */
    public void handleAuthException(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Attempt to fix this problem.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode(), SocialSignInActivity.this, 1001);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // The user can fix this, e.g. by granting the app access to the account.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    /**
     * Builds the Truecaller SDK scope with this activity and a callback, then initialises the SDK.
     * The SDK's own activity results reach it through the default branch of onActivityResult.
     */
    public void initTruecaller() {
        ITrueCallback sdkCallback = new ITrueCallback() {

            @Override
            public void onSuccessProfileShared(TrueProfile trueProfile) {
                Log.i("truecaller", "profile shared");
                // On a shared profile, the payload, signature, signature algorithm and phone
                // number go to the sign-in server, along with the subclass name and the stored
                // referrer.
                SignInApiClient signInClient = new SignInApiClient(SocialSignInActivity.this);
                signInClient.loginWithTruecaller(SocialSignInActivity.this.getClass().getSimpleName(), MySharedPreferences.getReferrer(), new TrueCallerProfileModel(trueProfile.payload, trueProfile.signature, trueProfile.signatureAlgorithm, trueProfile.phoneNumber), SocialSignInActivity.this.loadingDialog);
            }

            @Override
            public void onFailureProfileShared(TrueError trueError) {
                Log.e("truecaller", UiHelper.INSTANCE.toJson(trueError));
                // Failures are only logged and tracked as a sign-up error carrying the SDK's error
                // type; the user sees no message.
                Analytics.trackEvent(new SignUpErrorEvent(new SignUpErrorAttributes(SocialSignInActivity.this.getClass().getSimpleName(), "truecaller", "truecaller error", trueError.getErrorType())), SocialSignInActivity.this);
            }


            @Override
            public void onVerificationRequired(TrueError trueError) {
            }


        };
        TruecallerSdkScope truecallerSdkScope = new TruecallerSdkScope.Builder(this, sdkCallback)
                .consentMode(128)
                .buttonColor(ContextCompat.getColor(this, R.color.dodger_blue))
                .buttonTextColor(ContextCompat.getColor(this, R.color.white))
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .footerType(256)
                .privacyPolicyUrl("https://app.example/privacy-policy")
                .termsOfServiceUrl("https://app.example/terms-of-service")
                .consentTitleOption(0)
                .build();

        TruecallerSDK.init(truecallerSdkScope);
    }

    /**
     * Matches the whole string against the platform email pattern; the argument must not be null.
     */
    protected boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires exactly ten ASCII digits: "9876543210" passes, while "987654321" (nine digits) and
     * "+919876543210" fail. The phone must not be null.
     */
    protected boolean isValidPhone(String phone) {
        return phone.matches("[0-9]+") && phone.length() == 10;
    }

    /**
     * Empty or null passes; otherwise any non-empty run of digits of any length passes, so "12"
     * passes but "12-3" fails.
     */
    protected boolean isValidOptionalPhone(String phone) {
        return TextUtils.isEmpty(phone) || phone.matches("[0-9]+");
    }

    /**
     * Null fails; any string of two or more characters passes, including two spaces.
     */
    protected boolean isValidName(String name) {
        return name != null && name.length() >= 2;
    }

    /**
     * Null fails; five or more characters pass, so "abcd" fails and "abcde" passes.
     */
    protected boolean isValidPassword(String password) {
        return password != null && password.length() >= 5;
    }

    /**
     * Asks the SDK for the user's profile only when it reports itself usable; otherwise the call
     * does nothing.
     */
    protected void startTruecallerProfileRequest() {
        if (TruecallerSDK.getInstance().isUsable()) {
            TruecallerSDK.getInstance().getUserProfile(this);
        }
    }

    /**
     * Empty by default; subclasses can override it.
     */
    protected String getScreenName() {
        return "";
    }


    /**
     * Reads the first Google account from AccountManager, but only on API level 21 or lower. On
     * newer releases, or when no account exists, it returns an empty string.
     */
    protected String getDeviceGoogleAccount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccountsByType("com.google");
            if (accounts.length > 0) {
                return accounts[0].name;
            }
        }
        return "";
    }


    /**
     * Fetches a Google OAuth token off the main thread and shows its own loading dialog from
     * onPreExecute until onPostExecute. The result string is an error message, or null when no
     * IOException occurred.
     */
    public class TokenFetchTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        String scope;
        /**
         * Reference to the outer accountName taken at construction, so a later picker result does
         * not change a fetch that is already running.
         */
        String accountName;
        /**
         * Starts empty, then holds whatever fetchToken returned, which is null when a Google auth
         * exception was caught.
         */
        String token;
        LoadingDialog progressDialog;


        TokenFetchTask(Activity activity, String accountName, String scope) {
            this.activity = activity;
            this.scope = scope;
            this.accountName = accountName;
            token = "";
            progressDialog = new LoadingDialog(activity);
        }


        /**
         * Only an IOException produces a message. Google auth exceptions are handled inside
         * fetchToken and leave token null with a null result, which onPostExecute reads as no
         * error with an empty token, so no login is attempted.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                token = fetchToken();
            } catch (IOException e) {
                // The fetchToken() method handles Google-specific exceptions,
                // so this indicates something went wrong at a higher level.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    return "Google says : " + e.getMessage();
                } else {
                    return "Something went wrong";
                }
            }
            return null;
        }

        /**
         * Both catch branches report on the UI thread and return null instead of throwing, so only
         * an IOException reaches doInBackground.
         */
        protected String fetchToken() throws IOException {
            try {
                return GoogleAuthUtil.getToken(activity, accountName, scope);
            } catch (UserRecoverableAuthException userRecoverableException) {
                // Let the activity show the UI that lets the user recover.
                ((SocialSignInActivity) activity).handleAuthException(userRecoverableException);
            } catch (GoogleAuthException fatalException) {
                // Some other type of unrecoverable exception has occurred; tell the user.
                SocialSignInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, getString(R.string.could_not_fetch_token_is_your_phone_rooted));
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String errorMsg) {
            progressDialog.dismiss();
            // The server is called with provider "gplus" only when the message is null and the
            // token is non-empty. An IOException message is replaced by a generic unexpected-error
            // message rather than shown.
            if (errorMsg == null) {
                if (!TextUtils.isEmpty(token)) {
                    SignInApiClient signInClient = new SignInApiClient(SocialSignInActivity.this);
                    signInClient.loginWithSocialToken(SocialSignInActivity.this.getClass().getSimpleName(), "gplus", token, MySharedPreferences.getReferrer(), SocialSignInActivity.this.loadingDialog);
                }
            } else {
                MessageUtils.showMessage(SocialSignInActivity.this, getString(R.string.unexpected_err));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.connecting_to_google));
            progressDialog.show();
        }
    }

    /**
     * Routes results by request code. Code 1000 is the account picker, and codes 1001 and 1002
     * retry the token on RESULT_OK. Anything else, including non-OK results for 1001 and 1002,
     * goes to Truecaller when the SDK is usable. Every result is then also handed to Facebook's
     * callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // Storing the name before requestToken makes that call start the token fetch
                    // instead of reopening the picker.
                    accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), "", "SignUp", "Google"), this);
                    requestToken();
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtils.showToast(this, getString(R.string.no_account_selected));
                }
                break;
            case 1001:
            case 1002:
                if (resultCode == RESULT_OK) {
                    requestToken();
                    break;
                }
                // Any other result falls through to the Truecaller handling.
            default:
                if (TruecallerSDK.getInstance().isUsable()) {
                    TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                }
                break;
        }

        // Runs for every request code, including those already handled above, and depends on
        // callbackManager having been created in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sets up the shared loading dialog and the Facebook callback manager before anything else
     * uses them, updates the locale and registers the Facebook login callback. A successful login
     * posts its access token to the server with provider "fb".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        LoginModule.INSTANCE.updateLocale(getBaseContext());
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (error != null) {
                    TextUtils.isEmpty(error.getMessage());
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                String className = SocialSignInActivity.this.getClass().getSimpleName();
                SignInApiClient signInClient = new SignInApiClient(SocialSignInActivity.this);
                signInClient.loginWithSocialToken(className, "fb", loginResult.getAccessToken().getToken(), MySharedPreferences.getReferrer(), SocialSignInActivity.this.loadingDialog);
            }
        });
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onPreSignUp() {

    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onSocialSignInFailed() {

    }

    /**
     * Called by handleStudentResponse after the student has been saved and before the student is
     * handed to LoginModule.
     */
    public abstract void onUserReady();

    public void onEvent(EventFailure event) {
    }

    /**
     * Delivered only between onStart and onStop. Responses are ignored unless a server token is
     * already stored.
     */
    public void onEventMainThread(EventGsonStudent studentResp) {
        if (!MySharedPreferences.getServerToken().isEmpty()) {
            handleStudentResponse(studentResp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so EventBus delivers events only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Dismisses the shared dialog if it is still showing before unregistering, so it does not
        // stay up while this activity is stopped.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Lets subclasses reopen the Google account chooser, for example after the user cancelled it.
     */
    protected void retryAccountPicker() {
        launchAccountPicker();
    }

    /**
     * On success, a student missing either an id or a token is dropped without notice. Otherwise
     * the student is saved, the relogin flag and access token are cleared, onUserReady runs, and
     * the activity–student pair is handed to LoginModule. On failure the server's message is
     * shown.
     */
    protected void handleStudentResponse(EventGsonStudent studentResp) {
        if (studentResp.success) {

            final Student student = studentResp.data;

            if (TextUtils.isEmpty(student._id) || TextUtils.isEmpty(student.tbToken)) {
                return;
            }
            if (!MySharedPreferences.isRelogin() || MySharedPreferences.getUserId() == null || MySharedPreferences.getUserId().compareTo(student._id) != 0) {
                String deepLink = MySharedPreferences.getDeepLinkUrl();
                MySharedPreferences.setDeepLinkUrl(deepLink);
                TextUtils.isEmpty(student.getCurrentExam());
            }
            MySharedPreferences.saveStudent(student);
            MySharedPreferences.setRelogin(false);
            MySharedPreferences.clearAccessToken();
            onUserReady();
            Pair pair = new Pair<>(this, student);
            LoginModule.INSTANCE.setStudent(pair);
        } else {
            MessageUtils.showMessage(this, studentResp.message);
        }
    }

    public void onEventMainThread(EventGsonToken resp) {
        if (resp.success) {
            boolean isSignUp = resp.data.isSignUp;
        }
    }

    /**
     * Gives one field the red error drawable.
     */
    protected void setErrorBackground(EditText editText) {
        editText.setBackground(getResources().getDrawable(R.drawable.bg_tv_error_red));
    }

    /**
     * Takes varargs, so a call with no fields does nothing; each field passed gets the grey
     * drawable.
     */
    protected void setNormalBackground(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setBackground(getResources().getDrawable(R.drawable.bg_text_fields_grey));
        }
    }
}
