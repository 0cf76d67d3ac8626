/*
 * Shows a two-step phone verification dialog, phone number entry and then OTP entry, and leaves
 * the decisions to a MobileVerificationPresenter that it builds in onCreate. The presenter drives
 * the screen back through the MobileVerificationDialogView callbacks. The view code here turns
 * those calls into visibility, text, color and click-listener changes. An SMS receiver is
 * registered on start and released on lifecycle stop or SMS timeout, and a caught message is sent
 * to the presenter as the OTP. A CountDownTimer reports ticks and its finish back to the
 * presenter. Every exit goes through dismiss, which reports the presenter's verified state to the
 * subclass's onResult.
 */
package com.dornerio.testapp.mobileverification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.MobileVerificationShownEvent;
import com.dornerio.tbapp.customviews.PinEditText;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers.SmsBroadcastReceiver;

import analytics.payment.MessageState;

import verification.MobileVerificationPresenterImpl;
import verification.MobileVerificationDialogView;
import com.dornerio.tbapp.libs.DateUtils2;
import verification.MobileVerificationPresenter;
import verification.VerificationRepository;

import app.utils.VerificationSessionKeys;
import app.utils.ThemeUtils;
import app.utils.ToastUtils;

import app.utils2.ItemSelectCallback;

/**
 * Subclasses supply only onResult, which receives false when the dialog is skipped and otherwise
 * the verified state at dismissal.
 */
