/*
 * Binds the five view fields of DailyQuizFilterFragment from a root view by resource id, and
 * unbind sets them back to null. The target is held only until unbind, and a second unbind throws
 * IllegalStateException because the target is already null by then.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.View;
import android.widget.GridView;

import bindings.ViewFinder;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

public class DailyQuizFilterFragment_ViewBinding implements Unbinder {
    private DailyQuizFilterFragment target;

    public DailyQuizFilterFragment_ViewBinding(DailyQuizFilterFragment target, View source) {
        this.target = target;

        // Each lookup passes the id and a label naming the field, and for the two grids also the
        // GridView class the result is typed as.
        target.examsGridView = ViewFinder.findRequiredViewAsType(source,
                R.id.test_filter_exam_grid_view, "field 'examsGridView'", GridView.class);
        target.quizStateGridView = ViewFinder.findRequiredViewAsType(source,
                R.id.test_filter_test_state_exam_grid_view, "field 'quizStateGridView'", GridView.class);
        target.quizStateHeading = ViewFinder.findRequiredView(source, R.id.filter_test_state_heading,
                "field 'quizStateHeading'");
        target.examHeading = ViewFinder.findRequiredView(source, R.id.filter_exam_heading, "field 'examHeading'");
        target.testFilterApply = ViewFinder.findRequiredView(source, R.id.test_filter_apply,
                "field 'testFilterApply'");
    }

    @Override
    public void unbind() {
        DailyQuizFilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before clearing the fields is what makes a repeated unbind fail
        // at the null check.
        this.target = null;

        target.examsGridView = null;
        target.quizStateGridView = null;
        target.quizStateHeading = null;
        target.examHeading = null;
        target.testFilterApply = null;
    }
}
