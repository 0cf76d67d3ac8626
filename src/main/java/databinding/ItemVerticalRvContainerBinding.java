package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The vertical container row's binding (item_vertical_rv_container), as its holder reads it. */
public class ItemVerticalRvContainerBinding extends app.emi.databinding.ItemVerticalRvContainerBinding {
  public ItemVerticalRvContainerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
