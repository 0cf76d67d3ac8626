/*
 * Sets up the Android application: it installs a LocaleManager in attachBaseContext, then onCreate
 * starts a fixed run of singleton feature modules and keeps most of them in a map keyed by each
 * module's own tag. The network client gets an ordered OkHttp interceptor chain built from the
 * stored email and a factory interceptor. The install referrer is fetched once on a single
 * background thread, then handed back to the main looper, where a referral code is parsed out and
 * the raw value is passed to a campaign receiver. A preference flag stops later launches from
 * repeating that lookup. The FCM token is fetched asynchronously, then stored and handed to
 * WebEngage.
 */
package com.dornerio.tbapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import appcontext.AppContextHolder;

import app.ui.MainApplication;

import zaldazo.ZaldaZo;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dornerio.legacy_layouts.LegacyHolderModule;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsInitializer;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.base.BaseUiModule;
import com.dornerio.tbapp.base.LocaleManager;
import com.dornerio.tbapp.base_bralara.BaseObreDexModule;
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.network.NetworkModule;
import com.dornerio.tbapp.payment.PaymentModule;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.test.TestModule;
import com.webengage.sdk.android.WebEngage;

import core.CoreModule;

import dymodule.DyModule;

import errors.ErrorHandlerRegistry;

import app.firebase.FirebaseUtil;

import host.AppHost;

import app.install.InstallTracker;
import app.install.RequestManager;

import interceptor.RequestInterceptor;

import io.intercom.android.sdk.Intercom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.login.LoginModule;

import okhttp3.Interceptor;

import app.push.NotificationRenderer;

import app.scholarship.ScholarshipChannel;

import app.selectmodule.SelectModule;

import session.AppSessionStore;

import shared.InterceptorFactory;
import unnamed.LegacyAppProvider;
import unnamed.TestNavigator;

import app.startup.AppInitializer;

import study.module.StudyModule;

import velrivio.SuperChannel;

import app.utils.UtilsModule;

import app.videoplayer.ApplicationHolder;

import app.work.WorkManagerHelper;

/**
 * The static instance is set near the end of onCreate, so code running during registerModules gets
 * null from getInstance.
 */
public class TBApplication extends MainApplication implements AppHost, LegacyAppProvider {
    /**
     * Assigned in attachBaseContext, which Android runs before onCreate, so onCreate and
     * onConfigurationChanged can rely on it being set.
     */
    public static LocaleManager moduleHolder;
    private static TBApplication instance;
    /**
     * One background thread, used here only to start the install referrer connection away from the
     * main thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Keys are each module's own name or tag, so two modules reporting the same tag would leave
     * only the later one in the map.
     */
    private Map<String, Object> modules = new HashMap<>();

    private void registerWebEngagePushCallbacks() {
        // A single renderer instance serves both the first-render and the re-render push
        // callbacks.
        NotificationRenderer handler = new NotificationRenderer();
        WebEngage.registerCustomPushRerenderCallback(handler);
        WebEngage.registerCustomPushRenderCallback(handler);
    }

    /**
     * Moves to the main looper before parsing, since applyReferralParams may show a toast, and
     * then feeds the raw referrer to the campaign receiver as a synthetic INSTALL_REFERRER intent.
     */
    private void handleInstallReferrer(final String referrer) {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CampaignTrackingReceiver installReferrerReceiver = new InstallReferrerReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrer);
                // The referral code is stored before the receiver sees the intent.
                applyReferralParams(referrer);
                installReferrerReceiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    private void requestInstallReferrer() {
        boolean isinstalled = MySharedPreferences.isCheckInstallReferrer();
        // The flag is set only after an OK response from the referrer service, so a failed or
        // refused lookup is tried again on the next launch.
        if (isinstalled) return;
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        executor.execute(() -> connectInstallReferrer(referrerClient));
    }

