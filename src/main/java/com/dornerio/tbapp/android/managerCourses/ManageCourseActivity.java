/*
 * Screen for changing the user's courses, acting as the view side of a presenter pair. init builds
 * a ManageCoursePresenterImpl from this view, a ManageCoursesApi and a CourseAnalytics tagged with
 * the "from" intent extra. The presenter reaches this class through setPresenter and drives it
 * through the ManageCourseView methods. Between onStart and onStop the activity listens on
 * EventBus for chip taps and forwards them to the presenter. Continue passes the adapter's
 * selected ids to presenter.saveCourses.
 */
package com.dornerio.tbapp.android.managerCourses;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventCourseSelected;
import com.dornerio.tbapp.models.managerCourses.CourseDataItem;
import app.utils.UiHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ManageCourseActivity extends BaseActivity implements ManageCourseView, View.OnClickListener {
    private View continueButton;
    private CourseSectionAdapter adapter;
    private ManageCoursePresenter presenter;
    private ProgressBar continueProgressBar;
    /**
     * Kept so dismissDialog can close the latest removal prompt; each new prompt replaces it.
     */
    private Dialog dialog;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        UiHelper.configureToolbar(toolbar, RemoteConfigValues.getInstance().getManageCoursesTitle(), "").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    private void init() {
        // The new presenter is not stored here. The presenter field is filled only by
        // setPresenter, which onStart and the click handlers depend on.
        new ManageCoursePresenterImpl(
                this,
                new ManageCoursesApi(this),
                new CourseAnalytics(this, getFromSource()));

        RecyclerView recyclerView = findViewById(R.id.courses_sections_recycler_view);
        // No sections until the presenter calls setCourses; until then the adapter shows no rows.
        adapter = new CourseSectionAdapter(null);
        // Nested scrolling is turned off so the outer scrolling parent handles all scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        continueProgressBar = findViewById(R.id.continue_progress_bar);
        continueProgressBar.setVisibility(View.GONE);
        continueProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        // Starts disabled; only setContinueEnabled, called by the presenter, turns it on.
        continueButton.setEnabled(false);

        // Scroll back to the top once the list has been laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.courses_nested_scrolling_parent).scrollTo(0, 0);
            }
        }, 100);

        setupToolbar();
        setSubtitle();
    }

    private void submitSelectedCourses() {
        presenter.saveCourses(adapter.getSelectedCourseIds());
    }

    private String getFromSource() {
        // With no intent, the screen source is null, and that null is passed to CourseAnalytics.
        if (getIntent() == null) {
            return null;
        }

        return getIntent().getStringExtra("from");
    }

    private void setSubtitle() {
        TextView subtitleTv = (TextView) findViewById(R.id.manageCoursesSubtitleTV);
        if (subtitleTv != null) {
            subtitleTv.setText(RemoteConfigValues.getInstance().getManageCoursesSubtitle());
        }
    }

    @Override
    public void notifyCoursesChanged() {
        // For items changed in place, such as selected or loading flags; a new list goes through
        // setCourses instead.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public void showToast(String message) {
        Common.showError(this, message);
    }

    @Override
    public void setCourses(ArrayList<CourseSection> courseSections) {
        adapter.setSections(courseSections);
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showMessage(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void showRemoveCourseDialog(final CourseDataItem course) {
        dialog = new Dialog(this);
        // The title feature must be removed before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_image);

        dialog.findViewById(R.id.confirmation_declined).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter decides what happens to the course's state after a decline.
                presenter.onRemoveDeclined();
            }
        });
        dialog.findViewById(R.id.confirmation_accepted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRemoveConfirmed(course);
            }
        });
        // Fills the {course} placeholder in the prompt with the course title.
        String confirmationTitle = getString(com.dornerio.tbapp.resource_module.R.string.remove_course_prompt)
                .replace("{course}", course.title);
        TextView confirmationTV = dialog.findViewById(R.id.title_text);
        confirmationTV.setText(confirmationTitle);
        dialog.show();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        continueProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the continue button is handled; clicks with any other id do nothing.
            case R.id.continue_button:
                submitSelectedCourses();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_course);
        init();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //Trigger the back event when the back button is pressed on the action bar
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The EventBus.getDefault() call here and the one in onStop bracket the started state, as do
        // presenter.start and presenter.stop.
        EventBus.getDefault().register(this);
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        presenter.stop();
    }

    /**
     * EventBus delivers events to a method named onEventMainThread on the main thread while this
     * activity is registered. The event's requested state decides whether the presenter treats it
     * as a selection or a deselection.
     */
    public void onEventMainThread(EventCourseSelected eventCourseSelected) {
        if (eventCourseSelected.selected) {
            presenter.onCourseSelected(eventCourseSelected.courseDataItem);
        } else {
            presenter.onCourseDeselected(eventCourseSelected.courseDataItem);
        }
    }

    @Override
    public void setPresenter(ManageCoursePresenter presenter) {
        this.presenter = presenter;
    }
}
