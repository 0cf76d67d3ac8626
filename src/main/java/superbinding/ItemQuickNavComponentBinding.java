package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of item_quick_nav_component, as QuickNavComponentViewHolder reads it. */
public class ItemQuickNavComponentBinding extends app.superbinding.ItemQuickNavComponentBinding {
  public ItemQuickNavComponentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
