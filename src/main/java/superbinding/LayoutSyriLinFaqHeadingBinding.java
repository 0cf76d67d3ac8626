/*
 * Subclasses a heading binding without adding fields or behavior; the constructor only forwards
 * the component and root view upward.
 */
package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.SyriLinFaqHeadingBinding;

/** The binding of layout_super_landing_faq_heading, as FaqHeadingViewHolder reads it. */
public class LayoutSyriLinFaqHeadingBinding extends SyriLinFaqHeadingBinding {
  public LayoutSyriLinFaqHeadingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
