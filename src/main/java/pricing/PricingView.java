package pricing;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.Student;

import java.util.ArrayList;

/**
 * The pass selection screen (PricingDialog) as its presenter drives it: the passes, the
 * student's pass expiry, the referral offer, the coupon and the loading and error states.
 */
public interface PricingView {

    void setPresenter(PricingPresenter presenter);

    void setupToolbar();

    void setHeader(String header);

    void setSubHeader(String subHeader);

    void showPasses(ArrayList<Object> passes);

    void showExpiry(Student.TBPassMeta meta);

    void showReferralOption();

    void hideReferralOption(boolean hidden);

    void showReferralInfo(EventGsonReferralsResponse data);

    void showReferralDialog();

    void showMobileVerification();

    void showCouponApplied();

    void hideCouponDialog();

    void onCouponStatus(int message);

    void showLoading(boolean state);

    void showContent();

    void showServerError();

    void showNetworkError();

    void showToast(String message);

    void closeView();
}
