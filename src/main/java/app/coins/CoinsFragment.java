/*
 * Shows the user's coin balance screen. On view creation it requests the student profile and the
 * transaction summary. The EventBus handlers store each reply and call renderCoinsUi only once
 * both have arrived. The transaction handler also works out the available coins and how many days
 * of validity they buy, so the render can show that figure. The use-coins button opens the
 * extend-validity dialog when a subscription expires in the future, and otherwise goes to payment.
 * The dialog's result comes back as another event that closes the screen on success.
 */
package app.coins;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.LegacyModule;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.android.DashboardView;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.events.EventGsonPaymentExtendValidity;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;
import com.dornerio.tbapp.models.misc.SubscribedItem;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.ProfileApi;

import de.greenrobot.event.EventBus;

import app.events2.EventFailure;

import kotlin.Triple;

import app.faq.FaqLinks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class CoinsFragment extends BaseFragment implements View.OnClickListener {
    //variables
    private TextView expireDetailsText, coinsDetailsText, howToUseTitle, howToUseText1, howToUseText2, useCoinsButton, seeTransactionsText, expireText, faqText, usedMoneyText, expiredMoneyText, earnedMoneyText;
    /**
     * Built anew on each showExtendValidityDialog call and kept so the extension result handler
     * can dismiss it.
     */
    Dialog extendDialog;
    /**
     * Set true by renderCoinsUi when any subscription expiry parses to a time after now, and reset
     * only in onCreateView; it chooses between the extend dialog and the payment flow.
     */
    boolean hasActiveSubscription = false;
    /**
     * Substituted for {offerAmount} in the text shown when the user has coins but no active
     * subscription.
     */
    int offerAmount = 70;
    /**
     * availableCoins is earned minus expensed and availableBackupCoins is earned minus
     * expensedBackup; nothing clamps them, and a value of zero or less hides the how-to-use block.
     */
    int availableCoins = 0, availableBackupCoins = 0;
    private EventGsonStudent studentResponse;
    private EventTransactionsResponse.TransactionResponse transactionResponse;
    /**
     * Each reply sets its own flag, and rendering waits until both are true, whichever reply
     * arrives first.
     */
    private boolean studentLoaded = false;
    private boolean transactionsLoaded = false;
    /**
     * Filled only when the reply lists at least one transaction; the see-transactions view is made
     * visible at that same moment, so the click handler reads it only after it is set.
     */
    private EventTransactionsResponse.TransactionResponse.AllTransactions[] allTransactions;
    private View rootView;
    private ProfileApi profileApi;
    View serverErrorView;
    LinearLayout topSection, bottomSection;
    /**
     * Whole days of extra validity the current balance buys, taken from the server's ranges; it
     * keeps its earlier value (0 at first) when no range matches.
     */
    int extendDays;
    /**
     * During rendering it starts at the current time and is raised to the latest future
     * subscription expiry; the dialog shows both this date and this date plus extendDays.
     */
    Date subscriptionExpiry;


    /**
     * Fires both requests, whose results arrive as EventGsonStudent and TransactionResponse
     * events; it is called from onCreateView and from the retry button, and the host activity must
     * be a DashboardView or the cast fails.
     */
    private void fetchCoinsData() {
        profileApi.fetchStudentDetails("CoinsFragment", getActivity(), ((DashboardView) getActivity()).getPageState(), MySharedPreferences.getRemainingTokenTime(), null);
        profileApi.fetchTransactions(getActivity(), ((DashboardView) getActivity()).getPageState());
    }

    /**
     * Asks the DashboardView host to navigate to destination 1, passing a bundle with "test" set
     * to true.
     */
    private void openPaymentFlow() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("test", true);
        ((DashboardView) getActivity()).navigateTo(1, bundle);
    }

    /**
     * Sets both balances before the extension range is picked, because that lookup reads
     * availableCoins. Streaks questions 30 plus practice 20 plus referral 50 give 100 earned;
     * expensed 40 then leaves 60 available, and expensedBackup 70 leaves 30. A null coins block
     * leaves both balances unchanged, and a null streaks block counts as zero.
     */
    private void computeCoinBalances(EventTransactionsResponse.TransactionResponse transactionResponse) {
        EventTransactionsResponse.TransactionResponse.CoinsDetails coinsDetails = transactionResponse.coins;
        if (coinsDetails != null) {
            int earned = 0;
            EventTransactionsResponse.TransactionResponse.CoinsDetails.StreakDetails streakDetails = coinsDetails.streaks;
            if (streakDetails != null) {
                earned += streakDetails.questions;
                earned += streakDetails.practice;
            }
            earned += coinsDetails.referral;

            int expensedCoins = coinsDetails.expensedBackup;
            availableCoins = earned - coinsDetails.expensed;
            availableBackupCoins = earned - expensedCoins;
        }

    }

    /**
     * Draws the screen from both stored replies and returns early unless both are present; it
     * recomputes the balances itself rather than relying on computeCoinBalances.
     */
    private void renderCoinsUi() {
        if (studentResponse == null || transactionResponse == null) {
            return;
        }
        //fetch subscription expiry
        if (studentResponse.data != null && studentResponse.data.subscriptions != null) {
            // Chained assignment makes now and subscriptionExpiry the same Date, so only expiries
            // later than now can replace it and it ends at the latest one; with no future expiry
            // it stays at now, and unparseable (null) expiries are skipped.
            Date now = subscriptionExpiry = new Date();
            for (SubscribedItem subscription : studentResponse.data.subscriptions) {
                Date subscription_expiry = Common.parseDate(subscription.expiry);
                if (subscription_expiry != null && subscription_expiry.compareTo(now) > 0) {
                    //expired already not added
                    if (subscription_expiry.compareTo((subscriptionExpiry)) > 0) {
                        subscriptionExpiry = subscription_expiry;
                        hasActiveSubscription = true;
                    }
                }
            }
        }

        // All the balance and how-to-use updates below depend on the coins block; without it those
        // views are left untouched.
        if (transactionResponse.coins != null) {
            int earnedCoins = 0;
            EventTransactionsResponse.TransactionResponse.CoinsDetails.StreakDetails streakDetails = transactionResponse.coins.streaks;
            if (streakDetails != null) {
                earnedCoins += streakDetails.questions;
                earnedCoins += streakDetails.practice;
            }
            earnedCoins += transactionResponse.coins.referral;
            int expensedCoins = transactionResponse.coins.expensedBackup;

            availableCoins = earnedCoins - transactionResponse.coins.expensed;
            availableBackupCoins = earnedCoins - expensedCoins;

            //setting coin details
            String coinDetails = getResources().getString(R.string.coin_details);
            // Templates carry tokens such as {tbMoney} that String.replace fills, replacing every
            // occurrence.
            coinsDetailsText.setText(coinDetails.replace("{tbMoney}", "" + availableCoins));

            //set expire details text
            String expire_date = RemoteConfigValues.getInstance().remoteConfig.getString(RemoteConfigValues.tbMoneyExpiryKey);
            // The expiry note appears only when the balance is positive and the remote config
            // expiry string is non-empty.
            if (availableCoins > 0 && !TextUtils.isEmpty(expire_date)) {
                expireDetailsText.setVisibility(View.VISIBLE);

                String content = getResources().getString(R.string.expire_details);
                expireDetailsText.setText(content.replace("{expireDate}", "" + expire_date));
            } else {
                expireDetailsText.setVisibility(View.GONE);
            }

            //set avail money
            earnedMoneyText.setText(getResources().getString(R.string.rupee_amount).replace("{amount}", "" + earnedCoins));
            usedMoneyText.setText(getResources().getString(R.string.rupee_amount).replace("{amount}", "" + expensedCoins));
            expiredMoneyText.setText(getResources().getString(R.string.rupee_amount).replace("{amount}", "" + availableBackupCoins));

            //setting how to use content
            if (availableCoins > 0) {
                if (hasActiveSubscription) {
                    howToUseTitle.setText(getResources().getString(R.string.use_tb_money));

                    String howToUseText = getResources().getString(R.string.how_to_use_text1b);
                    // extendDays is already set here, because the transaction handler picks it
                    // before it calls renderCoinsUi, and the student handler renders only after
                    // that handler has run.
                    howToUseText1.setText(howToUseText.replace("{day}", "" + extendDays).replace("{tbMoney}", "" + availableCoins));
                    howToUseText2.setVisibility(View.GONE);

                    useCoinsButton.setText(getResources().getString(R.string.extend_my_validity));
                } else {
                    howToUseTitle.setText(getResources().getString(R.string.how_to_use));

                    String howToUseText = getResources().getString(R.string.how_to_use_text1a);
                    howToUseText1.setText(howToUseText.replace("{offerAmount}", "" + offerAmount));
                    howToUseText2.setText(getResources().getString(R.string.how_to_use_text2));
                    howToUseText2.setVisibility(View.VISIBLE);

                    useCoinsButton.setText(getResources().getString(R.string.use_tb_money));
                }
            } else {
                howToUseTitle.setVisibility(View.GONE);
                howToUseText1.setVisibility(View.GONE);
                howToUseText2.setVisibility(View.GONE);
                useCoinsButton.setVisibility(View.GONE);
            }
            // Shown whenever the coins block exists, using the same remote expiry string even when
            // that string is empty.
            expireText.setText(getResources().getString(R.string.tb_expire_text).replace("{expiredDate}", RemoteConfigValues.getInstance().remoteConfig.getString(RemoteConfigValues.tbMoneyExpiryKey)));

            expireText.setVisibility(View.VISIBLE);
        }

        // see transactions visibility
        if (transactionResponse.transactions != null && transactionResponse.transactions.length > 0) {
            rootView.findViewById(com.dornerio.tbapp.R.id.see_transactions).setVisibility(View.VISIBLE);
            allTransactions = transactionResponse.transactions;
        }
    }

    /**
     * Sends any saved coins JSON through updateStreaks; profileApi is ready here because onCreate
     * runs before this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String streakEvent = MySharedPreferences.getCoinsJson();
        if (!TextUtils.isEmpty(streakEvent)) {
            profileApi.updateStreaks(getActivity(), streakEvent, ((DashboardView) getActivity()).getPageState());
        }
    }

    /**
     * Routes the three registered views by id; the use-coins branch relies on
     * hasActiveSubscription from the last render.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.dornerio.tbapp.R.id.use_coins_button) {
            //check if active subscription else open payment activity
            if (hasActiveSubscription) {
                showExtendValidityDialog();
            } else {
                openPaymentFlow();
            }
        } else if (v.getId() == com.dornerio.tbapp.R.id.see_transactions) {
            // Copies allTransactions into a new ArrayList for the "allTrans" extra; this view only
            // becomes visible once allTransactions is set.
            Intent transaction_intent = new Intent(getActivity(), AllTransactionsActivity.class);
            transaction_intent.putExtra("allTrans", new ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions>(Arrays.asList(allTransactions)));
            getActivity().startActivity(transaction_intent);
        } else if (v.getId() == com.dornerio.tbapp.R.id.see_faq) {
            Common.showFaqDialog(getActivity(), FaqLinks.getLinks(getContext()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView and onActivityCreated use it.
        profileApi = new ProfileApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_coins, container, false);

        // initialize variables
        expireDetailsText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_expire_details);

        coinsDetailsText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_coins_details);
        howToUseTitle = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_how_to_use);
        howToUseText1 = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_how_to_use_text1);
        howToUseText2 = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_how_to_use_text2);
        expireText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.tv_expire_text);
        usedMoneyText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.used_money);
        expiredMoneyText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.expired_money);
        earnedMoneyText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.earned_money);

        useCoinsButton = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.use_coins_button);
        seeTransactionsText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.see_transactions);
        // Hidden until renderCoinsUi finds at least one transaction.
        seeTransactionsText.setVisibility(View.GONE);
        faqText = (TextView) rootView.findViewById(com.dornerio.tbapp.R.id.see_faq);
        topSection = (LinearLayout) rootView.findViewById(com.dornerio.tbapp.R.id.ll_top_section);
        bottomSection = (LinearLayout) rootView.findViewById(com.dornerio.tbapp.R.id.ll_bottom_section);

        serverErrorView = rootView.findViewById(com.dornerio.tbapp.R.id.include_server_error);
        // Retry issues both requests again; the error view is hidden by the student reply handler.
        serverErrorView.findViewById(com.dornerio.tbapp.R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchCoinsData();
            }
        });
        // Starts in the error state, with the content sections hidden, until any student reply
        // arrives, successful or not.
        topSection.setVisibility(View.GONE);
        bottomSection.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);

        //Listeners
        useCoinsButton.setOnClickListener(this);
        seeTransactionsText.setOnClickListener(this);
        faqText.setOnClickListener(this);

        // The flags are reset so a recreated view renders only after both new replies arrive;
        // responses stored earlier remain but are not drawn until then.
        studentLoaded = false;
        transactionsLoaded = false;
        hasActiveSubscription = false;

        fetchCoinsData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Under this EventBus's naming, onEvent runs on the posting thread; it only forwards the error
     * to crash reporting.
     */
    public void onEvent(EventFailure event) {
        FirebaseCrashlytics.getInstance().recordException(event.error);
    }

    /**
     * Reveals the content and hides the error view for any reply; only a successful reply is
     * stored, and it triggers rendering only when transactions are already in.
     */
    public void onEventMainThread(EventGsonStudent e) {
        topSection.setVisibility(View.VISIBLE);
        bottomSection.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        if (e.success) {
            studentLoaded = true;
            this.studentResponse = e;
            if (transactionsLoaded) {
                renderCoinsUi();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //Track Analytics
        Analytics.trackScreen(new ScreenEvent("TBMoney", "TBMoney", true), getActivity());

        // The handlers receive events only while registered, from onStart to onStop; events posted
        // outside that window do not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a new dialog on each call, showing the extension days, the current expiry, that
     * expiry plus extendDays, and availableCoins in both money fields. Confirm calls
     * extendValidity on the host, which must be a BasePaymentActivity, and the outcome returns as
     * EventGsonPaymentExtendValidity.
     */
    public void showExtendValidityDialog() {
        extendDialog = new Dialog(getActivity(), android.R.style.Theme_Black);
        // The title feature must be requested before setContentView, which is why this step comes
        // first.
        extendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (extendDialog.getWindow() != null) {
            extendDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        extendDialog.setContentView(com.dornerio.tbapp.R.layout.extend_subscription_validity_dialog);

        // set extended days string
        TextView extendHeaderText = (TextView) extendDialog.findViewById(com.dornerio.tbapp.R.id.tv_extend_header);
        String extended_days = getResources().getString(R.string.extend_header);
        extendHeaderText.setText(extended_days.replace("{day}", "" + extendDays));

        // set current expiry date
        String current_expiry_date = Common.formatDate(subscriptionExpiry, "MMM dd, yyyy");
        ((TextView) extendDialog.findViewById(com.dornerio.tbapp.R.id.tv_current_expire_date)).setText(current_expiry_date);

        // set extended expiry date
        String extended_expiry_date = Common.formatDate(DateUtils3.addDays(subscriptionExpiry, extendDays), "MMM dd, yyyy");
        ((TextView) extendDialog.findViewById(com.dornerio.tbapp.R.id.tv_extended_expiry_date)).setText(extended_expiry_date);

        // set tb money used
        ((TextView) extendDialog.findViewById(com.dornerio.tbapp.R.id.tv_available_tbmoney)).setText(getActivity().getResources().getString(R.string.rupee_amount).replace("{amount}", "" + availableCoins));
        ((TextView) extendDialog.findViewById(com.dornerio.tbapp.R.id.tv_required_tbmoney)).setText(getActivity().getResources().getString(R.string.rupee_amount).replace("{amount}", "" + availableCoins));

        ((Button) extendDialog.findViewById(com.dornerio.tbapp.R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BasePaymentActivity) getContext()).extendValidity();
            }
        });
        ((Button) extendDialog.findViewById(com.dornerio.tbapp.R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extendDialog.dismiss();
            }
        });

        extendDialog.show();
    }

    /**
     * Dismisses the dialog first, whatever the outcome. Success shows the server message before
     * leaving; failure shows the server message as an error; a null event shows a generic error.
     */
    public void onEventMainThread(EventGsonPaymentExtendValidity e) {
        if (extendDialog != null) {
            extendDialog.dismiss();
        }
        if (e != null && e.success) {
            Common.showLongToast(getActivity(), e.data);
            //extension succeeded: open the dashboard and close this screen
            LegacyModule.INSTANCE.initLegacyChannel(new Triple<>(getActivity(), "", LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY));
            getActivity().finish();
        } else if (e != null) {
            Common.showError(getActivity(), e.data);
        } else {
            Common.showError(getActivity(), getActivity().getResources().getString(R.string.unexpected_error_occured));
        }
    }

    /**
     * Stores the reply and computes the balances, then picks extendDays, all before possibly
     * rendering, because the how-to-use text reads both values.
     */
    public void onEventMainThread(EventTransactionsResponse.TransactionResponse e) {
        transactionsLoaded = true;
        this.transactionResponse = e;

        computeCoinBalances(e);
        if (transactionResponse != null && transactionResponse.extendValidityArray != null && transactionResponse.extendValidityArray.length > 0) {
            //pick the extension whose coin range holds the available coins
            EventTransactionsResponse.TransactionResponse.ExtendValidity[] extendValidityArray = transactionResponse.extendValidityArray;
            for (EventTransactionsResponse.TransactionResponse.ExtendValidity extendValidity : extendValidityArray) {
                if (extendValidity.minCoins <= availableCoins && availableCoins <= extendValidity.maxCoins) {
                    // Integer division by 86,400,000,000,000 (86,400 × 10^9) followed by an int
                    // cast: 604,800,000,000,000 gives 7 and any remainder is dropped. Both range
                    // bounds are inclusive, and the first matching range wins.
                    extendDays = (int) (extendValidity.validity / 86400000000000L);
                    break;
                }
            }
        }

        if (studentLoaded && transactionsLoaded) {
            //compute coins ui
            renderCoinsUi();
        }
    }
}
