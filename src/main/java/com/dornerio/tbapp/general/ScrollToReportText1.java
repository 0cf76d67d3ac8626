/*
 * Runnable that smoothly scrolls the report dialog down to the description field after the option
 * in slot 0 fails validation.
 */
package com.dornerio.tbapp.general;

import com.dornerio.tbapp.base_question.R;

class ScrollToReportText1 implements Runnable {

    final ReportSubmitListener listener;

    ScrollToReportText1(ReportSubmitListener reportSubmitListener) {
        this.listener = reportSubmitListener;
    }

    @Override
    public void run() {
        listener.scrollView.smoothScrollTo(0,
                listener.dialog.findViewById(R.id.other_edit_text).getTop());
    }
}