public abstract class MobileVerificationDialog extends Dialog
        implements MobileVerificationDialogView, sms.SmsListener, LifecycleObserver {

    @BindView(R.id.title_text)
    TextView dialogTitle;
    @BindView(R.id.free_pass_cl)
    ConstraintLayout freePassCL;
    @BindView(R.id.subtitle_text)
    TextView dialogSubTitle;
    @BindView(R.id.edit_code)
    TextView editCode;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.submit_text)
    TextView dialogSubmit;
    @BindView(R.id.firstPinView)
    PinEditText editOtps;
    @BindView(R.id.edit_otp_resend)
    TextView resendOtp;
    @BindView(R.id.resend_progress)
    ProgressBar resendProgress;
    @BindView(R.id.edit_otp_call)
    TextView callOtp;
    @BindView(R.id.call_progress)
    ProgressBar callProgress;
    @BindView(R.id.edit_otp_status)
    TextView statusOtp;
    @BindView(R.id.edit_credentials)
    LinearLayout editCredentialsLayout;
    @BindView(R.id.edit_otp_flow)
    LinearLayout editOtpLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.edit_otp_hint_bar)
    View editOtpBar;
    @BindView(R.id.badge_title_tv)
    TextView badgeTitleTV;
    @BindView(R.id.mobiel_verification_free_pass_subtitle)
    TextView mobileVerificationFreePassSubtitle;
    @BindView(R.id.doitlater_text)
    TextView doItLaterText;
    @BindView(R.id.edit_otp_hint)
    TextView optHintTv;

    /**
     * Assigned in onCreate, which Dialog runs on the first show, so methods that touch it need the
     * dialog to have been shown once.
     */
    MobileVerificationPresenter presenter;

    /**
     * Null means no countdown is running. cancelOtpTimer resets it to null, and showOtpEntry
     * passes that null check to the presenter.
     */
    CountDownTimer otpTimer;
    /**
     * Created lazily on registration and dropped on unregistration, so each registration after a
     * stop uses a fresh receiver.
     */
    SmsBroadcastReceiver smsReceiver;

    String sessionKey;
    /**
     * Guards against registering twice, since both onStart and later starts call
     * registerSmsReceiver.
     */
    boolean receiverRegistered;
    //set do it later visibility
    boolean hideDoItLater = false;
    /**
     * Passed unchanged into the VerificationRepository built in onCreate.
     */
    String sourceTag = "";

    // true: start with the OTP flow, false: start with the phone number input
    boolean resumeFlow;

    /**
     * The session key is passed through normalize before it is kept, so the repository only sees
     * the normalized form.
     */
    public MobileVerificationDialog(Context context, String sessionKey, boolean resumeFlow, String sourceTag) {
        super(context);
        this.sessionKey = VerificationSessionKeys.sessionKeys.normalize(sessionKey);
        this.resumeFlow = resumeFlow;
        this.sourceTag = sourceTag;
    }

    /**
     * Observing an outside lifecycle lets its ON_STOP release the SMS receiver through stop().
     */
    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /** @noinspection unused*/
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        unregisterSmsReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is set to MATCH_PARENT after the content view so the dialog spans the screen
        // and its height follows the content.
        setContentView(R.layout.dialog_mobile_verification);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding comes before the presenter is created, so the views exist before the presenter's
        // start flow can call back into this view.
        ButterKnife.bind(this);
        MobileVerificationPresenter presenter = new MobileVerificationPresenterImpl(getContext(), new VerificationRepository(sessionKey, getContext(), sourceTag), DateUtils2.INSTANCE, this);

        this.presenter = presenter;
        // Each branch sets its flow flag before starting that flow, so the presenter's state
        // matches the first screen it renders.
        if (resumeFlow) {
            this.presenter.setOtpFlow(true);
            this.presenter.startOtpFlow();
        } else {
            this.presenter.setPhoneFlow(true);
            this.presenter.startPhoneFlow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts before the receiver is registered. onStop does not unregister it;
        // that happens through the lifecycle stop or onSmsTimeout.
        presenter.start();
        registerSmsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    public void onOtpReceived(String smsBody) {
        // An empty typed code with the SMS body as the second argument tells the presenter to take
        // the code from the message.
        presenter.verifyOtp("", smsBody);
        presenter.updateControls(true, true, true, false, true);
    }

    @Override
    public void show() {
        // When the gate says no, the dialog is never displayed and the caller gets onResult(false)
        // right away.
        if (MobileVerificationUtil.INSTANCE.shouldShow()) {
            showDialog();
        } else {
            onResult(false);
        }
    }

    /**
     *
     * @param hide true if 'Do It Later' is to be hidden
     */
    public void setHideDoItLater(boolean hide){
        this.hideDoItLater = hide;
    }

    public void showDialog() {
        // super.show() must come first because it runs onCreate, which creates the presenter used
        // on the next line.
        super.show();
        presenter.show();
        // The shown event is posted only while the stored flag is set, and the flag is cleared
        // right after, so later shows skip it until something sets it again.
        if (MySharedPreferences.shouldPostScreenViewEvent()) {
            trackDashboardEvent();
        }
        MySharedPreferences.setPostScreenViewEvent(false);
        MySharedPreferences.saveMobileVerificationShownTime();
    }

    @Override
    public void setupInputListeners() {
        editOtps.setFocusHandler(new ItemSelectCallback<Boolean, Integer>("Changed Focus", 0) {
            @Override
            public void onCallback(Boolean aBoolean) {
                // The bar under the PIN field turns blue while the field has focus and goes back
                // to the theme's secondary text color when focus leaves.
                if (aBoolean) {
                    editOtpBar.setBackgroundColor(ContextCompat.getColor(getContext(), com.dornerio.tbapp.analytics.R.color.testbook_blue));
                } else {
                    editOtpBar.setBackgroundColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textSecondary));
                }
            }
        });
        editOtps.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only a 6-character code is sent. Anything else shows the incorrect-OTP hint in
                // red, with no call to the presenter.
                if (TextUtils.isEmpty(editOtps.getText().toString()) || editOtps.getText().toString().length() != 6) {
                    optHintTv.setText(com.dornerio.tbapp.resource_module.R.string.verify_mobile_incorrect_otp);
                    optHintTv.setTextColor(ContextCompat.getColor(getContext(), com.dornerio.tbapp.resource_module.R.color.red));
                } else {
                    presenter.verifyOtp(editOtps.getText().toString(), "");
                }
            }
            // Returning false leaves the editor's default Done handling in place after the check.
            return false;
        });

        editNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The phone number must be exactly 10 characters. Other lengths get a toast and
                // are not submitted.
                if (TextUtils.isEmpty(editNumber.getText().toString()) || editNumber.getText().toString().length() != 10) {
                    ToastUtils.show(getContext(), getContext().getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_incorrect_phone));
                } else {
                    presenter.submitPhoneNumber(editNumber.getText().toString());
                }
            }
            return false;
        });
        editOtps.setFocusableInTouchMode(true);
        // The watcher lengths, 10 and 6, match the lengths that the Done handlers accept.
        editNumber.addTextChangedListener(presenter.createTextWatcher(10));
        editOtps.addTextChangedListener(presenter.createTextWatcher(6));
        editOtps.setAnimationEnable(true);
        // With the link hidden no click listener is attached. When it is shown, a tap goes through
        // dismiss and so still reports onResult.
        if(hideDoItLater){
            doItLaterText.setVisibility(View.GONE);
        }else {
            doItLaterText.setVisibility(View.VISIBLE);
            doItLaterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void updateControls(
            boolean resend, boolean call, boolean progress, boolean clearOtp, boolean subtitleClickable
    ) {
        resendOtp.setClickable(resend);
        callOtp.setClickable(call);

        if (call) {
            callOtp.setTextColor(ContextCompat.getColor(getContext(), com.dornerio.tbapp.analytics.R.color.testbook_blue));
        } else {
            callOtp.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textTertiary));
        }

        if (resend) {
            resendOtp.setTextColor(ContextCompat.getColor(getContext(), com.dornerio.tbapp.analytics.R.color.testbook_blue));
        } else {
            resendOtp.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textTertiary));
        }

        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the content does
        // not shift when it toggles.
        this.progress.setVisibility(progress ? View.VISIBLE : View.INVISIBLE);

        if (!clearOtp) {
            editOtps.setText("");
            editOtps.setVisibility(View.INVISIBLE);
            editOtps.setVisibility(View.VISIBLE);
        }

        dialogSubTitle.setClickable(subtitleClickable);
    }

    @Override
    public void setViewVisibility(int view, int visibility) {
        // view is a view id looked up in the dialog's content.
        findViewById(view).setVisibility(visibility);
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        dialogSubmit.setClickable(b);
        // The disabled color goes from the theme attribute to a resource id and then to a color,
        // while the enabled state uses the blue color resource directly.
        dialogSubmit.setTextColor(b ? ContextCompat.getColor(getContext(), com.dornerio.tbapp.analytics.R.color.testbook_blue) : ContextCompat.getColor(getContext(), ThemeUtils.getResIdFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textSecondary)));
    }

    @Override
    public void showPhoneInput(int title, int subtitle) {
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText(getContext().getString(title));
        dialogSubTitle.setText(getContext().getString(subtitle));
        dialogSubTitle.setClickable(false);
        dialogSubTitle.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textSecondary));
        editCredentialsLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.INVISIBLE);
        // The caret goes to the end of any existing text, and the soft keyboard is asked for so
        // typing can start at once.
        editNumber.setSelection(editNumber.getText().toString().length());
        editNumber.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        editOtpLayout.setVisibility(View.GONE);
        // Each screen installs its own submit listener, so the submit button sends the phone
        // number here and the OTP in showOtpEntry.
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPhoneNumber(editNumber.getText().toString());
            }
        });
    }

    @Override
    public void cancelOtpTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
    }

    public void registerSmsReceiver() {

        if (!receiverRegistered) {
            if (smsReceiver == null) {
                smsReceiver = new SmsBroadcastReceiver();
            }
            // The receiver is given this dialog as its listener, so it calls back into
            // onSmsReceived and onSmsTimeout.
            smsReceiver.register(getContext(), this);
            receiverRegistered = true;
        }

    }

    public void unregisterSmsReceiver() {
        try {
            if (receiverRegistered) {
                // Unregistration goes through the context, and the receiver is dropped so the next
                // registration creates a new one.
                getContext().unregisterReceiver(smsReceiver);
                smsReceiver = null;
                receiverRegistered = false;
            }
        } catch (Exception e) {
            // never mind
        }
    }

    @Override
    public void showUnableToFetchError() {
        ToastUtils.showError(getContext(), getContext().getString(com.dornerio.tbapp.resource_module.R.string.unable_to_fetch_msg));
    }

    @Override
    public void showOtpError(String error) {
        progress.setVisibility(View.INVISIBLE);
        // An empty or null error only hides the spinner and leaves the hint text as it is.
        if (!TextUtils.isEmpty(error)) {
            optHintTv.setText(com.dornerio.tbapp.resource_module.R.string.verify_mobile_incorrect_otp);
            optHintTv.setTextColor(ContextCompat.getColor(getContext(), com.dornerio.tbapp.resource_module.R.color.red));
        }
    }

    @Override
    public void showErrorToast(int message) {
        ToastUtils.show(getContext(), getContext().getString(message));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showOtpEntry(String phoneNumber) {
        dialogTitle.setVisibility(View.GONE);
        progress.setVisibility(View.INVISIBLE);
        // The {otp_service} placeholder is replaced in the view's current text, so only the first
        // call finds it, and the replaced text stays for later calls.
        statusOtp.setText(statusOtp.getText().toString().replace("{otp_service}", presenter.getOtpService()));
        String statusMessage = getContext().getString(presenter.getOtpStatusMessage()).replace("{phone_number}", presenter.getPhoneNumber());

        // The status message and the change-number text are joined with a space and parsed as HTML
        // with no image getter or tag handler.
        Spanned text = Html.fromHtml(statusMessage + " " + getContext().getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_change_number), null, null);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers the last N characters, N being the unparsed change-number string's
        // length, so the appended link text is colored blue as long as that string has no markup.
        builder.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), com.dornerio.tbapp.analytics.R.color.testbook_blue)),
                text.length() - getContext().getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_change_number).length(),
                text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        dialogSubTitle.setText(builder);
        dialogSubTitle.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textPrimary));
        // In OTP mode the subtitle acts as the change-number link, and its click listener is set
        // further down.
        dialogSubTitle.setClickable(true);

        editCredentialsLayout.setVisibility(View.GONE);
        editOtpLayout.setVisibility(View.VISIBLE);
        optHintTv.setText(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_hint);
        optHintTv.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textPrimary));
        resendOtp.setVisibility(View.VISIBLE);
        resendProgress.setVisibility(View.GONE);
        // Tells the presenter whether a countdown is already running, true meaning none is, so it
        // can decide whether to start one.
        presenter.onOtpEntryShown(otpTimer == null);
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyOtp(editOtps.getText().toString(), "");
            }
        });
        presenter.onPhoneNumberShown(phoneNumber, true);
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setControlsState(true, false, true);
                presenter.resendOtp();
                // A resend puts the hint back to its normal text and color, clearing any earlier
                // incorrect-OTP message.
                optHintTv.setText(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_hint);
                optHintTv.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textPrimary));
            }
        });

        dialogSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the phone step flips the flow flags before changePhoneNumber, so
                // the presenter handles it as phone flow.
                presenter.setControlsState(true, false, false);
                presenter.setOtpFlow(false);
                presenter.setPhoneFlow(true);
                presenter.changePhoneNumber();
            }
        });

        callOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setControlsState(true, false, true);
                presenter.requestOtpCall();
            }
        });
    }

    @Override
    public void startOtpTimer(long seconds) {
        // The length in seconds becomes milliseconds with one tick per second. For example, 30
        // gives a 30000 ms countdown with a tick about every 1000 ms.
        otpTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                presenter.onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // isShowing tells the presenter whether the dialog is still on screen when the
                // countdown ends.
                presenter.onTimerFinished(isShowing());
            }

        }.start();
    }

    @Override
    public void showWaitingTimer(String time) {
        resendOtp.setVisibility(View.VISIBLE);
        resendProgress.setVisibility(View.GONE);
        resendOtp.setClickable(false);
        callOtp.setClickable(false);
        dialogSubTitle.setClickable(true);
        presenter.updateControls(false, false, false, true, true);
        // The {time_seconds} placeholder gets the presenter's formatted time string as it is.
        statusOtp.setText(getContext().getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_status_waiting_timer).replace("{time_seconds}", time));
    }

    @Override
    public void showPhonePrompt(String maskedPhoneNumber, int title, int subtitle) {
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText(getContext().getString(title));
        dialogSubTitle.setText(getContext().getString(subtitle));
        dialogSubTitle.setClickable(false);
        dialogSubTitle.setTextColor(ThemeUtils.getColorFromAttr(getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textSecondary));
        progress.setVisibility(View.INVISIBLE);
        // The masked number is filled in only when the field is empty, so text the user already
        // typed is kept.
        if (TextUtils.isEmpty(editNumber.getText().toString())) {
            editNumber.setText(maskedPhoneNumber);
        }
        editNumber.setSelection(editNumber.getText().toString().length());
        editCredentialsLayout.setVisibility(View.VISIBLE);
        editOtpLayout.setVisibility(View.GONE);
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPhoneNumber(editNumber.getText().toString());
            }
        });
        // The false flag here and true in showOtpEntry let the presenter tell the prompt screen
        // from the OTP screen.
        presenter.onPhoneNumberShown(editNumber.getText().toString(), false);
    }

    @Override
    public void showResendOtp(int status) {

        resendOtp.setVisibility(View.VISIBLE);
        resendProgress.setVisibility(View.GONE);
        presenter.updateControls(true, true, false, true, true);
        // status is a string resource whose {phone_number} placeholder takes the presenter's
        // current number.
        statusOtp.setText(getContext().getString(status).replace("{phone_number}", presenter.getPhoneNumber()));
    }

    @Override
    public void dismiss() {
        // The window closes first, then the presenter resets controls and cleans up, and the
        // subclass gets the verified state last.
        super.dismiss();
        presenter.updateControls(false, false, false, false, true);
        presenter.onDismissed();
        onResult(presenter.isVerified());
    }

    @Override
    public void onDismissRequested() {
        // Closing requested by the presenter takes the same path as a user dismissal, so onResult
        // always runs.
        dismiss();
    }

    @Override
    public void showFreePass() {
        freePassCL.setVisibility(View.VISIBLE);
        // Both free-pass texts come from remote config values at the moment this is called.
        badgeTitleTV.setText(RemoteConfigValues.getInstance().getFreePassBadgeTitleOnMobileVerification());
        mobileVerificationFreePassSubtitle.setText(RemoteConfigValues.getInstance().getFreePasCardTitleOnMobileVerification());
    }

    @Override
    public void hideFreePass() {
        freePassCL.setVisibility(View.GONE);
    }

    public abstract void onResult(boolean status);

    private void trackDashboardEvent() {
        MessageState properties = new MessageState();
        // The event is always tagged with the fixed message "Dashboard", whatever the sourceTag.
        properties.setMessage("Dashboard");
        Analytics.trackEvent(new MobileVerificationShownEvent(properties), getContext());
    }

    /** The SMS receiver hands over the message it caught; it is read as the OTP. */
    @Override
    public void onSmsReceived(String msgBody) {
        onOtpReceived(msgBody);
    }

    /** The receiver stopped waiting for the SMS, so it is released until the next start. */
    @Override
    public void onSmsTimeout() {
        unregisterSmsReceiver();
    }
}
