/*
 * Binds a DailyQuizGeneralViewHolder to its views: the count text and the progress container are
 * looked up in source, and a missing one throws. Clicks on the container go through a debouncing
 * listener to openQuizList, and unbind undoes each of these.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyQuizGeneralViewHolder_ViewBinding implements Unbinder {

    private DailyQuizGeneralViewHolder target;
    private View progressContainer;

    public DailyQuizGeneralViewHolder_ViewBinding(final DailyQuizGeneralViewHolder target, View source) {
        this.target = target;

        View view;
        target.attemptedInfo = Utils.findRequiredViewAsType(source, R.id.quiz_attempted_count, "field 'attemptedInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quiz_progress_container, "method 'openQuizList'");
        this.progressContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openQuizList();
            }
        });
    }

    /**
     * A second unbind throws IllegalStateException, since target is null after the first one; the
     * click listener is removed so the container no longer calls the holder.
     */
    @Override
    public void unbind() {
        DailyQuizGeneralViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.attemptedInfo = null;
            this.progressContainer.setOnClickListener(null);
            this.progressContainer = null;
        }
    }
}
