/*
 * Fills CurrentAffairsActivity's bound view fields by looking up each id under the given root
 * view, and clears them again on unbind. The lookups for the pager and tabs also pass the class
 * each field expects. unbind first rejects a second call with IllegalStateException, since target
 * is cleared on the first, and then nulls every field.
 */
package com.dornerio.tbapp.android.current_affairs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.tbapp.R;

import bindings.ViewFinder;

public class CurrentAffairsActivity_ViewBinding implements Unbinder {
  private CurrentAffairsActivity target;

  public CurrentAffairsActivity_ViewBinding(CurrentAffairsActivity target, View source) {
    this.target = target;

    target.networkErrorView = ViewFinder.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.serverErrorView = ViewFinder.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.progressBarView = ViewFinder.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
    target.pager = ViewFinder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = ViewFinder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CurrentAffairsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkErrorView = null;
    target.serverErrorView = null;
    target.progressBarView = null;
    target.pager = null;
    target.tabs = null;
  }
}
