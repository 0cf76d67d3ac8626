package app.superbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views of item_empty_state_for_filter; the class its mapper builds extends this one. */
public abstract class EmptyStateFilterBinding extends ViewDataBinding {
  protected EmptyStateFilterBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
