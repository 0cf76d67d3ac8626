/*
 * Presenter contract for the current affairs screen, adding nothing to BasePresenter.
 */
package com.dornerio.tbapp.android.current_affairs;

import com.dornerio.tbapp.base.BasePresenter;

public interface CurrentAffairsPresenter extends BasePresenter {
}
