package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.select.databinding.CustomGroupsBinding;

/** The binding of zennonix_custom_groups, as CustomGroupsViewHolder reads it. */
public class TbselectCustomGroupsBinding extends CustomGroupsBinding {
  public TbselectCustomGroupsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
