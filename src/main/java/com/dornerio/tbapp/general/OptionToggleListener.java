/*
 * Click handler shared by the six option rows of the question-report dialog. Each click flips that
 * option's entry in the shared selected array and marks the row selected to match. It keeps a
 * count of selected options so the description field and its divider are visible only while at
 * least one option is on. The selected array is the same instance that ReportSubmitListener reads
 * on submit.
 */
package com.dornerio.tbapp.general;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dornerio.tbapp.base_question.R;

/**
 * Toggles a report option and shows the description field while any option is selected
 */
class OptionToggleListener implements View.OnClickListener {

    /**
     * Number of options currently selected; it always equals the true entries in selected.
     */
    int clickCount;
    final boolean[] selected;
    final ScrollView scrollView;
    final Dialog dialog;
    final View editTextDivider;
    final EditText otherEditText;

    OptionToggleListener(final boolean[] selected, ScrollView scrollView, Dialog dialog,
                         View editTextDivider, EditText otherEditText) {
        this.selected = selected;
        this.scrollView = scrollView;
        this.dialog = dialog;
        this.editTextDivider = editTextDivider;
        this.otherEditText = otherEditText;
        clickCount = 0;
    }

    /**
     * On the first selection, when the count is still 0, a scroll to the description field is
     * posted. Selecting two options and then clearing one leaves the count at 1, so the field
     * stays visible.
     */
    private void updateVisibility(boolean selected) {
        if (clickCount == 0) {
            scrollView.post(new ScrollToOptionText(this));
        }
        if (selected) {
            clickCount += 1;
        } else {
            clickCount -= 1;
        }
        final int visible = (clickCount == 0) ? View.GONE : View.VISIBLE;
        editTextDivider.setVisibility(visible);
        otherEditText.setVisibility(visible);
    }

    @Override
    public void onClick(final View view) {
        final int idx;
        int id = view.getId();

        // Row ids map to array slots 0 to 5; any other id falls back to slot 0.
        if (id == R.id.container_wrong_ques) idx = 0;
        else if (id == R.id.container_wrong_answer) idx = 1;
        else if (id == R.id.container_format_issue) idx = 2;
        else if (id == R.id.container_no_solution) idx = 3;
        else if (id == R.id.container_report_wrong_translated_question) idx = 4;
        else if (id == R.id.container_other) idx = 5;
        else idx = 0;

        selected[idx] = !selected[idx];
        view.setSelected(selected[idx]);
        updateVisibility(selected[idx]);
    }
}
