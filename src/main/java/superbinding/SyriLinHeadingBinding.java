package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of super_landing_heading, as HeadingViewHolder reads it. */
public class SyriLinHeadingBinding extends app.superbinding.SyriLinHeadingBinding {
  public SyriLinHeadingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
