/*
 * Declares the study card's name TextView as a typed field, with static ways to get the binding.
 * All of them go through DataBindingUtil, so the concrete class comes from the layout id.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of layout_super_landing_study_card; the mapper builds TestSeriesItemBindingImpl. */
public abstract class TestSeriesItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView testSeriesNameTv;

  protected TestSeriesItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView testSeriesNameTv) {
    super(bindingComponent, root, localFieldCount);
    this.testSeriesNameTv = testSeriesNameTv;
  }

  public static TestSeriesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil, rather than this class, does the attaching when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study_card, root, attachToRoot);
  }

  public static TestSeriesItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study_card, null, false);
  }

  public static TestSeriesItemBinding bind(View view) {
    // Returns the binding already on the view, building one only when there is none.
    return DataBindingUtil.bind(view);
  }
}
