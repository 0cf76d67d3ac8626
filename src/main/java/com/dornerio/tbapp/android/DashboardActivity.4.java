package com.dornerio.tbapp.android;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsStudentData;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dashboard.StudentLocation;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import java.util.Date;

import app.masterclass.IntentExtras;
import app.dashboard2.DashboardViewModel;
import install.DailyPlanViewModel;
import app.install.InstallTracker;
import theme.DimenConverter;

public class DashboardActivity extends BasePaymentActivity implements
        View.OnClickListener, DashboardView {

    public LinearLayout appBarLayout;

    public Fragment currentFragment;

    private DashboardViewModel dashboardPresenter;

    private StudentLocation getStudentLocation(Location location) {

        double lat = location.getLatitude();
        double longi = location.getLongitude();
        // The timestamp is the device clock when this runs, not the time of the location fix.
        String sysTime = Common.formatTimestamp(System.currentTimeMillis());
        return new StudentLocation(lat, longi, sysTime);
    }

    private void onLocationResult(Task<Location> task) {
        // A successful task can still carry a null location, so that case is also routed to the
        // failure path.
        if (task.isSuccessful() && task.getResult() != null) {
            processLocation(task);
        } else {
            onLocationFailure();
        }
    }

    /**
     * Failure is only logged, so the caller continues without a token.
     */
    private static void onFirebaseTokenComplete(Task<String> task) {
        if (task.isSuccessful()) {
            Log.w("FirebaseToken - ", task.getResult());
        } else {
            Log.w("getInstanceId failed", task.getException());
        }
    }

    private void setMobileAndRefreshPlan() {
        // The plan load and the verification flag are both skipped when no mobile number is
        // stored, whether null or empty.
        if (!TextUtils.isEmpty(MySharedPreferences.getMobile())) {
            DailyPlanViewModel dailyPlanPresenter = new DailyPlanViewModel(this);
            dailyPlanPresenter.load(MySharedPreferences.getMobile(), false, getClass().getSimpleName(), LoadingInterface.DUMMY);
            MySharedPreferences.setMobileVerificationRequired(Boolean.TRUE);
        }
    }

    private void updateDashboardList() {
        dashboardPresenter.refreshData();
    }

    /**
     * A null flag throws on unboxing; true starts location updates and false releases resources.
     */
    private void refreshContent(Boolean flag) {
        if (flag) {
            startLocationUpdates();
        } else {
            releaseResources();
        }
    }

    private void checkDownloadTracker() {
        if (MySharedPreferences.hasKey("install_api"))
            new InstallTracker().resendPendingInstall();
    }

    private void updateAppBarVisibility() {
        // Before the layout is bound this does nothing; a null or non-dashboard fragment hides the
        // bar.
        if (appBarLayout != null) {
            if (currentFragment instanceof DashboardFragment) {
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
        }
    }

    private AnalyticsEvent getLaunchMetaInfo(EventGsonStudent studentProfile) {
        String studId = MySharedPreferences.getUserId();
        String email = MySharedPreferences.getEmail();
        String mobNo = MySharedPreferences.getMobile();
        String name = MySharedPreferences.getDecodedName();
        String dob = MySharedPreferences.getDob();
        String category = MySharedPreferences.getCategory();
        String pin = MySharedPreferences.getPin();
        String selectedExam = IntentExtras.ExamCodeMap.examCodes.get(MySharedPreferences.getSelectedExam());
        boolean isMobileNoVerifiedFlag = MySharedPreferences.isMobileVerified();
        String registeredExams = Common.mapToCodes(MySharedPreferences.getRegisteredExams());
        // The stored referrer must be non-null here; only a non-empty value counts as having one.
        boolean containsReferrer = !MySharedPreferences.getReferrer().isEmpty();
        boolean isEmailIdVerified = MySharedPreferences.isEmailVerified();
        // An empty or missing sign-up date gives a null Date instead of being parsed.
        Date signUpDate = TextUtils.isEmpty(MySharedPreferences.getSignUpDate()) ? null : Common.parseDate(MySharedPreferences.getSignUpDate());
        Date passDate = null;
        // passDate stays null when no pass metadata is stored.
        if (MySharedPreferences.getTbPassMeta() != null) {
            passDate = MySharedPreferences.getTbPassMeta().getExpiryDate();
        }
        String subsType = studentSummary(studentProfile);
        Date globalProExpiry = MySharedPreferences.getGlobalPassExpiryDate();
        // studentProfile must be non-null since it is dereferenced here; missing profile data or
        // referral yields an empty referral id rather than null.
        Student data = studentProfile.data;
        String referralId = data != null
                && data.referral != null
                ? data.referral.id : "";
        return new AnalyticsEvent(new AnalyticsStudentData(studId, email, mobNo, name, dob, category,
                pin, selectedExam, isMobileNoVerifiedFlag, registeredExams,
                containsReferrer, isEmailIdVerified,
                signUpDate, passDate,
                subsType,
                globalProExpiry, referralId, MySharedPreferences.getTheme() == 1));
    }

    /**
     * The flag value is ignored; any change re-shows the tabs.
     */
    private void onFlagChanged(Boolean changes) {
        showPrimaryNavTabs();
    }

    private void applySquircleBackground(TextView tvCallToStart) {
        if (DimenConverter.INSTANCE.isDarkModeEnabled()) {
            tvCallToStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.squircle_dark_mode));
        } else {
            tvCallToStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.squircle));
        }
    }
}
