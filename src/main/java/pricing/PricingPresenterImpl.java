package pricing;

import android.app.Activity;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;

import app.install.DataCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the pass selection screen: loads the passes (of passType when given), shows the
 * student's pass expiry, offers a referral code to a student nobody referred, carries an applied
 * coupon to the chosen pass and starts its payment. Answers that come while the screen is not
 * active are dropped.
 */
public class PricingPresenterImpl implements PricingPresenter {

    private final PricingView view;
    private final PricingDataSource dataSource;
    private final PricingNavigator navigator;
    private final Activity activity;
    private final String passType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean active = true;
    private String couponCode = "";
    private ArrayList<TBPass> passes = new ArrayList<>();

    /** Hands itself to the view, which starts it. */
    public PricingPresenterImpl(PricingView view, PricingDataSource dataSource, PricingNavigator navigator,
                                Activity activity, String passType) {
        this.view = view;
        this.dataSource = dataSource;
        this.navigator = navigator;
        this.activity = activity;
        this.passType = passType;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupToolbar();
        showExpiry();
        loadPasses();
        loadReferrals();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /** The student's pass: its expiry is shown while it expires soon or once it has expired. */
    private void showExpiry() {
        Student.TBPassMeta meta = dataSource.getPassMeta();
        if (meta != null && meta.expiry != null && (dataSource.isPassExpiringSoon() || !meta.isUnderValidity())) {
            view.showExpiry(meta);
        }
    }

    private void loadPasses() {
        if (!dataSource.isConnected()) {
            view.showNetworkError();
            return;
        }
        view.showLoading(true);
        disposables.add(dataSource.fetchPasses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPassesLoaded, error -> {
                    if (active) view.showServerError();
                }));
    }

    private void onPassesLoaded(ArrayList<TBPass> loaded) {
        passes = loaded;
        applyCoupon();
        if (!active) return;
        if (activity != null) {
            view.setHeader(activity.getString(R.string.pass_select));
        }
        view.showPasses(new ArrayList<Object>(passes));
        view.showContent();
    }

    /** Marks each pass with the coupon applied on the screen, if any. */
    private void applyCoupon() {
        if (couponCode == null || couponCode.isEmpty()) return;
        for (TBPass pass : passes) {
            pass.couponCode = couponCode;
            pass.isCouponApplied = true;
        }
    }

    /** A student nobody referred is offered to enter a referral code. */
    private void loadReferrals() {
        dataSource.fetchReferrals(new DataCallback<EventGsonReferralsResponse>() {
            @Override
            public void onSuccess(EventGsonReferralsResponse data) {
                if (!active) return;
                if (data != null && data.data != null && data.data.referrer == null) {
                    // The hint first: the view hides the code's entry as it shows the hint.
                    view.showReferralInfo(data);
                    view.showReferralOption();
                } else {
                    view.hideReferralOption(true);
                }
            }

            @Override
            public void onError(int errorType, String message) {
                if (active) view.hideReferralOption(true);
            }
        });
    }

    @Override
    public void onPassSelected(TBPass pass) {
        if (pass == null) return;
        if (couponCode != null && !couponCode.isEmpty()) {
            pass.couponCode = couponCode;
            pass.isCouponApplied = true;
        }
        if (navigator.startPayment(pass)) view.closeView();
    }

    @Override
    public void openReferralDialog() {
        view.showReferralDialog();
    }

    /** The referral hint names the student's mobile number; tapping it adds or changes the number. */
    @Override
    public void onReferralClicked() {
        view.showMobileVerification();
    }

    /** The number is verified: the referral hint is shown again with it. */
    @Override
    public void onMobileVerificationSuccess() {
        loadReferrals();
    }

    @Override
    public void onCouponApplied(String couponCode) {
        this.couponCode = couponCode;
        applyCoupon();
        view.hideCouponDialog();
        view.showCouponApplied();
        view.showPasses(new ArrayList<Object>(passes));
    }

    /** A referral code was applied: the passes are read again with what it gives. */
    @Override
    public void onCouponAppliedSuccess() {
        view.hideReferralOption(true);
        loadPasses();
    }
}
