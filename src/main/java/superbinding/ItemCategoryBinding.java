package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.CategoryBinding;

/** The binding of item_category, as CategoryViewHolder reads it. */
public class ItemCategoryBinding extends CategoryBinding {
  public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
