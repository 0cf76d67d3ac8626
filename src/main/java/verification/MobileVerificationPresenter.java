package verification;

import android.text.TextWatcher;

/**
 * The presenter of the mobile verification dialog: which flow runs (phone number or OTP), the
 * number and OTP the student submits, resend and call requests, the OTP timer, and whether the
 * number ended up verified.
 */
public interface MobileVerificationPresenter {

    void setOtpFlow(boolean otpFlow);

    void startOtpFlow();

    void setPhoneFlow(boolean phoneFlow);

    void startPhoneFlow();

    void start();

    void stop();

    void show();

    void verifyOtp(String otp, String smsBody);

    void updateControls(boolean resend, boolean call, boolean progress, boolean clearOtp, boolean subtitleClickable);

    void submitPhoneNumber(String phoneNumber);

    TextWatcher createTextWatcher(int length);

    String getOtpService();

    int getOtpStatusMessage();

    String getPhoneNumber();

    void onOtpEntryShown(boolean noTimerRunning);

    void onPhoneNumberShown(String phoneNumber, boolean otpStep);

    void setControlsState(boolean progress, boolean resend, boolean call);

    void resendOtp();

    void changePhoneNumber();

    void requestOtpCall();

    void onTimerTick(long millisUntilFinished);

    void onTimerFinished(boolean dialogShowing);

    void onDismissed();

    boolean isVerified();
}
