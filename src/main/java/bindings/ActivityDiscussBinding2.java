package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.ActivityDiscussBinding;

/** The binding of activity_discuss, as DiscussActivity reads it. */
public class ActivityDiscussBinding2 extends ActivityDiscussBinding {
  public ActivityDiscussBinding2(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
