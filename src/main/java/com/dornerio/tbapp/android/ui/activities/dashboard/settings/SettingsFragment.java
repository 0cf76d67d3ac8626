/*
 * Hosts the three settings tabs in a ViewPager2 with a TabLayout, and picks the opening tab from
 * stored flags and the fragment's arguments. onCreate reads a tab index argument. onCreateView
 * binds the views, attaches the tab titles, then applies the tab jumps in order, so a later jump
 * wins. Page selections are posted on the default EventBus, which the fragment joins in onStart
 * and leaves in onDestroy. onStart also builds a new ProfileApi and requests student details and
 * constants; the logout menu item and the FlavorData event both reset app data and log out through
 * that ProfileApi.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsInitializer;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.base.utils.WorkManagerUtil;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.events.EventGsonConstants;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.RepositoryCache;
import com.dornerio.tbapp.ui.R;
import com.dornerio.tbapp.volley.ProfileApi;

import app.install.DataCallback;
import app.startup.AppDataCleaner;
import app.utils2.FlavorData;
import app.rating.RatingDialog;
import app.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import io.intercom.android.sdk.Intercom;

import unnamed.AppHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(com.dornerio.tbapp.R.id.vp_settings)
    ViewPager2 vpSettings;
    @BindView(com.dornerio.tbapp.R.id.tl_settings_tab)
    TabLayout tlSettingsTab;
    SettingsPagerAdapter pagerAdapter;
    /**
     * Tab index to jump to when the view is next created; 0 means no jump, and onCreateView resets
     * it to 0 after use so a later view recreation does not jump again.
     */
    public Integer navLocation = 0;
    /**
     * Assigned in onStart, and both logout paths call through this field, so they rely on onStart
     * having run first.
     */
    ProfileApi profileApi;

    // Used to read argument for 'go to tab'
    private void readNavLocationArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the "Nav Location" key is absent, which is the no-jump value.
            navLocation = args.getInt("Nav Location");
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(titleForPage(position));
    }

    private void logoutIntercomIfNeeded() {
        // The Intercom client is logged out only when the analytics initializer reports it is
        // initialized; otherwise the client is not touched.
        if (AnalyticsInitializer.INSTANCE.isBranchInitialized())
            Intercom.client().logout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readNavLocationArgument();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing the menu first keeps earlier items from doubling up before this menu is
        // inflated.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting, menu);
        // The rate-us item is hidden once the rating is recorded as done, and shown otherwise.
        if (RatingDialog.RatingHelper.isRatingDone()) {
            menu.findItem(R.id.action_rateus_setting).setVisible(false);
        } else {
            menu.findItem(R.id.action_rateus_setting).setVisible(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        ViewUtils.initRootView(view);

        SharedPreferences sharedPreference;
        // checking the theme change
        boolean isThemeChanged = getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("theme_changed_recently", false);

        // These two flags come from a named application-wide preferences file, unlike the theme
        // flag, which is read from the activity's own preferences.
        sharedPreference = AppHolder.getInstance().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        boolean isMobileMissing = sharedPreference.getBoolean("only_mobile_missing", false);
        boolean isComeFromProfileCompletePage = sharedPreference.getBoolean("came_from_complety_your_profile", false);
        // The adapter is reused across view recreations while the fragment lives, and onDestroy
        // sets it to null; the drawer navigation value passed on is null when there are no
        // arguments.
        if (pagerAdapter == null) {
            pagerAdapter = new SettingsPagerAdapter(getActivity(), getArguments() != null ? getArguments().getString("dashboard_drawer_navigation") : null);
        }
        vpSettings.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page created alongside the current one.
        vpSettings.setOffscreenPageLimit(3);
        TabLayoutMediator mediator = new TabLayoutMediator(tlSettingsTab, vpSettings,
                (tab, position) -> configureTab(tab, position));
        // The mediator is attached after setAdapter, so it builds one tab per page, each titled by
        // titleForPage.
        mediator.attach();

        // The jumps run in order, so when several apply the last one decides; e.g. a stored index
        // of 2 overrides the theme flag's jump to tab 1, and the "useremail_edit" value then moves
        // the pager back to tab 1.
        if (isThemeChanged) {
            vpSettings.setCurrentItem(1);
        }

        // The profile-completion flag is cleared with a synchronous commit, so this jump happens
        // once per visit from that page; the mobile-missing flag stays as it is.
        if (isMobileMissing && isComeFromProfileCompletePage) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putBoolean("came_from_complety_your_profile", false);
            editor.commit();
            vpSettings.setCurrentItem(1);
        }
        registerPageChangeListener();
        if (navLocation != 0) {
            vpSettings.setCurrentItem(navLocation);
        }
        navLocation = 0;
        // The arguments and the value are both null-checked before equals, so a missing value
        // simply skips the jump.
        if (getArguments()!= null&&getArguments().getString("dashboard_drawer_navigation")!=null
                &&getArguments().getString("dashboard_drawer_navigation").equals("useremail_edit")){
            vpSettings.setCurrentItem(1);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        pagerAdapter = null;
        // Unregisters only when registered, because registration happens in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers FlavorData here on the main thread; the handler clears the repository
     * cache and app data, stores the event's API endpoint after that reset, and only then logs
     * out.
     */
    public void onEventMainThread(FlavorData event) {

        RepositoryCache.INSTANCE.clear();
        Analytics.stopService(Analytics.ServicesName.WEB_ENGAGE, getActivity());
        AppDataCleaner.Companion.resetAll(getActivity());
        MySharedPreferences.setSelectedApiEndPoint(event.getApiEndPoint());
        profileApi.logout(getActivity());
        logoutIntercomIfNeeded();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Logout stops the analytics service, resets app data, logs out of the profile session and
        // of Intercom, then cancels all scheduled work; the work cancel is skipped when the
        // fragment has no context.
        if (id == R.id.logout) {
            Log.e("Event: ", "logout");
            Analytics.stopService(Analytics.ServicesName.WEB_ENGAGE, getActivity());
            AppDataCleaner.Companion.resetAll(getActivity());
            profileApi.logout(getActivity());
            logoutIntercomIfNeeded();

            if(getContext() != null) WorkManagerUtil.INSTANCE.cancelAllWork(getContext());

            return super.onOptionsItemSelected(item);

        } else if (id == R.id.action_rateus_setting) {
            RatingDialog.RatingHelper.show(getContext(), getActivity().getSupportFragmentManager(), true, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded because onStart runs each time the fragment returns to the
        // foreground, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Analytics.trackScreen(new ScreenEvent("Settings", "Settings", false), getActivity());

        // A new ProfileApi is created on each start and replaces the one the logout paths use.
        profileApi = new ProfileApi();
        profileApi.fetchStudentDetails("SettingsFragment", getContext(), LoadingInterface.DUMMY, MySharedPreferences.getRemainingTokenTime(), null);
        profileApi.fetchConstants(getContext(), new DataCallback<EventGsonConstants>() {
            @Override
            public void onSuccess(EventGsonConstants value) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The titles follow the adapter's page order (profile, account, pass), and any other position
     * gets an empty title.
     */
    public String titleForPage(int position) {
        switch (position) {
            case 0:
                return getString(com.dornerio.tbapp.resource_module.R.string.settings_profile_title);
            case 1:
                return getString(com.dornerio.tbapp.resource_module.R.string.settings_account_title);
            case 2:
                return getString(com.dornerio.tbapp.resource_module.R.string.settings_pass_title);
            default:
                return "";
        }
    }

    public void registerPageChangeListener() {

        vpSettings.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection is posted as an EventBusVo tagged "active_view_pager" with the
                // selected position, for any subscriber on the default bus.
                EventBusVo eventBusVo = new EventBusVo("active_view_pager", position);
                EventBus.getDefault().post(eventBusVo);
            }
        });
    }
}
