/*
 * Shows the referral screen: the user's code with copy and share actions, a code-redemption form,
 * promo banners, a short leaderboard, grouped terms and conditions, and a phone-verification
 * status line. onCreateView binds the views and creates a ReferralPagePresenter when none was
 * supplied through setPresenter. It then subscribes to three data streams from that presenter, and
 * each emitted value is turned into views appended to a container. The presenter also calls back
 * through the ReferralPageView methods to set the code, the explanations, the redeem result and
 * the network state. The Context saved in onAttach is cleared in onDetach; setPhoneStatus falls
 * back to empty text when it is gone.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.referral.ShareHelper;

import app.passes.bottomsheet.PassBottomSheetFragment;

import app.utils.ThemeUtils;
import app.utils.ViewUtils;

import app.live.lesson.TintUtils;

import leaderboard.LeaderboardRepository;

import app.toast.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.android.referral.earnings.ReferralsActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.LeaderBoard;
import com.dornerio.tbapp.models.leaderboard.LeaderBoardDetail;
import com.dornerio.tbapp.models.leaderboard.LeaderBoardResponse;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.leaderboard.Row;
import com.dornerio.tbapp.models.leaderboard.StudentDetails;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;
import com.dornerio.tbapp.models.referral.tnc.RowTnc;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileRequest;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import java.util.List;

public class ReferralPageFragment extends BaseFragment implements ReferralPageView {
    /**
     * Also used as the fragment-manager tag when refreshReferrals shows the pass bottom sheet.
     */
    public static String TAG = "ReferralsFragment";

    /**
     * Set by showCashback and later passed along with the WhatsApp share; it stays 0 until that
     * call.
     */
    private int promoId;

    /**
     * Null until the terms arrive; onTncClicked only collapses the terms section once this is set.
     */
    private ReferralTnc referralTnc;

    @BindView(R.id.leaderboard_iv)
    ImageView leaderboardIv;
    @BindView(R.id.leaderboard_ll)
    LinearLayout leaderboardLl;
    @BindView(R.id.referral_img)
    ImageView referralIv;
    @BindView(R.id.scroll_view_referral)
    ScrollView referralScrollView;
    @BindView(R.id.plus_iv)
    ImageView plusIv;
    @BindView(R.id.tnc_ll)
    LinearLayout tncLl;
    @BindView(R.id.referral_image_ll)
    LinearLayout referralImageLl;

    @BindView(R.id.loading_progress1)
    ProgressBar progressBar;
    @BindView(R.id.empty_state_error_container)
    LinearLayout emptyStateView;
    @BindView(R.id.referral_code)
    TextView referralCode;
    @BindView(R.id.explanation_1)
    TextView explanation1;
    @BindView(R.id.explanation_2)
    TextView explanation2;
    @BindView(R.id.explanation_3)
    TextView explanation3;
    @BindView(R.id.empty_state_no_network_container)
    LinearLayout noNetworkView;
    @BindView(R.id.referral_redeem_button)
    TextView referralRedeemButton;
    @BindView(R.id.enter_promo_layout)
    View enterReferralCodeContainer;
    @BindView(R.id.referral_code_input)
    EditText referralCodeInput;
    @BindView(R.id.terms_and_conditions_referrals)
    TextView termsConditionsTv;

    // Remote Config strings
    RemoteConfigValues analyticsManager;

    /**
     * Looked up by hand in onCreateView rather than bound, and setPhoneStatus needs it assigned,
     * so that method must not run before the view exists.
     */
    private TextView verifyPhoneText;

    /**
     * Starts true, so the terms section counts as open when the layout first shows; onTncClicked
     * flips it.
     */
    private Boolean tncExpanded = true;
    /**
     * Held from onAttach to onDetach and null outside that window.
     */
    private Context context;

    /**
     * Either injected through setPresenter or created in onCreateView.
     */
    private ReferralPageViewModel presenter;

    ShareHelper shareHelper;
    /**
     * Replaced by a fresh instance each time refreshReferrals shows the sheet.
     */
    PassBottomSheetFragment tbPassBottomSheet = new PassBottomSheetFragment();

    /**
     * Inflating with attachToRoot false and then calling addView gives the divider the container's
     * layout params; it goes under the header row.
     */
    private void addLeaderBoardDivider() {

        LayoutInflater inflater = LayoutInflater.from(leaderboardLl.getContext());

        View v = inflater.inflate(R.layout.referral_leader_board_divider, leaderboardLl, false);

        leaderboardLl.addView(v);
    }

    /**
     * Inflates the same layout as the data rows but sets no text, so the row keeps the texts the
     * layout defines and serves as the column header.
     */
    private void addLeaderBoardHeaderRow() {
        LayoutInflater inflater = LayoutInflater.from(leaderboardLl.getContext());

        View v = inflater.inflate(R.layout.referral_leader_board, leaderboardLl, false);
        leaderboardLl.addView(v);
    }


    /**
     * Copies the user's own stats into a LeaderBoardDetail so the shared row builder can draw
     * them, with the name replaced by "You".
     */
    private void addCurrentUserRow(LeaderBoard lb) {

        StudentDetails lBDetail = lb.getStudentDetails();

        addLeaderBoardEntry(new LeaderBoardDetail(
                lBDetail.getAppCount(),
                lBDetail.getCount(),
                lBDetail.getImage(),
                "You",
                lBDetail.getNonAppCount(),
                lBDetail.getPoint(),
                lBDetail.getRank(),
                lBDetail.getSid(),
                lBDetail.getSum()
        ));
    }

    /**
     * Groups the rows by type: a title "type:" is added each time a row's type differs from the
     * previous one. Each row is then drawn as a main row when its row type is "1" and as a sub-row
     * otherwise. For types A, A, B the container gets "A:", two rows, "B:", one row. Rows read
     * before any non-empty type are skipped, since currentType stays empty.
     */
    private void showTnc(ReferralTnc tnc) {

        String currentType = "";
        for (RowTnc row : tnc.getRows()) {

            String rowType = row.getType();

            if (!rowType.equals(currentType)) {
                currentType = row.getType();
                addTncTitle(tncLl, currentType + ":");
            }

            if (!currentType.equals("")) {
                if (row.getRowType().equals("1")) {
                    addTncRow(tncLl, row.getValue());
                } else {
                    addTncSubRow(tncLl, row.getValue());
                }
            }
        }
    }

    /**
     * The three add helpers differ only in the layout they inflate and the id of the text view
     * that receives the string.
     */
    private void addTncTitle(LinearLayout tncContainer, String tnc) {
        LayoutInflater inflater = LayoutInflater.from(tncContainer.getContext());

        View v = inflater.inflate(R.layout.referral_tnc_title, tncContainer, false);
        ((TextView) v.findViewById(R.id.tnc_title_iv)).setText(tnc);
        tncContainer.addView(v);
    }

    private void addTncRow(LinearLayout tncContainer, String tnc) {
        LayoutInflater inflater = LayoutInflater.from(tncContainer.getContext());

        View v = inflater.inflate(R.layout.referral_tnc_row, tncContainer, false);
        ((TextView) v.findViewById(R.id.tnc_row_tv)).setText(tnc);
        tncContainer.addView(v);
    }

    private void addTncSubRow(LinearLayout tncContainer, String tnc) {
        LayoutInflater inflater = LayoutInflater.from(tncContainer.getContext());

        View v = inflater.inflate(R.layout.referral_tnc_subrow, tncContainer, false);
        ((TextView) v.findViewById(R.id.tnc_subrow_tv)).setText(tnc);
        tncContainer.addView(v);
    }

    /**
     * Expanding clears the padding that collapseTnc added; this happens at animation start, so the
     * padding is gone while the section grows.
     */
    private void expandTnc() {
        Animation.AnimationListener listner = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tncLl.setPadding(0, 0, 0, 0);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        ViewUtils.expandView(tncLl, listner, 3);
    }

    /**
     * After starting the collapse, this sets a bottom padding of 10 through TintUtils; expandTnc
     * removes it again.
     */
    private void collapseTnc() {
        ViewUtils.collapseView(tncLl);
        animateTncOpen();
    }

    /**
     * Upper-cases the code shown on screen before building the share text, so each of the four
     * share actions sends text built the same way.
     */
    private String getShareCode() {
        return Common.getReferralText(referralCode.getText().toString().toUpperCase());
    }


    /**
     * Rows go in this order: header, divider, at most four top entries, then the user's own row
     * last. They are appended after whatever leaderboardLl already holds.
     */
    private void showLeaderBoard(LeaderBoard lb) {

        addLeaderBoardHeaderRow();
        addLeaderBoardDivider();
        addTopLeaderBoardEntries(lb);
        addCurrentUserRow(lb);

    }

    /**
     * Only the first row whose flag equals "TRUE" exactly is used; it sets both banners and stops
     * the loop. With no such row, neither image is loaded.
     */
    private void showPromoBanners(List<Row> promos) {
        for (Row promo: promos) {
            if (promo.isCurrentPromo().equals("TRUE")) {
                loadReferralBanner(promo.getAppReferralBG());
                loadLeaderBoardBanner(promo.getAwardBanner());
                return;
            }
        }
    }



    /**
     * Each stream is observed with the view's lifecycle owner, so the callbacks stop when the view
     * is destroyed and a recreated view registers fresh observers.
     */
    private void observeViewModel() {
        presenter.getReferralImagesData().observe(getViewLifecycleOwner(), this::onReferralImages);
        presenter.getLeaderboardData().observe(getViewLifecycleOwner(), this::onLeaderBoardResponse);
        presenter.getTncData().observe(getViewLifecycleOwner(), this::onTncLoaded);

    }

    /**
     * Heights follow the screen width and are cast down to whole numbers. At width 1080 the
     * referral banner gets 780 (0.723 × 1080 = 780.84) and the leaderboard banner gets 939 (0.87 ×
     * 1080 = 939.6). requestLayout makes the changed LayoutParams take effect.
     */
    private void resizeBannerImages() {
        int screenWidth = Common.screenWidth(context);

        referralIv.getLayoutParams().height = (int) (0.723 * screenWidth);
        leaderboardIv.getLayoutParams().height = (int) (0.87 * screenWidth);

        referralIv.requestLayout();
        leaderboardIv.requestLayout();
    }

    /**
     * Runs as the verification callback: on success it redraws the status line from the
     * presenter's current user state and shows a toast. A false result changes nothing.
     */
    private void onPhoneVerified(boolean isVerified) {
        if (isVerified) {
            setPhoneStatus(presenter.getUserState());
            Common.showLongToast(getActivity(), getString(com.dornerio.tbapp.resource_module.R.string.number_changed));
        }
    }

    /**
     * The four on... handlers only unwrap the emitted value and pass it to the matching show
     * method.
     */
    private void onLeaderBoardResponse(LeaderBoardResponse response) {
        onLeaderBoardLoaded(response.getLeaderBoard());
    }

    private void onLeaderBoardLoaded(LeaderBoard relV5) {
        showLeaderBoard(relV5);
    }

    private void onReferralImages(ReferralImages images) {
        onPromoImagesLoaded(images);
    }

    private void onPromoImagesLoaded(ReferralImages images) {
        showPromoBanners(images.getRows());
    }

    private void onTncLoaded(ReferralTnc tncData) {
        setReferralTnc(tncData);
    }

    /**
     * Stores the terms before drawing them, so onTncClicked can allow a collapse.
     */
    private void setReferralTnc(ReferralTnc tnc) {

        this.referralTnc = tnc;

        showTnc(tnc);

    }

    /**
     * Nothing happens when the fragment has no activity; the result arrives through
     * onPhoneVerified.
     */
    private void verifyPhone() {
        if (getActivity() != null) {
            MobileVerificationUtil.INSTANCE
                    .verify(getActivity(), getLifecycle(), getClass().getSimpleName(), false, false, true,
                            isVerified -> onPhoneVerified(isVerified));
        }
    }

    private void animateTncOpen() {
        TintUtils.INSTANCE.setPadding(ReferralPageFragment.this.context, tncLl, 0, 0, 0, 10);
    }

    /**
     * Both banner loads use the saved context, so they rely on the fragment still being attached.
     */
    private void loadLeaderBoardBanner(String leaderBoardImage) {
        ImageLoader.INSTANCE.loadImage(context, leaderboardIv, leaderBoardImage, null);
    }

    private void loadReferralBanner(String referralImage) {
        ImageLoader.INSTANCE.loadImage(context, referralIv, referralImage, null);
    }

    /**
     * Fills one row: the rank as "#" plus the number, the count and points as plain integers, and
     * the sum with a "₹" prefix in a fixed color. For example, rank 3 and sum 250 give "#3" and
     * "₹250". The rank, count and points use the theme's primary text color in bold.
     */
    private void addLeaderBoardEntry(LeaderBoardDetail lBDetail) {
        LayoutInflater inflater = LayoutInflater.from(leaderboardLl.getContext());

        View v = inflater.inflate(R.layout.referral_leader_board, leaderboardLl, false);
        TextView rankTextView = v.findViewById(R.id.rank);
        TextView nameTextView = v.findViewById(R.id.name);
        TextView referrals = v.findViewById(R.id.signup);
        TextView cashback = v.findViewById(R.id.cashback);
        TextView points = v.findViewById(R.id.points);


        rankTextView.setText("#" + Integer.toString((lBDetail.getRank())));
        rankTextView.setTypeface(rankTextView.getTypeface(), Typeface.BOLD);
        int textPrimaryColor = ThemeUtils.getThemeAttrColor(this.context, com.dornerio.tbapp.resource_module.R.attr.color_textPrimary);
        rankTextView.setTextColor(textPrimaryColor);

        nameTextView.setText(lBDetail.getName());

        if (lBDetail.getName() == "You") {
            nameTextView.setTextColor(textPrimaryColor);
            nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
        }

        referrals.setText(Integer.toString(lBDetail.getCount()));
        referrals.setTextColor(textPrimaryColor);
        referrals.setTypeface(referrals.getTypeface(), Typeface.BOLD);

        cashback.setText("₹" + Integer.toString(lBDetail.getSum()));
        cashback.setTextColor(Color.parseColor("#00b4a5"));
        cashback.setTypeface(cashback.getTypeface(), Typeface.BOLD);

        points.setText(Integer.toString(lBDetail.getPoint()));
        points.setTextColor(textPrimaryColor);
        points.setTypeface(points.getTypeface(), Typeface.BOLD);

        leaderboardLl.addView(v);
    }


    /**
     * Stops after four entries; a shorter list is drawn whole, and an empty one adds nothing.
     */
    private void addTopLeaderBoardEntries(LeaderBoard lb) {
        Integer numEntries = 0;
        for (LeaderBoardDetail lBDetail : lb.getLeaderBoardDetails()) {
            if (numEntries >= 4) {
                break;
            }
            addLeaderBoardEntry(lBDetail);
            numEntries++;
        }
    }

    /**
     * Saves the promo id for the WhatsApp share. Only while attached to an activity, it also sets
     * the three explanation texts from the remote config values.
     */
    @Override
    public void showCashback(int promoId) {

        this.promoId = promoId;

        if (getActivity() != null) {
            analyticsManager = RemoteConfigValues.getInstance();

            explanation1.setText(analyticsManager.getReferralHowitworks1());
            explanation2.setText(analyticsManager.getReferralHowitworks2());
            explanation3.setText(analyticsManager.getReferralHowitworks3());
        }
    }

    @Override
    public void showReferralCode(String referralCode) {
        this.referralCode.setText(referralCode);
    }

    @Override
    public void showLargeImage(String imageurl) {

    }

    @Override
    public void showReferralData(EventGsonReferralsResponse.DataHolder dataHolder) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    /**
     * A failed redemption shows the same incorrect-code toast as an empty input, and the result is
     * ignored when the fragment has no activity.
     */
    @Override
    public void showRedeemSuccess(EventSuccessSimpleGson response) {
        if (getActivity() != null) {
            if (response.success)
                presenter.onRedeemSuccess(response);
            else
                Common.showShortToast(getActivity(), getResources().getString(com.dornerio.tbapp.resource_module.R.string.error_incorrect_referral_code));

        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden form takes no space in the layout.
     */
    @Override
    public void setPromoInputVisible(boolean visible) {
        enterReferralCodeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the presenter at once; onCreateView then keeps a presenter set this way instead of
     * creating its own.
     */
    @Override
    public void setPresenter(ReferralPageViewModel presenter) {

        this.presenter = presenter;
        presenter.start();

    }

    /**
     * Builds the status line for a status code and fills the {phone_number} placeholder with "+"
     * and the stored mobile number, or removes it when none is stored. One phrase is then made
     * clickable to start verification. Without a context the line becomes empty, and an unknown
     * code sets null text.
     */
    public void setPhoneStatus(int phoneNumberStatus) {

        SpannableString spannable;

        // Both spans do the same thing: this one serves the verified and unverified cases, and the
        // second serves the no-number case.
        ClickableSpan onUserInfoClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                verifyPhone();
            }
        };

        ClickableSpan registerNowSpanner = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                verifyPhone();
            }
        };

        if (context != null) {

            // 2: number verified, 1: number not verified, 0: no number present
            switch (phoneNumberStatus) {
                case 2: {
                    String verfiedNumberPresent = getString(com.dornerio.tbapp.resource_module.R.string.phone_number_verified);
                    if (!TextUtils.isEmpty(MySharedPreferences.getMobile()))
                        verfiedNumberPresent = verfiedNumberPresent.replace("{phone_number}", "+" + MySharedPreferences.getMobile());
                    else
                        verfiedNumberPresent = verfiedNumberPresent.replace("{phone_number}", "");
                    spannable = new SpannableString(verfiedNumberPresent);
                    String changeSpan = getString(com.dornerio.tbapp.resource_module.R.string.change_span);
                    // The clickable range starts at the first occurrence of the change phrase in
                    // the filled string and covers the phrase's length.
                    int spanInt = verfiedNumberPresent.indexOf(changeSpan);
                    int spanLen = changeSpan.length();
                    if (verfiedNumberPresent.length() >= spanInt + spanLen)
                        spannable.setSpan(onUserInfoClick, spanInt, spanInt + spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                break;
                case 1: {
                    String phoneNumberNotVerified = getString(com.dornerio.tbapp.resource_module.R.string.phone_number_not_verified);
                    if (!TextUtils.isEmpty(MySharedPreferences.getMobile()))
                        phoneNumberNotVerified = phoneNumberNotVerified.replace("{phone_number}", "+" + MySharedPreferences.getMobile());
                    else
                        phoneNumberNotVerified = phoneNumberNotVerified.replace("{phone_number}", "");
                    spannable = new SpannableString(phoneNumberNotVerified);
                    String verifyOrChange = getString(com.dornerio.tbapp.resource_module.R.string.verify_or_change);
                    int spanInt = phoneNumberNotVerified.indexOf(verifyOrChange);
                    int spanLen = verifyOrChange.length();
                    if (phoneNumberNotVerified.length() >= spanInt + spanLen)
                        spannable.setSpan(onUserInfoClick, spanInt, spanInt + spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                break;
                case 0: {
                    String phoneNumberNotPresent = getString(com.dornerio.tbapp.resource_module.R.string.phone_number_not_present);
                    spannable = new SpannableString(phoneNumberNotPresent);
                    // Here the phrase is the literal "Register Now", and 12 is its length.
                    int spanInt = phoneNumberNotPresent.indexOf("Register Now");
                    int spanLen = 12;
                    if (phoneNumberNotPresent.length() >= spanInt + spanLen)
                        spannable.setSpan(registerNowSpanner, spanInt, spanInt + spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                break;

                default:
                    spannable = null;
                    break;
            }
        } else
            spannable = new SpannableString("");

        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // keeps tapped text from being tinted.
        verifyPhoneText.setText(spannable);
        verifyPhoneText.setMovementMethod(LinkMovementMethod.getInstance());
        verifyPhoneText.setHighlightColor(Color.TRANSPARENT);

    }

    public ReferralPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends a profile request each time the activity is created, with LoadingInterface.DUMMY
        // as its loading callback.
        new ProfileRequest().execute(getActivity(), LoadingInterface.DUMMY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for row building, image loading and the phone status line; onDetach clears it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called at all, which adds the earnings and terms
        // items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_refferal_fragment, menu);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound field is touched, and
     * verifyPhoneText must be found before setPhoneStatus runs at the end. The host activity is
     * cast to BaseActivity to set the title, so a host of another type throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Analytics.trackScreen(new ScreenEvent("Invite Friends"), getActivity());
        View rootView = inflater.inflate(R.layout.fragment_referrals, container, false);
        ButterKnife.bind(this, rootView);
        // Keeps a presenter given earlier through setPresenter; otherwise builds one from a remote
        // source and a leaderboard repository.
        if (presenter == null) {
            presenter = new ReferralPagePresenter(this, new ReferralPageRemoteSource(getActivity()), new LeaderboardRepository(getContext()));
        }


        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(com.dornerio.tbapp.resource_module.R.string.referral_title));

        resizeBannerImages();

        observeViewModel();

        shareHelper = new ShareHelper(getActivity());

        ImageView newReferralImage = rootView.findViewById(R.id.referral_img);

        verifyPhoneText = rootView.findViewById(R.id.verify_phone_text);

        // Hide errors and loading indicator

        noNetworkView.setVisibility(View.GONE);
        // Error and loading views start hidden; the presenter's calls to showNoNetwork or
        // showContent switch them later.
        emptyStateView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        setPhoneStatus(presenter.getUserState());

        return rootView;
    }

    /**
     * The saved context is dropped, and the presenter is marked inactive so it can tell the view
     * is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        if (presenter != null){
            presenter.setActive(false);
        }
    }

    /**
     * Both items are handled here, and the call still returns super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.dornerio.tbapp.ui.R.id.action_earnings) {
            startActivity(new Intent(getActivity(), ReferralsActivity.class));
        } else if (id == com.dornerio.tbapp.ui.R.id.action_tnc) {
            Common.showTermsDialog(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(new ScreenEvent("Referral"), getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops the presenter when the fragment leaves the screen; nothing in this class restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null)
            presenter.stop();
    }

    /**
     * When the section is open, it collapses only after the terms have loaded and shows the minus
     * icon. When closed, it expands and shows the plus icon.
     */
    @OnClick({R.id.plus_iv, R.id.tnc_text_ll})
    void onTncClicked() {
        if (tncExpanded) {
            if (referralTnc != null) {
                plusIv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_minus);
                collapseTnc();
                tncExpanded = false;
            }
        } else {
            tncExpanded = true;
            expandTnc();
            plusIv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_plus);
        }
    }

    /**
     * An empty input shows the incorrect-code toast without a request. Otherwise the code and the
     * button are passed to presenter.loadImage.
     */
    @OnClick(R.id.referral_redeem_button)
    public void redeemReferralCode() {
        if (referralCodeInput.getText().toString().length() > 0) {
            presenter.loadImage(referralCodeInput.getText().toString(), referralRedeemButton);
        } else {
            Common.showShortToast(getActivity(), getResources().getString(com.dornerio.tbapp.resource_module.R.string.error_incorrect_referral_code));
        }
    }

    /**
     * Copies the code exactly as displayed, under the label "referral_code", and needs an attached
     * activity. The toast shows only when the clipboard service exists.
     */
    @OnClick(R.id.referral_code_card)
    public void copyCode() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("referral_code", referralCode.getText());

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Common.showLongToast(getActivity(), getString(com.dornerio.tbapp.resource_module.R.string.referral_code_copied));
        }

    }

    @OnClick(R.id.more_share)
    public void shareCodeOthers() {
        shareHelper.shareOthers(getShareCode());
    }

    /**
     * The second argument is a store link whose referrer parameter ends with the displayed code,
     * which is not upper-cased the way the share text is.
     */
    @OnClick(R.id.fb_share)
    public void shareCodeFacebook() {
        shareHelper.shareFacebook(getActivity(), getShareCode(),
                "https://play.google.com/store/apps/details?id=com.dornerio.tbapp&referrer=testbook_id%3D" + referralCode.getText().toString());
    }

    /**
     * The saved promoId goes along with the share text, with an empty string as the last argument.
     */
    @OnClick(R.id.whatsapp_share)
    public void shareCodeWhatsapp() {
        shareHelper.shareWhatsapp(getShareCode(), promoId, "");
    }

    @OnClick(R.id.messenger_share)
    public void shareCodeMessenger() {
        shareHelper.shareMessenger(getShareCode());
    }

    /**
     * Builds the bottom-sheet bundle and creates a new sheet with it under the companion's bundle
     * key. The sheet is shown in the child fragment manager with TAG, and a ClassCastException is
     * logged instead of thrown.
     */
    @Override
    public void refreshReferrals() {

        try {
            TBPassBottomSheetBundle bottomSheetBundle = new TBPassBottomSheetBundle(
                    "TestPassNoticeAddMoreDays - ReferralPage", "Add More Days",
                    false, "testPass", "ReferralPage", "");

            Bundle bundle = new Bundle();
            bundle.putParcelable(PassBottomSheetFragment.Companion.bundleKey(), bottomSheetBundle);

            tbPassBottomSheet = PassBottomSheetFragment.Companion.newInstance(bundle);

            tbPassBottomSheet.show(getChildFragmentManager(), TAG);
        } catch (ClassCastException cce) {
            Common.logCrash(cce);
        }
    }

    /**
     * Also hides the server-error container, so only the no-network state shows.
     */
    @Override
    public void showNoNetwork() {
        referralScrollView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
    }

    /** The inverse of showNoNetwork: the scrolling content shows and the no-network state hides. */
    @Override
    public void showContent() {
        referralScrollView.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.GONE);
    }
}
