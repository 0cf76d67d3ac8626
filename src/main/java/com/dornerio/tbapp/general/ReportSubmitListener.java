/*
 * Validates and sends a question report when the dialog's submit button is pressed. Selected
 * options are checked in slot order 0 to 5, each adding its report type and requiring at least 20
 * characters in the shared description field. The first check that fails scrolls to the field,
 * shows a toast and stops, so nothing is sent. With at least one option and a long enough
 * description, the dialog is dismissed, the optional callback gets the types and text, and
 * QuestionReportApi sends them. A failure shows a snackbar; success shows a thank-you toast and
 * logs an analytics event for TestQuestionsActivity.
 */
package com.dornerio.tbapp.general;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.practise.RevisionActivity;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.test.TestQuestionsActivity;
import com.dornerio.tbapp.volley.QuestionReportApi;

import java.util.ArrayList;
import java.util.HashMap;

import app.install.DataCallback;

import app.utils2.ItemSelectCallback;

/**
 * Click listener for the submit button of the question report dialog
 */
class ReportSubmitListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    /**
     * The same array OptionToggleListener flips, indexed in the same slot order.
     */
    final boolean[] selectedOptions;
    final EditText editText;
    final ScrollView scrollView;
    final ItemSelectCallback callback;
    final String questionId;
    /**
     * Receives the value buildFlagDialog passes as classTestId.
     */
    final String sessionId;
    final String subject;
    final String reportedBy;
    ReportSubmitListener(boolean[] selectedOptions, Activity activity, EditText editText, ScrollView scrollView,
                         Dialog dialog, ItemSelectCallback onFlagSubmit, String questionId, String sessionId, String subject, String reportedBy) {
        this.selectedOptions = selectedOptions;
        this.activity = activity;
        this.editText = editText;
        this.scrollView = scrollView;
        this.dialog = dialog;
        this.callback = onFlagSubmit;
        this.questionId = questionId;
        this.sessionId = sessionId;
        this.subject = subject;
        this.reportedBy = reportedBy;

    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> types = new ArrayList<>();
        String description = "";
        boolean send = false;
        // Every selected option reads the same edit text, so description ends up the same text
        // whichever options are on; "short description" below means fewer than 20 characters.
        if (selectedOptions[0]) {
            send = true;
            types.add(activity.getString(R.string.report_question_type1));
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText1(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedOptions[1]) {
            send = true;
            types.add(activity.getString(R.string.report_question_type2));
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText2(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedOptions[2]) {
            send = true;
            types.add(activity.getString(R.string.report_question_type3));
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText3(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedOptions[3]) {
            send = true;
            types.add(activity.getString(R.string.report_question_type4));
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText4(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedOptions[4]) {
            send = true;
            types.add(activity.getString(R.string.report_wrong_translation));
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText5(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedOptions[5]) {
            send=true;
            // The "other" type is a literal string, not a string resource like the five types
            // above it.
            types.add("other");
            description = editText.getText().toString();
            if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToReportText6(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached with no option selected; the same "tell us more" toast is shown and nothing is
        // sent.
        if (!send) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.tell_us_more_about_the_issue), Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissed before the request starts, so the result appears as a snackbar or toast over
        // the activity.
        dialog.dismiss();

        if (callback != null) {
            final String value = description;
            // The map holds "types", the list of report type strings, and "value", the
            // description.
            callback.onSelect(new HashMap<String, Object>() {{
                put("types", types);
                put("value", value);
            }});
        }

        QuestionReportApi api = new QuestionReportApi();
        api.reportQuestion(activity, questionId, sessionId, types, description, new DataCallback<String>() {
            @Override
            public void onError(int cause, String msg) {
                if (TextUtils.isEmpty(msg)) msg = activity.getString(R.string.server_error_occurred);
                Common.showSnackbar(activity, msg);
            }

            @Override
            public void onSuccess(String value) {
                if (!(activity instanceof PracticeActivity)) {
                    boolean isRevision = activity instanceof RevisionActivity;
                }
                if (activity instanceof TestQuestionsActivity) {
                    Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "QuestionReported", ""), activity);
                }
                Common.showLongToast(activity, activity.getString(R.string.thank_you_we_r_working));
                // The dialog was already dismissed before the request, so this second dismiss has
                // no visible effect.
                dialog.dismiss();
            }
        }, subject, reportedBy);
    }
}
