package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.emi.databinding.ItemTotalCostEmiBinding;

/** The total cost row's binding (item_total_cost_emi_standalone), as its holder reads it. */
public class ItemTotalCostEmiStandaloneBinding extends ItemTotalCostEmiBinding {
  public ItemTotalCostEmiStandaloneBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
