/*
 * Gives the goal screen's list as one typed field, set once from the constructor argument that a
 * subclass supplies. The observed-field count is passed straight to ViewDataBinding.
 */
package app.superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The goal selection screen's binding (layout fragment_pre_super_landing): its list of goals. */
public abstract class TellaNiaBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected TellaNiaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
