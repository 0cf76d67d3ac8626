/*
 * Pass-selection dialog that renders what a PricingPresenter tells it. onCreateView binds the
 * views, reads the pass type from the arguments and builds a PricingPresenterImpl from a data
 * source, a navigator and that type. The presenter drives the screen through the PricingView
 * methods, switching among progress, errors and content and filling in headers, expiry details and
 * pass cards. Coupon outcomes arrive as CouponEvents on the default EventBus. Referral codes go
 * through a DialogAskReferral whose result comes back in referralCallback. setHostActivity must be
 * called before the view is created, because the navigator, some toasts and mobile verification
 * use that activity.
 */
package com.dornerio.tbapp.android.pricing;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.tbpass.SolraTra;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import de.greenrobot.event.EventBus;

import coupon.CouponDialog;
import couponevent.CouponEvent;
import app.install.DataCallback;
import app.utils.ThemeUtils;
import app.solratra.ui.SolraTraSmallViewFactory;
import passcard.TBPassCard;

import java.util.ArrayList;

import pricing.PricingView;
import pricing.PricingPresenter;
import pricing.PricingPresenterImpl;
import pricing.PricingDataSource;
import pricing.PricingNavigator;

public class PricingDialog extends DialogFragment implements PricingView {

    @BindView(com.dornerio.tbapp.R.id.toolbar)       Toolbar               toolbar;
    /**
     * Content container. showContent, showServerError, showLoading and showNetworkError each make
     * exactly one of this, serverErrorView, progressView or networkErrorView visible.
     */
    @BindView(com.dornerio.tbapp.R.id.subscription_img)                     View               containerView;
    @BindView(com.dornerio.tbapp.R.id.pass_coupon_tv)                       TextView           couponApplyTv;
    @BindView(com.dornerio.tbapp.R.id.pass_coupon_success_rl)               RelativeLayout     couponSuccessRL;
    @BindView(com.dornerio.tbapp.R.id.pass_coupon_change_tv)                TextView           changeCouponTV;
    @BindView(com.dornerio.tbapp.R.id.pass_expiry_cv)                       View               expiryView;
    @BindView(com.dornerio.tbapp.R.id.server_error_view)                    View               serverErrorView;
    @BindView(com.dornerio.tbapp.R.id.network_error_view)                   View               networkErrorView;
    @BindView(com.dornerio.tbapp.R.id.progress_view)                        View               progressView;
    @BindView(com.dornerio.tbapp.R.id.pass_expiry_days_tv)                  TextView           expirySubHeader;
    @BindView(com.dornerio.tbapp.R.id.pass_expiry_header_tv)                TextView           expiryHeader;
    @BindView(com.dornerio.tbapp.R.id.pass_expiry_flag1)                    View               flag1;
    @BindView(com.dornerio.tbapp.R.id.pass_expiry_flag_2_cl)                View               flag2;
    @BindView(com.dornerio.tbapp.R.id.pass_sub_header_tv)                   TextView           subHeader;
    @BindView(com.dornerio.tbapp.R.id.pass_sub_header_referral_tv)          TextView           subHeaderReferralText;
    @BindView(com.dornerio.tbapp.R.id.pass_header_tv)                       TextView           header;
    /**
     * Pass cards go here, and showPasses clears and refills this layout on every call.
     */
    @BindView(com.dornerio.tbapp.R.id.tv_passes)                            LinearLayout       tbPasses;
    @BindView(com.dornerio.tbapp.R.id.cod_passes)                           LinearLayout       myPasses;

    /**
     * Holds the most recent dialog from showReferralDialog, so a successful referral can dismiss
     * it.
     */
    DialogAskReferral referralDialog;

    /**
     * Set through setHostActivity. While it is null, no referral dialog opens and referralCallback
     * shows nothing. showMobileVerification needs it to be non-null.
     */
    BaseActivity hostActivity;
    /**
     * Notified after a referral code is accepted, and skipped when null.
     */
    ReferralDismissListener dismissListener;


    PricingPresenter presenter;

    private DataCallback<EventSuccessSimpleGson> referralCallback;

    /**
     * Lets an owner learn that a referral code was applied successfully.
     */
    public interface ReferralDismissListener {

        public void onDismissed();
    }

    /**
     * Fragments need a public no-argument constructor. The style set here removes the title bar
     * and applies the subscription dialog theme.
     */
    public PricingDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    /**
     * Bound by showReferralOption to the toolbar referral entry.
     */
    private void onReferralCodeClicked(View view) {
        presenter.openReferralDialog();
    }

    private CouponDialog couponDialog;

