/*
 * Shows an array of tests as cards in a RecyclerView. A click on a card either opens the test
 * screen or, for a paid test whose pass has expired, shows the pass bottom sheet.
 * onCreateViewHolder inflates each card, and onBindViewHolder binds the test at its position
 * together with a click listener that calls startTestActivity. That call relies on the adapter's
 * context being a BaseActivity. Every click also sends a "Resume" analytics event.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.passes.bottomsheet.PassBottomSheetFragment;
import app.tests.cards.TestCardViewHolder;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.test.TestQuestionsActivity;
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity;

import java.util.Date;

public class TestCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * The backing data: its length is the item count and positions index it directly, so it must
     * not be null.
     */
    Test[] tests;

    public TestCardAdapter(Context context, Test[] tests){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.tests = tests;
    }

    /**
     * When isAnalysis is true, only the analysis screen for testId is opened. Otherwise an intent
     * to the question screen is built with instructions turned off and the whole Test attached,
     * then started for result with request code 2000 and a slide transition. Both callers in this
     * adapter pass false.
     */
    private void startTestActivity(String testId, String examId, String examName, boolean isAnalysis, Test test){

        if(isAnalysis)
            TestAnalysis2Activity.Launcher.start(context, testId);
        else {
            Intent intent;
            intent = new Intent(context, TestQuestionsActivity.class);
            intent.putExtra("test_id", testId);
            intent.putExtra("test_activity_spec_exam", examId);
            intent.putExtra("test_activity_spec_exam_names", examName);
            intent.putExtra("show_instructions", false);
            intent.putExtra("show_test_data", test);
            intent.putExtra("from", "Home");
            ((BaseActivity) context).startActivityForResult(intent, 2000);
            ((BaseActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public int getItemCount() {
        return tests.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds TestCardViewHolder, so
        // this cast holds. The listener reads tests[position] using the position captured at bind
        // time.
        TestCardViewHolder ho = (TestCardViewHolder) holder;
        ho.bind(tests[position], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tests[position].isFree) {
                        // The exam id is the first specific exam's _id, or "" when that array is
                        // null or empty. The names are joined from the same array.
                        startTestActivity(tests[position].id, (tests[position].specificExams != null && tests[position].specificExams.length != 0) ? tests[position].specificExams[0]._id : "", Common.joinExamNames(tests[position].specificExams), false, tests[position]);
                    } else {
                        // A paid test opens only while the stored pass meta is under validity.
                        // When no meta is stored, no screen or sheet opens; only the analytics
                        // event below is sent.
                        Student.TBPassMeta tbPassMeta = MySharedPreferences.getTbPassMeta();
                        if (tbPassMeta != null) {
                            if (tbPassMeta.isUnderValidity()) {
                                startTestActivity(tests[position].id, (tests[position].specificExams != null && tests[position].specificExams.length != 0) ? tests[position].specificExams[0]._id : "", Common.joinExamNames(tests[position].specificExams), false, tests[position]);
                            } else {
                                // Expired pass: offer the pass bottom sheet instead
                                if (context instanceof BaseActivity) {
                                    // Records this card as the source of the sheet and carries the
                                    // test id. It is placed in the fragment arguments under the
                                    // key from bundleKey().
                                    TBPassBottomSheetBundle tbPassBottomSheetBundle = new TBPassBottomSheetBundle("Test Screen - MyTest Card", "", false, "testPass", "testPage", tests[position].id);

                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(PassBottomSheetFragment.Companion.bundleKey(), tbPassBottomSheetBundle);
                                    DialogFragment dialogFragment = PassBottomSheetFragment.Companion.newInstance(bundle);
                                    if (context != null)
                                        dialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), PassBottomSheetFragment.Companion.tagName());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the branch above is logged, not rethrown, so the analytics
                    // call below still runs.
                    Common.logCrash(e);
                }

                // Sent on every click, free or paid, whether or not a screen opened. The action
                // text is always "Resume".
                Analytics.trackEvent(new ClickActionEvent("Test", Common.joinExamNames(tests[position].specificExams), "Resume", tests[position].id), v.getContext());
                return;
            }
        }, new Date());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the card itself.
        View view = inflater.inflate(com.dornerio.tbapp.R.layout.card_my_test, parent, false);
        TestCardViewHolder holder = new TestCardViewHolder(view);

        return holder;
    }


}
