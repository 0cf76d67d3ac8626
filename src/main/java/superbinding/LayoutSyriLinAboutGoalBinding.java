/*
 * Adds no behavior. Its one constructor hands the component and root view directly to the
 * SyriLinAboutGoalBinding constructor.
 */
package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.SyriLinAboutGoalBinding;

/** The binding of layout_super_landing_about_goal, as LandingAboutGoalViewHolder reads it. */
public class LayoutSyriLinAboutGoalBinding extends SyriLinAboutGoalBinding {
  public LayoutSyriLinAboutGoalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
