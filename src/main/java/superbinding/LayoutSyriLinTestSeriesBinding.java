package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_super_landing_test_series, as TestSeriesListViewHolder reads it. */
public class LayoutSyriLinTestSeriesBinding extends app.superbinding.LayoutSyriLinTestSeriesBinding {
  public LayoutSyriLinTestSeriesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
