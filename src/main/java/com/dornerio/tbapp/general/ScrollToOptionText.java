/*
 * Runnable that smoothly scrolls the report dialog's options down to the description field, using
 * the listener's scroll view and dialog.
 */
package com.dornerio.tbapp.general;

import com.dornerio.tbapp.base_question.R;

class ScrollToOptionText implements Runnable {

    final OptionToggleListener listener;

    ScrollToOptionText(final OptionToggleListener optionToggleListener) {
        this.listener = optionToggleListener;
    }

    @Override
    public void run() {
        listener.scrollView.smoothScrollTo(0,
                listener.dialog.findViewById(R.id.other_edit_text).getTop());
    }
}
