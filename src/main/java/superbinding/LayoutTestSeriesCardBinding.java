package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_test_series_card, as TestSeriesCardViewHolder reads it. */
public class LayoutTestSeriesCardBinding extends app.superbinding.LayoutTestSeriesCardBinding {
  public LayoutTestSeriesCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
