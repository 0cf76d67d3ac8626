package verification;

/**
 * A screen that hosts the mobile and email verification flow: it is handed the email the student
 * entered, to save, and restarts the app when the verified account needs a fresh start.
 */
public interface MobileVerificationView {

    void updateEmail(String email);

    void restartApp();
}