    private void syncAnalyticsState() {
        // Copies the remote-config Facebook switch into AnalyticsInitializer; Analytics.trackEvent
        // checks that flag before sending anything to Facebook.
        if (RemoteConfigValues.getInstance().isFacebookAnalyticsEnabled()) {
            AnalyticsInitializer.INSTANCE.setAnalyticsInitialized(true);
        } else {
            AnalyticsInitializer.INSTANCE.setAnalyticsInitialized(false);
        }
    }

    private void syncFeatureFlag() {
        // The request-a-callback remote flag becomes SelectModule's initialized state.
        final boolean isRaisingRequestPageVisible = RemoteConfigValues.getInstance().isRequestACallbackEnabled();
        SelectModule.INSTANCE.setInitialized(isRaisingRequestPageVisible);
    }

    public static synchronized TBApplication getInstance() {
        return instance;
    }

    private ArrayList<Interceptor> buildInterceptors() {
        ArrayList<Interceptor> result = new ArrayList<>();
        RequestInterceptor defaultInterceptor = new RequestInterceptor();
        // The null check must stay first, because endsWith on a missing email would throw.
        if (MySharedPreferences.getEmail() != null && MySharedPreferences.getEmail().endsWith("@company.example")) {
            Interceptor testInterceptor = NetworkModule.instance.createTestInterceptor();
            result.add(testInterceptor);
        }
        result.add(defaultInterceptor);
        Interceptor defaultInterceptor2 = createInterceptor();
        if (defaultInterceptor2 != null) {
            result.add(defaultInterceptor2);
        }
        return result;
    }

    /**
     * Configures the shared NetworkModule singleton rather than a new object; registerModules
     * calls init on the returned instance once more.
     */
    private NetworkModule createApiClient() {
        NetworkModule instance = NetworkModule.instance;
        instance.init(this);
        instance.setInterceptors(buildInterceptors());
        return instance;
    }