    /**
     * Toasts through the host activity rather than getActivity(), so it relies on setHostActivity.
     */
    private void showCouponAppliedToast() {
        Common.showLongToast(getHostActivity(), getString(R.string.coupon_applied_successfully));
    }

    /**
     * Returns early when the fragment is not attached, since getActivity() would then have no
     * activity to show on. Each call builds a new CouponDialog with empty strings and stores it,
     * replacing the instance that hideCouponDialog dismisses.
     */
    private void showCouponDialog() {
        if (!isAdded()) return;
        couponDialog = new CouponDialog(getActivity(), "", "", "");
        couponDialog.show();
    }

    /**
     * Hands layout to SolraTraSmallViewFactory to show the SolraTra entry, and does nothing while
     * the fragment is detached.
     */
    private void addSolraTra(LinearLayout layout) {
        if(!isAdded()) return;
        SolraTraSmallViewFactory.Companion.show(getActivity(), layout);
    }

    /**
     * Each pass gets its own TBPassCard, appended to layout in call order. On click the pass is
     * read back from the clicked view's tag. A tag of another type raises ClassCastException,
     * which is logged instead of crashing the dialog.
     */
    private void addTbPass(LinearLayout layout, TBPass pass) {
        TBPassCard card = new TBPassCard(layout);
        card.bind(pass, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    var data = (TBPass) v.getTag();
                    presenter.onPassSelected(data);
                } catch (ClassCastException exc) {
                    Common.logCrash(exc);
                }
            }
        });
        layout.addView(card.getView());
    }

    /**
     * Reads the "pass_type" argument. Missing arguments or a missing key give an empty string, so
     * callers never see null.
     */
    private String getPassType() {
        var type = "";
        if (getArguments() != null) {
            type = getArguments().getString("pass_type");
        }
        if (type == null) type = "";
        return type;
    }


    /**
     * The apply link and the change link both open the same coupon dialog.
     */
    private void setupClickListeners() {
        couponApplyTv.setOnClickListener(this::onApplyCouponClicked);
        changeCouponTV.setOnClickListener(this::onChangeCouponClicked);
    }

    private void onApplyCouponClicked(View view) {
        showCouponDialog();
    }

    private void onChangeCouponClicked(View view) {
        showCouponDialog();
    }

    /**
     * Bound in onCreateView to the referral sub-header that showReferralInfo reveals.
     */
    private void onSubHeaderReferralClicked(View view) {
        presenter.onReferralClicked();
    }

    /**
     * Only a successful verification reaches the presenter, and a failed one is ignored here.
     */
    private void onMobileVerified(boolean verified) {
        if (verified) presenter.onMobileVerificationSuccess();
    }

    /**
     * Does nothing when the response or its data is null, which leaves the plain sub-header in
     * place. Otherwise it swaps the sub-header for the referral hint and hides the toolbar
     * referral entry.
     */
    @Override
    public void showReferralInfo(EventGsonReferralsResponse data) {
        if (data == null || data.data == null) return;

        subHeader.setVisibility(View.GONE);
        subHeaderReferralText.setVisibility(View.VISIBLE);
        var tvTertiary = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_tertiary_title);
        tvTertiary.setVisibility(View.GONE);
        // Phone number from preferences, cut to its last ten digits. An empty result selects the
        // "(Add)" wording; any other value replaces {MOB} and gets a "(Change?)" link.
        var mobile = Common.lastTenDigits(MySharedPreferences.getMobile());

        // The call-to-action text at the end of the hint is highlighted and underlined
        if (TextUtils.isEmpty(mobile)) {
            // {inr} is replaced by data.data.cashbackRefereeAmount in both variants.
            String hintTextMobNotAdded = getResources().getString(R.string.pass_subheader_for_refer_no_mobile)
                                                       .replace("{inr}", "" + data.data.cashbackRefereeAmount + "");
            SpannableString logoMobileNotAdded = new SpannableString(hintTextMobNotAdded.replace("{CTA}", "(Add)"));
            // The offsets assume {CTA} ends the string resource. With length L, [L-4, L-1) covers
            // "Add" inside "(Add)".
            logoMobileNotAdded.setSpan(new ForegroundColorSpan(getResources().getColor(com.dornerio.tbapp.analytics.R.color.testbook_blue)), logoMobileNotAdded.length() - 4, logoMobileNotAdded.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            logoMobileNotAdded.setSpan(new UnderlineSpan(), logoMobileNotAdded.length() - 4, logoMobileNotAdded.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subHeaderReferralText.setText(logoMobileNotAdded);
        } else {
            String hintTextMob = getResources().getString(R.string.pass_subheader_for_refer)
                                               .replace("{inr}", "" + data.data.cashbackRefereeAmount + "");
            SpannableString logoMobileAdded = new SpannableString(hintTextMob.replace("{MOB}", mobile)
                                                                             .replace("{CTA}", "(Change?)"));
            // "(Change?)" has nine characters, so [L-8, L-1) covers the seven in "Change?" and
            // leaves both parentheses plain.
            logoMobileAdded.setSpan(new ForegroundColorSpan(getResources().getColor(com.dornerio.tbapp.analytics.R.color.testbook_blue)), logoMobileAdded.length() - 8, logoMobileAdded.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            logoMobileAdded.setSpan(new UnderlineSpan(), logoMobileAdded.length() - 8, logoMobileAdded.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subHeaderReferralText.setText(logoMobileAdded);
        }
    }

    /**
     * The navigation icon dismisses the dialog, the referral entry starts hidden, and the title is
     * set to the pass-selection string. showReferralOption can reveal the entry later.
     */
    @Override
    public void setupToolbar() {
        toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        var tvTertiary = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_tertiary_title);
        tvTertiary.setVisibility(View.GONE);

        var tvTitle = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv);
        ((TextView) tvTitle).setText(getString(R.string.pass_select));
    }

    public void setHostActivity(BaseActivity activity) {
        hostActivity = activity;
    }

    /**
     * Reveals the toolbar's tertiary title as a referral-code link and routes its clicks to
     * onReferralCodeClicked.
     */
    @Override
    public void showReferralOption() {
        var tvTertiary = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_tertiary_title);
        tvTertiary.setVisibility(View.VISIBLE);
        ((TextView) tvTertiary).setText(R.string.pricing_have_referral_code);
        tvTertiary.setOnClickListener(this::onReferralCodeClicked);
    }

    /**
     * Replaces any presenter already held and calls start on the new one straight away.
     */
    @Override
    public void setPresenter(PricingPresenter presenter) {
        this.presenter = presenter;
        this.presenter.start();
    }

    /**
     * Swaps the apply link for the success row and confirms with a toast.
     */
    @Override
    public void showCouponApplied() {
        couponApplyTv.setVisibility(View.GONE);
        couponSuccessRL.setVisibility(View.VISIBLE);
        showCouponAppliedToast();
    }

    /**
     * Hides the toolbar referral entry whatever value hidden has.
     */
    @Override
    public void hideReferralOption(boolean hidden) {
        var referral = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_tertiary_title);
        referral.setVisibility(View.GONE);
    }

    /**
     * Shows the expiry card in place of the header and sub-header. When preferences say the pass
     * expires soon, flag2 shows, the header carries the readable expiry date, and the sub-header
     * counts down in red. Otherwise the pass is treated as expired: flag1 shows, along with the
     * expired header, an add-pass prompt and the secondary text colour.
     */
    @Override
    public void showExpiry(Student.TBPassMeta meta) {
        expiryView.setVisibility(View.VISIBLE);
        header.setVisibility(View.GONE);
        subHeader.setVisibility(View.GONE);
        flag1.setVisibility(MySharedPreferences.isPassExpiringSoon() ? View.GONE : View.VISIBLE);
        flag2.setVisibility(MySharedPreferences.isPassExpiringSoon() ? View.VISIBLE : View.GONE);
        expiryHeader.setText(MySharedPreferences.isPassExpiringSoon() ? getString(R.string.pass_expiry).replace("{date}", meta.getExpiryDateReadable()) : getString(R.string.pass_expired));
        // The countdown is in hours only when no whole day remains. For example, 0 days and 5
        // hours puts 5 into {hours}, while 3 days puts 3 into {days}.
        if (MySharedPreferences.isPassExpiringSoon() && meta.getDaysLeft() == 0 ) {

            expirySubHeader.setText(MySharedPreferences.isPassExpiringSoon() ? getString(R.string.pass_hours_left).replace("{hours}", "" + meta.getHoursLeft()) : getString(R.string.pass_add));
        } else expirySubHeader.setText(MySharedPreferences.isPassExpiringSoon() ? getString(R.string.pass_days_left).replace("{days}", "" + meta.getDaysLeft()) : getString(R.string.pass_add));

        expirySubHeader.setTextColor(MySharedPreferences.isPassExpiringSoon() ? ContextCompat.getColor(getActivity(), R.color.test_red) : ThemeUtils.resolveColorAttr(getActivity(), R.attr.color_textSecondary));
    }

    @Override
    public void setSubHeader(String subHeader) {
        this.subHeader.setText(subHeader);
    }

    @Override
    public void setHeader(String header) {
        this.header.setText(header);
    }

    @Override
    public void showContent() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServerError() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
    }

    /**
     * Uses getActivity() for context, unlike showCouponAppliedToast, which uses the host activity.
     */
    @Override
    public void showToast(String message) {
        Common.showLongToast(getActivity(), message);
    }

    @Override
    public void showPasses(ArrayList<Object> passes) {
        // Cleared first so repeated calls don't stack cards. SolraTra entries go into the same
        // tbPasses layout.
        tbPasses.removeAllViews();
        // Cards follow the list's order, and entries that are neither TBPass nor SolraTra are
        // skipped.
        for (Object o : passes) {
            if (o instanceof TBPass) addTbPass(tbPasses, (TBPass) o);
            else if (o instanceof SolraTra) addSolraTra(tbPasses);
        }
    }

    /**
     * Starts verification tied to the host activity's lifecycle and tagged with this class's
     * simple name. The result arrives in onMobileVerified.
     */
    @Override
    public void showMobileVerification() {
        MobileVerificationUtil.Companion.startVerification(getActivity(), hostActivity.getLifecycle(), this.getClass()
                .getSimpleName(), false, false, false, this::onMobileVerified);
    }


    public BaseActivity getHostActivity() {
        return hostActivity;
    }


    /**
     * couponDialog is created only by showCouponDialog, so calling this before that throws
     * NullPointerException.
     */
    @Override
    public void hideCouponDialog() {
        couponDialog.dismiss();
    }

    /**
     * Binding comes first, so every bound field is set before the presenter or any listener can
     * touch it. The navigator takes getHostActivity(), which is why setHostActivity has to be
     * called earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_pricing, container, false);
        ButterKnife.bind(this, view);
        var passType = getPassType();
        presenter = new PricingPresenterImpl(this, new PricingDataSource(view.getContext(), passType), new PricingNavigator(getHostActivity()), getActivity(), passType);


        // When the success flag is set, it confirms with a toast, tells the presenter a coupon was
        // applied, notifies dismissListener and closes the referral dialog. A false flag shows an
        // invalid-code toast and keeps the dialog open. Nothing happens once hostActivity is null.
        referralCallback = new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson data) {
                if (hostActivity == null) return;
                if (data.success) {
                    Common.showLongToast(hostActivity, getString(R.string.pricing_referral_code_applied));
                    presenter.onCouponAppliedSuccess();
                    if(dismissListener != null)
                        dismissListener.onDismissed();
                    if(referralDialog != null)
                        referralDialog.dismiss();
                } else {
                    Common.showShortToast(hostActivity, getString(R.string.pricing_invalid_code));
                }
            }

            // Errors show their message, and the referral dialog stays open.
            @Override
            public void onError(int errorType, String message) {
                if (hostActivity == null || TextUtils.isEmpty(message)) return;
                Common.showShortToast(hostActivity, message);
            }
        };

        // Starts with the plain sub-header, and showReferralInfo swaps in the referral text later.
        subHeader.setVisibility(View.VISIBLE);
        subHeaderReferralText.setVisibility(View.GONE);
        subHeaderReferralText.setOnClickListener(this::onSubHeaderReferralClicked);

        setupClickListeners();
        // Registration lets onEventMainThread receive CouponEvents, and onDetach undoes it.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Stops event delivery and marks the presenter inactive. The null check covers a fragment
     * whose view was never created.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.setActive(false);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread. "coupon_applied"
     * passes the code to the presenter, "coupon_failed" toasts the error's message, and any other
     * type is ignored.
     */
    public void onEventMainThread(CouponEvent event) {
        if(event.getType().equals("coupon_applied")) {
            presenter.onCouponApplied(event.getCouponCode());
        } else if(event.getType().equals("coupon_failed")) {
            showToast(event.getError().getMessage());
        }

    }

    /**
     * Marks the presenter active each time the dialog starts, and onDetach marks it inactive
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.setActive(true);
    }

    /**
     * Unlike onStart, this calls the presenter with no null check, and it calls stop rather than
     * setActive(false).
     */
    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void closeView() {
        dismiss();
    }

    /**
     * Nothing opens without a host activity. Each call creates a fresh dialog wired to
     * referralCallback and replaces referralDialog.
     */
    @Override
    public void showReferralDialog() {
        if (hostActivity != null) {
            referralDialog = new DialogAskReferral(hostActivity, referralCallback);
            referralDialog.show();
        }
    }

    /**
     * Shows the progress view whatever value state has.
     */
    @Override
    public void showLoading(boolean state) {
        progressView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void onCouponStatus(int message) {
    }
}
