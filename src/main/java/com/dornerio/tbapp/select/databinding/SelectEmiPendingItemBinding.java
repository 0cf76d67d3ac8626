/*
 * Holds direct references to the eight id'd views of the pending-instalment item layout, found
 * once at construction, and has no bound variables. The public constructor asks
 * ViewDataBinding.mapBindings to fill a nine-slot array using VIEWS_WITH_IDS. The private
 * constructor casts each slot to its field. The rebind cycle only clears dirtyFlags, since nothing
 * is ever written to the views.
 */
package com.dornerio.tbapp.select.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SelectEmiPendingItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the bindings array; slots 1 to 8 are used, and slot 0 backs
   * no field.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.container_view, 1);
    VIEWS_WITH_IDS.put(R.id.cross_iv, 2);
    VIEWS_WITH_IDS.put(R.id.desc_tv, 3);
    VIEWS_WITH_IDS.put(R.id.details_cl, 4);
    VIEWS_WITH_IDS.put(R.id.icon_iv, 5);
    VIEWS_WITH_IDS.put(R.id.pay_cl, 6);
    VIEWS_WITH_IDS.put(R.id.pay_tv, 7);
    VIEWS_WITH_IDS.put(R.id.title_tv, 8);
  }

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final ImageView crossIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ConstraintLayout detailsCl;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ConstraintLayout payCl;

  @NonNull
  public final TextView payTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long dirtyFlags = -1;

  public SelectEmiPendingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private SelectEmiPendingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.containerView = (ConstraintLayout) bindings[1];
    this.crossIv = (ImageView) bindings[2];
    this.descTv = (TextView) bindings[3];
    this.detailsCl = (ConstraintLayout) bindings[4];
    this.iconIv = (ImageView) bindings[5];
    this.payCl = (ConstraintLayout) bindings[6];
    this.payTv = (TextView) bindings[7];
    this.titleTv = (TextView) bindings[8];
    // Clears the layout tag that mapping relied on, then stores this binding on the root so it can
    // later be found from the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Read and reset under the lock so a concurrent invalidateAll is not lost; the value goes
      // unused because there are no expressions to evaluate.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