    /**
     * Decodes the referrer as UTF-8 URL-encoded text and splits it into &-separated key=value
     * pairs. For example "utm_source%3Dx%26testbook_id%3Dabc" decodes to
     * "utm_source=x&testbook_id=abc", which stores referrer "abc" and shows a toast for it.
     */
    private void applyReferralParams(String referrerInfo) {

        // TextUtils.isEmpty also covers null, so an empty or missing referrer skips both parsing
        // and install tracking.
        if (!TextUtils.isEmpty(referrerInfo)) {

            String decodedReferrerInfo;
            try {
                decodedReferrerInfo = URLDecoder.decode(referrerInfo, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return;
            }

            String[] referrerInfoArray = decodedReferrerInfo.split("&");
            for (String keyValue : referrerInfoArray) {
                // A pair with no "=", or with nothing after it such as "testbook_id=", splits to
                // one element and is skipped; for "a=b=c" only "b" is read.
                String[] keyValueArray = keyValue.split("=");
                // Exact, case-sensitive key match; if testbook_id appears more than once, each
                // occurrence shows a toast and the last one stored wins.
                if (keyValueArray.length >= 2 && "testbook_id".compareTo(keyValueArray[0]) == 0) {
                    MySharedPreferences.setReferrer(keyValueArray[1]);
                    Common.showShortToast(getApplicationContext(), "Referral code applied: " + keyValueArray[1]);
                }
            }
            InstallTracker installTracker = new InstallTracker();
            // The install is reported with the raw, still-encoded referrer, not the decoded text.
            installTracker.trackInstall(getApplicationContext(), "", referrerInfo);
        }
    }

    /**
     * Modules start one after another in the written order. Most are then stored in the modules
     * map, but PaymentModule, LoginModule, SelectModule, BaseUiModule, SuperChannel,
     * ScholarshipChannel, AppContextHolder and TestNavigator are started without being stored.
     */
    private void registerModules() {
        AppInitializer.INSTANCE.initialize(this);

        NetworkModule api = createApiClient();
        api.init(this);
        modules.put(api.getName(), api);
        AnalyticsInitializer analytics = AnalyticsInitializer.INSTANCE;
        analytics.initialize(this);
        modules.put(analytics.getTag(), analytics);

        ZaldaZo ca = ZaldaZo.INSTANCE;
        ca.init(this, "com.dornerio.tbapp.rbigradeb");
        modules.put(ca.tag(), ca);
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.init(this);
        modules.put(requestManager.getTag(), requestManager);
        DyModule dy = DyModule.INSTANCE;
        dy.init(this);
        modules.put(dy.getTag(), dy);
        StudyModule study = StudyModule.INSTANCE;
        study.init(this);
        modules.put(study.getTAG(), study);
        PaymentModule payment = PaymentModule.INSTANCE;
        payment.setApplication(this);
        LoginModule loginModule = LoginModule.INSTANCE;
        loginModule.initialize(this);
        SelectModule selectModule = SelectModule.INSTANCE;
        selectModule.init(this);
        BaseUiModule baseUiModule = BaseUiModule.INSTANCE;
        baseUiModule.init(this);
        SuperChannel superChannel = SuperChannel.INSTANCE;
        superChannel.init(this);
        ScholarshipChannel scholarshipChannel = ScholarshipChannel.INSTANCE;
        scholarshipChannel.init(this);
        // TestNavigator's refresh and sync calls all run here in sequence on the thread running
        // onCreate.
        TestNavigator navigator = TestNavigator.INSTANCE;
        navigator.refreshTests();
        navigator.refreshSections();
        navigator.syncFavourites();
        navigator.refreshNotes();
        navigator.syncBatches();
        navigator.syncNotifications();
        navigator.syncReminders();
        navigator.syncLeaderboard();
        navigator.syncPurchases();
        navigator.syncCoupons();
        navigator.refreshLiveClasses();
        navigator.syncBookmarks();
        navigator.syncProfile();
        navigator.syncTestHistory();
        navigator.refreshCourses();
        navigator.syncSubscriptions();
        navigator.syncProgress();
        navigator.refreshQuizzes();
        navigator.syncVideos();
        navigator.syncStudyPlan();
        navigator.syncDownloads();
        navigator.syncSearchHistory();
        // LegacyModule.baseModule was already set in attachBaseContext, before this initialize
        // call.
        LegacyModule legacy = LegacyModule.INSTANCE;
        legacy.initialize(this);
        modules.put(legacy.getTag(), legacy);
        LegacyHolderModule legacyHolder = LegacyHolderModule.INSTANCE;
        legacyHolder.initialize(this);
        modules.put(legacyHolder.getTag(), legacyHolder);
        AppContextHolder.INSTANCE.init(this);
        TestModule test = TestModule.INSTANCE;
        test.init(this);
        modules.put(test.getTAG(), test);
        ApplicationHolder applicationHolder = ApplicationHolder.INSTANCE;
        applicationHolder.initialize(this);
        modules.put(applicationHolder.getTAG(), applicationHolder);
        UtilsModule utils = UtilsModule.INSTANCE;
        utils.initUtilsModule(this);
        modules.put(utils.getTAG(), utils);
        CoreModule coreModule = CoreModule.INSTANCE;
        coreModule.initialize(this);
        modules.put(coreModule.getTag(), coreModule);
        BaseTestSeriesModule baseTestSerieseModule = BaseTestSeriesModule.INSTANCE;
        baseTestSerieseModule.initialize(this);
        modules.put(baseTestSerieseModule.getTag(), baseTestSerieseModule);
        WorkManagerHelper workManagerHelper = WorkManagerHelper.INSTANCE;
        workManagerHelper.init(this);
        modules.put(workManagerHelper.getTAG(), workManagerHelper);
        BaseObreDexModule baseObreDexModule = BaseObreDexModule.INSTANCE;
        baseObreDexModule.initialize(this);
        modules.put(baseObreDexModule.getTag(), baseObreDexModule);
    }

    /**
     * Sends every error reported through ErrorHandlerRegistry to logThrowable, which only prints
     * its stack trace.
     */
    public void setupErrorHandler() {
        ErrorHandlerRegistry.setErrorHandler(e -> {
            logThrowable(e);
        });
    }

    private void initIntercom() {
        // Verbose logging is set before the SDK is initialized.
        Intercom.setLogLevel(Log.VERBOSE);
        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
    }

    @Override
    public Class<DashboardActivity> getActivityClass() {
        return DashboardActivity.class;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The manager is built from the unwrapped base context, and the context it returns becomes
        // this application's base; the same manager is then shared through static fields with
        // BaseUiModule and LegacyModule.
        moduleHolder = new LocaleManager(base);
        super.attachBaseContext(moduleHolder.wrapContext(base));
        BaseUiModule.localeManager = moduleHolder;
        LegacyModule.baseModule = moduleHolder;
    }

    @Override
    public boolean isEnabled() {
        // Returns true whatever the package name is.
        String packageName = this.getApplicationInfo().packageName;
        return true;
    }

    @Override
    public LocaleManager getPrefsStore() {
        return moduleHolder;
    }

    @Override
    public void clearSession() {
        // Only schedules TestNavigator's network-change worker with the application context; no
        // stored state is cleared here.
        TestNavigator testModule = TestNavigator.INSTANCE;
        testModule.scheduleNetworkChangeWorker(this.getApplicationContext());
    }

    /**
     * The factory may return null; buildInterceptors adds the result only when it is non-null.
     */
    public Interceptor createInterceptor() {
        return InterceptorFactory.create(this);
    }

    /// ############### Referrer stuff

    void connectInstallReferrer(final InstallReferrerClient referrerClient) {
        // Runs on the executor thread. On an OK response it reads the referrer, hands it to
        // handleInstallReferrer and sets the checked flag; a RemoteException or any other response
        // code ends the connection without setting the flag. Throwables from startConnection
        // itself are swallowed.
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            ReferrerDetails response;
                            try {
                                response = referrerClient.getInstallReferrer();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                referrerClient.endConnection();
                                return;
                            }
                            String referrer = response.getInstallReferrer();
                            handleInstallReferrer(referrer);
                            MySharedPreferences.setCheckInstallReferrer(true);
                            referrerClient.endConnection();
                            break;
                        default:
                            referrerClient.endConnection();
                            break;
                    }
                }

