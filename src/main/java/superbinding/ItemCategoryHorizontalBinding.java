/*
 * Adds no state or overrides. Its one constructor passes the component and root view straight to
 * the HorizontalCategoriesBinding constructor.
 */
package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.HorizontalCategoriesBinding;

/** The binding of item_category_horizontal, as CategoryHorizontalViewHolder reads it. */
public class ItemCategoryHorizontalBinding extends HorizontalCategoriesBinding {
  public ItemCategoryHorizontalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
