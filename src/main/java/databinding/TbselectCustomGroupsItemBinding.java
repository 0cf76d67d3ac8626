/*
 * Gives ItemCustomGroupsBinding a public constructor that passes the binding component and root
 * straight through, leaving all view lookup to that parent.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.select.databinding.ItemCustomGroupsBinding;

/** The binding of zennonix_custom_groups_item, as CustomGroupItemViewHolder reads it. */
public class TbselectCustomGroupsItemBinding extends ItemCustomGroupsBinding {
  public TbselectCustomGroupsItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
