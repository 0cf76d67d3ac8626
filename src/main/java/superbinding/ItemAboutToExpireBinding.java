package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.AboutToExpireBinding;

/** The binding of item_about_to_expire, as AboutToExpireViewHolder reads it. */
public class ItemAboutToExpireBinding extends AboutToExpireBinding {
  public ItemAboutToExpireBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
