/*
 * Presents the referral page. Its start method registers on the EventBus, starts the referral
 * fetch and three RxJava loads (images, leaderboard, terms), and sets the promo input's
 * visibility. The RxJava results land in LiveData fields that the view observes through the
 * getters. Referral data comes back in two ways: through a DataCallback, which saves the referrer
 * and may hide the promo input, and through EventBus events, which fill the page. The isActive
 * flag, set by start and setActive, gates the logger's callbacks into the view.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import analytics.ReferralTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.LeaderBoardResponse;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;
import com.dornerio.tbapp.repo.repositories.DashboardRepository;

import de.greenrobot.event.EventBus;

import app.install.DataCallback;

import logging.SessionLogger;

import app.events2.EventFailure;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReferralPagePresenter implements ReferralPageViewModel {

    /**
     * Package-private, so code in this package can read it without the getter; only
     * onLeaderboardLoaded sets it.
     */
    MutableLiveData<LeaderBoardResponse> leaderboardLiveData = new MutableLiveData<>();
    /**
     * The leaderboard comes from this repository, created here, rather than from the data source
     * passed to the constructor.
     */
    private DashboardRepository leaderboardRepository = new DashboardRepository();
    private ReferralPageDataSource dataSource;
    private ReferralPageView view;
    /**
     * Collects the subscriptions from the three RxJava loads.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<ReferralTnc> tncLiveData = new MutableLiveData<>();

    private MutableLiveData<ReferralImages> referralImagesLiveData = new MutableLiveData<>();
    /**
     * Built once in the constructor and passed on each loadImage call, so every redemption result
     * reaches showRedeemSuccess.
     */
    private DataCallback<EventSuccessSimpleGson> referralCallback;
    SessionLogger logger;
    /**
     * While false, logger errors and connection checks do not touch the view.
     */
    boolean isActive;

    public ReferralPagePresenter(ReferralPageView view, ReferralPageDataSource dataSource, ReferralTracker analytics) {
        this.view = view;
        this.dataSource = dataSource;
        // The presenter hands itself to the view during construction, so the view can call start
        // once it has the presenter.
        view.setPresenter(this);
        logger = new SessionLogger("ReferralPagePresenter", 3) {
            @Override
            public void onFlush() {

            }

            @Override
            public void onError(int code, String message) {
                // Errors that come in while the page is inactive are dropped instead of switching
                // the view to its empty state.
                if (!isActive) return;
                view.showEmptyState();
            }

            @Override
            public void onWarning(int code, String message) {

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onConnectionChecked() {
                if (!isActive) return;
                // The connection check chooses between content and the no-network state when the
                // logger reports it.
                if (dataSource.isConnected()) view.showContent();
                else view.showNoNetwork();
            }
        };
        referralCallback = new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson eventSuccessSimpleGson) {
               view.showRedeemSuccess(eventSuccessSimpleGson);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        };
    }
    private void fetchTnc() {
        // The work runs on the IO scheduler and the result comes back on the main thread, which
        // LiveData.setValue needs.
        Disposable disposable = dataSource.fetchTnc()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(tnc -> onTncLoaded(tnc),
                        e -> onTncError(e));
        disposables.add(disposable);
    }
    /**
     * The three error handlers only log, so a failed load leaves its LiveData without a value.
     */
    private void onLeaderboardError(Throwable e) {
        Log.i("MVP Error", e.toString());
    }

    private void onTncError(Throwable e) {
        Log.i("MVP Error", e.toString());
    }
    private void onImagesError(Throwable e1) {
        Log.i("MVP Error", e1.toString());
    }

    private void onImagesLoaded(ReferralImages referralImages) {
        referralImagesLiveData.setValue(referralImages);
    }

    private void onTncLoaded(ReferralTnc tnc) {
        tncLiveData.setValue(tnc);
    }
    private void onLeaderboardLoaded(LeaderBoardResponse leaderBoardResponse) {
        leaderboardLiveData.setValue(leaderBoardResponse);
    }

    private void fetchLeaderboard() {
        disposables.add(
                leaderboardRepository.getLeaderBoard()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onLeaderboardLoaded,
                                this::onLeaderboardError));
    }
    private void fetchReferralImages() {
        Disposable disposable = dataSource.fetchReferralImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(images -> onImagesLoaded(images),
                        e -> onImagesError(e));
        disposables.add(disposable);
    }

    @Override
    public MutableLiveData<LeaderBoardResponse> getLeaderboardData() {
        return leaderboardLiveData;
    }

    /**
     * This fetch uses a callback, not RxJava, so it is not added to the disposables.
     */
    public void fetchReferrals() {
        dataSource.fetchReferrals(new DataCallback<EventGsonReferralsResponse>() {
            @Override
            public void onFailure(int i, String s) {
                logger.logFailure(EventGsonReferralsResponse.class.getSimpleName());
                Log.e("ERROR5", s);
            }

            @Override
            public void onSuccess(EventGsonReferralsResponse eventGsonReferralsResponse) {
                // A null response, or one whose success flag is false, is ignored without logging,
                // saving or changing the view.
                if (eventGsonReferralsResponse == null || !eventGsonReferralsResponse.success)
                    return;
                logger.logSuccess(eventGsonReferralsResponse.getClass().getSimpleName());
                dataSource.saveReferrer(eventGsonReferralsResponse);
                // Only a paid user's response hides the promo input here; other responses leave it
                // as start set it.
                if (eventGsonReferralsResponse.data!=null) {
                    if (eventGsonReferralsResponse.data.isPaidUser) {
                        view.setPromoInputVisible(false);
                    }
                }
            }
        });
    }

    @Override
    public MutableLiveData<ReferralTnc> getTncData() {
        return tncLiveData;
    }

    /**
     * After a redemption the referrals are fetched again and the promo input is hidden, because a
     * referrer has now been applied.
     */
    @Override
    public void onRedeemSuccess(EventSuccessSimpleGson eventSuccessSimpleGson) {
        fetchReferrals();
        view.setPromoInputVisible(false);
        view.refreshReferrals();
    }

    @Override
    public void loadImage(String url, TextView view) {
        dataSource.loadImage(url,view,referralCallback);
    }

    @Override
    public void start() {
        // Registering first lets this presenter receive the events raised by the requests that
        // follow.
        EventBus.getDefault().register(this);
        dataSource.showLoader();
        fetchReferrals();
        fetchReferralImages();
        fetchLeaderboard();
        fetchTnc();
        // The flag turns true only after the four requests have started.
        isActive = true;
        // The promo input shows only when no referrer is saved yet.
        if (!dataSource.hasPromoCode()) view.setPromoInputVisible(true);
        else {
            view.setPromoInputVisible(false);
        }
    }

    @Override
    public MutableLiveData<ReferralImages> getReferralImagesData() {
        return referralImagesLiveData;
    }

    /**
     * Under greenrobot EventBus naming, this handler runs on the posting thread and reports the
     * failure's error to Crashlytics.
     */
    public void onEvent(EventFailure eventFailure){
        FirebaseCrashlytics.getInstance().recordException(eventFailure.error);
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread, so the view can
     * be updated directly.
     */
    public void onEventMainThread(EventGsonReferralsResponse.DataHolder data) {
        view.showReferralCode(data.referrals.id);
        view.showReferralData(data);
        view.showCashback(data.cashbackAmount);
        // A null or empty large image URL is passed on as null, so the view gets a single "no
        // image" value.
        if (data.largeImageUrl!=null&&!data.largeImageUrl.equals(""))
            view.showLargeImage(data.largeImageUrl);
        else view.showLargeImage(null);
    }

    @Override
    public void stop() {
        // Only the EventBus registration is undone here; isActive is changed only through
        // setActive.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getUserState() {
        int userState = dataSource.getUserState();
        // Values other than 1 and 2 become 0; for example, a stored state of 5 is returned as 0.
        if (userState == 1 || userState == 2) return userState;
        else return 0;
    }

    @Override
    public void setActive(boolean active) {
        this.isActive = active;
    }
}
