/*
 * Drives the two steps of the verification dialog from the view's callbacks: the phone step checks
 * a number and asks the repository to send an OTP, and only a successful send moves the dialog on
 * to the OTP step. Each successful send records its channel and time, and the resend countdown and
 * the status message are worked out from these. Confirming the OTP marks the number verified,
 * saves it through the repository and asks the view to close. Every request runs on the io
 * scheduler, answers on the main thread and is held in one CompositeDisposable, which stop and
 * onDismissed clear.
 */
package verification;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.resource_module.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The presenter of the mobile verification dialog. The phone step takes a 10-digit number and
 * sends it an OTP; the OTP step waits for it (a countdown before resend and call open up),
 * confirms the typed OTP or the caught SMS, and stores the number as verified.
 */
public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private static final int PHONE_LENGTH = 10;
    private static final long RESEND_WAIT_SECONDS = 30;
    /**
     * Counts successful sends only; failed requests do not use up one of the five.
     */
    private static final int MAX_SENDS = 5;

    private final Context context;
    private final VerificationRepository repository;
    private final DateUtils2 dateUtils;
    private final MobileVerificationDialogView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean otpFlow;
    private boolean phoneFlow;
    private boolean verified;
    private String phoneNumber;
    private String otpSentVia = VerificationRepository.VIA_SMS;
    private int sends;
    /**
     * Zero until the first successful send, which onOtpEntryShown reads as nothing sent yet.
     */
    private long lastSentAt;

    public MobileVerificationPresenterImpl(Context context, VerificationRepository repository, DateUtils2 dateUtils, MobileVerificationDialogView view) {
        this.context = context;
        this.repository = repository;
        this.dateUtils = dateUtils;
        this.view = view;
        // A key of ten characters or fewer is kept whole and a null key stays null; "919876543210"
        // keeps its last ten, "9876543210".
        String key = repository.getSessionKey();
        // the stored mobile carries its dial code before its ten digits (919876543210)
        this.phoneNumber = key != null && key.length() > PHONE_LENGTH ? key.substring(key.length() - PHONE_LENGTH) : key;
    }

    @Override
    public void setOtpFlow(boolean otpFlow) {
        this.otpFlow = otpFlow;
    }

    /**
     * The OTP step tells the user a code was sent, so the stored number is sent one first; a
     * stored number that is not a whole mobile number is asked for in the phone step instead.
     */
    @Override
    public void startOtpFlow() {
        view.setupInputListeners();
        // A null number, one of the wrong length, or one with non-digits switches the flags to the
        // phone step, with the stored text, or an empty string for null, prefilled.
        if (phoneNumber == null || phoneNumber.length() != PHONE_LENGTH || !TextUtils.isDigitsOnly(phoneNumber)) {
            otpFlow = false;
            phoneFlow = true;
            view.showPhonePrompt(phoneNumber == null ? "" : phoneNumber, R.string.verify_mobile, R.string.verify_add_number);
            return;
        }
        // sendOtp hides the progress again on success, on a failed answer and on an error.
        view.setProgressVisible(true);
        sendOtp(VerificationRepository.VIA_SMS, false, () -> view.showOtpEntry(phoneNumber));
    }

    @Override
    public void setPhoneFlow(boolean phoneFlow) {
        this.phoneFlow = phoneFlow;
    }

    @Override
    public void startPhoneFlow() {
        view.setupInputListeners();
        view.showPhonePrompt(phoneNumber, R.string.verify_mobile, R.string.verify_add_number);
    }

    /** Shows the free pass card when the promotion is on and the number is not yet verified. */
    @Override
    public void start() {
        // Boolean.TRUE.equals treats a null config value as off.
        if (Boolean.TRUE.equals(RemoteConfigValues.getInstance().shouldShowFreePassPromotionOnMobileVerification())
                && !isVerified()) {
            view.showFreePass();
        } else {
            view.hideFreePass();
        }
    }

    /** Requests still running are dropped; their answers would find no dialog. */
    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void show() {
        // In the OTP flow submit starts enabled; in the phone flow only a stored number of exactly
        // ten characters enables it.
        view.setSubmitEnabled(otpFlow || phoneNumber.length() == PHONE_LENGTH);
    }

    @Override
    public void verifyOtp(String otp, String smsBody) {
        // Either a typed OTP or a caught SMS body is enough; only both empty is rejected locally.
        if (TextUtils.isEmpty(otp) && TextUtils.isEmpty(smsBody)) {
            view.showOtpError(context.getString(R.string.verify_mobile_incorrect_otp));
            return;
        }
        view.setProgressVisible(true);
        disposables.add(repository.confirmOtp(otp, smsBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOtpConfirmed, error -> view.showOtpError(error.getMessage())));
    }

    private void onOtpConfirmed(EventSuccessSimpleGson response) {
        // A null answer counts as a failure and shows an empty error message.
        if (response != null && response.success) {
            // Set before saving so isVerified answers true at once, without waiting for the stored
            // flag.
            verified = true;
            repository.saveVerifiedMobile(phoneNumber);
            view.setProgressVisible(false);
            // The countdown is stopped before the dismiss request so it cannot tick into a closing
            // dialog.
            view.cancelOtpTimer();
            view.onDismissRequested();
        } else {
            view.showOtpError(response == null ? "" : response.message);
        }
    }

    @Override
    public void updateControls(boolean resend, boolean call, boolean progress, boolean clearOtp, boolean subtitleClickable) {
        view.updateControls(resend, call, progress, clearOtp, subtitleClickable);
    }

    @Override
    public void submitPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() != PHONE_LENGTH || !TextUtils.isDigitsOnly(phoneNumber)) {
            view.showErrorToast(R.string.verify_mobile_incorrect_phone);
            return;
        }
        // Stored before sendOtp, which reads the field for the number to send to.
        this.phoneNumber = phoneNumber;
        view.setProgressVisible(true);
        sendOtp(VerificationRepository.VIA_SMS, false, () -> {
            // The flags flip only after a successful send, so a failed send leaves the dialog in
            // the phone step.
            otpFlow = true;
            phoneFlow = false;
            view.showOtpEntry(phoneNumber);
        });
    }

    private void sendOtp(String via, boolean resend, Runnable onSent) {
        // Checked before any request: after five successful sends the view is told to turn off
        // resend, call and progress, clear the OTP and make the subtitle clickable.
        if (sends >= MAX_SENDS) {
            view.setProgressVisible(false);
            view.showErrorToast(R.string.verify_mobile_otp_max_tries);
            view.updateControls(false, false, false, true, true);
            return;
        }
        disposables.add(repository.sendOtp(phoneNumber, via, resend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.setProgressVisible(false);
                    if (response != null && response.success) {
                        sends++;
                        otpSentVia = via;
                        // Time and channel are kept for onOtpEntryShown's remaining wait and
                        // getOtpStatusMessage's text.
                        lastSentAt = dateUtils.getInstance().now().getTime();
                        onSent.run();
                    } else {
                        view.showUnableToFetchError();
                    }
                }, error -> {
                    view.setProgressVisible(false);
                    view.showUnableToFetchError();
                }));
    }

    /** Submit opens up once the field holds the whole number or OTP. */
    @Override
    public TextWatcher createTextWatcher(int length) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the text after the change decides.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only at the exact length, so with a length of 10 a ninth or
                // eleventh character disables it.
                view.setSubmitEnabled(s != null && s.length() == length);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // onTextChanged already updated the submit button.
            }
        };
    }

    @Override
    public String getOtpService() {
        return otpSentVia;
    }

    @Override
    public int getOtpStatusMessage() {
        // Anything other than the call channel, including the initial SMS, gives the SMS message.
        return VerificationRepository.VIA_CALL.equals(otpSentVia)
                ? R.string.verify_mobile_otp_call
                : R.string.otp_sent_message;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** With no countdown running, the wait left since the last send is counted down again. */
    @Override
    public void onOtpEntryShown(boolean noTimerRunning) {
        if (!noTimerRunning) return;
        // Sent 12 s ago, waited is 12 and left is 18, so an 18-second countdown starts; division
        // by 1000 floors, so 12.9 s counts as 12.
        long waited = (dateUtils.getInstance().now().getTime() - lastSentAt) / 1000;
        long left = RESEND_WAIT_SECONDS - waited;
        // With nothing sent yet, or the 30 s already passed, resend opens at once.
        if (lastSentAt > 0 && left > 0) {
            view.startOtpTimer(left);
        } else {
            view.showResendOtp(getOtpStatusMessage());
        }
    }

    @Override
    public void onPhoneNumberShown(String phoneNumber, boolean otpStep) {
        // In the OTP step submit is disabled here whatever the number holds.
        view.setSubmitEnabled(!otpStep && phoneNumber != null && phoneNumber.length() == PHONE_LENGTH);
    }

    @Override
    public void setControlsState(boolean progress, boolean resend, boolean call) {
        // Maps the presenter's argument order onto the view's: the OTP is always cleared and the
        // subtitle is clickable only while no progress shows.
        view.updateControls(resend, call, progress, true, !progress);
    }

    @Override
    public void resendOtp() {
        // Passes resend as true; the 30-second wait starts over only once the server accepts the
        // send.
        sendOtp(VerificationRepository.VIA_SMS, true, () -> {
            view.showResendOtp(R.string.verify_mobile_otp_sms_resend);
            view.startOtpTimer(RESEND_WAIT_SECONDS);
        });
    }

    @Override
    public void changePhoneNumber() {
        view.cancelOtpTimer();
        view.showPhoneInput(R.string.verify_mobile, R.string.verify_add_number);
    }

    @Override
    public void requestOtpCall() {
        // Recording the call channel makes the later resend prompt show the call message.
        sendOtp(VerificationRepository.VIA_CALL, true, () -> {
            view.showResendOtp(R.string.verify_mobile_otp_call);
            view.startOtpTimer(RESEND_WAIT_SECONDS);
        });
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // Whole seconds left, floored: 29,500 ms shows "29".
        view.showWaitingTimer(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onTimerFinished(boolean dialogShowing) {
        view.cancelOtpTimer();
        // The resend prompt is shown only if the dialog is still on screen when the countdown
        // ends.
        if (dialogShowing) {
            view.showResendOtp(getOtpStatusMessage());
        }
    }

    @Override
    public void onDismissed() {
        view.cancelOtpTimer();
        // Same clearing as stop, so answers arriving after dismissal reach no callbacks.
        disposables.clear();
    }

    @Override
    public boolean isVerified() {
        // True if this dialog confirmed the number or the stored preferences already mark a mobile
        // as verified.
        return verified || repository.isMobileVerified();
    }
}