                // No retry on disconnect; a later launch tries again only if the flag was never
                // set.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Throwable ignored) {
        }
    }

    private static void logThrowable(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * On failure it logs and stores nothing; on success the token is saved to preferences before
     * being registered with WebEngage.
     */
    private static void onFcmTokenReceived(Task<String> it) {
        if (!it.isSuccessful()) {
            Log.e("Firebase Installations", "Unable to send Token to WebEngage");
            return;
        }
        String token = it.getResult();
        MySharedPreferences.setFcmRegisterId(token);
        WebEngage.get().setRegistrationID(token);
    }

    private void fetchFcmToken() {
        // Asynchronous; the token arrives in the completion listener some time after onCreate
        // returns.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(it -> {
            onFcmTokenReceived(it);
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the locale wrapping to this application again on each configuration change; the
        // returned context is not kept.
        moduleHolder.wrapContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerModules();
        initHooks();
        Analytics.initService(Analytics.ServicesName.WEB_ENGAGE, this);
        Analytics.initService(Analytics.ServicesName.FB, this);
        Analytics.initService(Analytics.ServicesName.FIREBASE, this);
        FirebaseUtil.Companion.registerAuthListener();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        instance = this;
        getFilesDir();
        // Remote Config is touched here only when stored sessions exist.
        if (!AppSessionStore.getSessions(this).isEmpty()) {
            FirebaseRemoteConfig.getInstance();
        }
        setupErrorHandler();
        // Background workers are scheduled only once a language has been chosen.
        if (Common.hasSelectedLanguage()) {
            TestNavigator testNavigator = TestNavigator.INSTANCE;
            testNavigator.scheduleWorkers(getApplicationContext());
        }
        requestInstallReferrer();
        fetchFcmToken();
        // Both remote-config syncs run after the optional Remote Config step above.
        syncAnalyticsState();
        syncFeatureFlag();
        initIntercom();
        registerWebEngagePushCallbacks();
    }

    private void initHooks() {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
