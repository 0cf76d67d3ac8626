package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.DemoModulesBinding;

/**
 * The binding of course_selling_demo_items, as DemoModulesViewHolder and FeatureImagesViewHolder
 * read it.
 */
public class CourseSellingDemoItemsBinding extends DemoModulesBinding {
  public CourseSellingDemoItemsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
