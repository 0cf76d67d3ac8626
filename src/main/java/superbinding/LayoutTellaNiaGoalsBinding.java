package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.TellaNiaGoalsBinding;

/** The goal row's binding (layout_pre_super_landing_goals), as the goals tab's holder reads it. */
public class LayoutTellaNiaGoalsBinding extends TellaNiaGoalsBinding {
  public LayoutTellaNiaGoalsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
