package com.dornerio.tbapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of dashboard_item_your_targets that YourTargetsViewHolder reaches. The mapper builds
 * bindings.DashboardItemYourTargetsBinding, which extends this.
 */
public abstract class DashboardYourTargetsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView targetsRecyclerView;

  protected DashboardYourTargetsBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView targetsRecyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.targetsRecyclerView = targetsRecyclerView;
  }
}
