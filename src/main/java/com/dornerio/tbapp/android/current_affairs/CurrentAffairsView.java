/*
 * View contract for the current affairs screen, adding a loading toggle.
 */
package com.dornerio.tbapp.android.current_affairs;

import com.dornerio.tbapp.base_question.BaseAttemptView;

public interface CurrentAffairsView extends BaseAttemptView<CurrentAffairsPresenter> {
    void setLoading(boolean active);
}
