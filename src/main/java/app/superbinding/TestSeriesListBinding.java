package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of layout_super_landing_study; the mapper builds TestSeriesListBindingImpl. */
public abstract class TestSeriesListBinding extends ViewDataBinding {

  protected TestSeriesListBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public static TestSeriesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study, root, attachToRoot);
  }

  public static TestSeriesListBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study, null, false);
  }

  public static TestSeriesListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
