package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of item_quick_nav_horizontal, as QuickNavHorizontalViewHolder reads it. */
public class ItemQuickNavHorizontalBinding extends app.superbinding.ItemQuickNavHorizontalBinding {
  public ItemQuickNavHorizontalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
