package verification;

/**
 * The mobile verification dialog as its presenter drives it: the phone number step, the OTP step
 * with its timer and resend/call controls, errors, progress, the free pass card and dismissal.
 */
public interface MobileVerificationDialogView {

    void setupInputListeners();

    void updateControls(boolean resend, boolean call, boolean progress, boolean clearOtp, boolean subtitleClickable);

    void setViewVisibility(int view, int visibility);

    void setSubmitEnabled(boolean enabled);

    void showPhoneInput(int title, int subtitle);

    void cancelOtpTimer();

    void showUnableToFetchError();

    void showOtpError(String error);

    void showErrorToast(int message);

    void setProgressVisible(boolean visible);

    void showOtpEntry(String phoneNumber);

    void startOtpTimer(long seconds);

    void showWaitingTimer(String time);

    void showPhonePrompt(String maskedPhoneNumber, int title, int subtitle);

    void showResendOtp(int status);

    void dismiss();

    void onDismissRequested();

    void showFreePass();

    void hideFreePass();
}
