package pricing;

import com.dornerio.tbapp.models.passes.TBPass;

/** What the pass selection screen asks of its presenter. */
public interface PricingPresenter {

    void start();

    void stop();

    /** The screen is shown (true) or gone (false); answers that come while gone are dropped. */
    void setActive(boolean active);

    void onPassSelected(TBPass pass);

    void openReferralDialog();

    void onReferralClicked();

    void onMobileVerificationSuccess();

    void onCouponApplied(String couponCode);

    void onCouponAppliedSuccess();
}
