/*
 * Declares the two text views of a bar graph item layout and the static entry points that inflate
 * or bind that layout through DataBindingUtil, which picks the concrete subclass. The subclass
 * passes the looked-up views into the protected constructor, which only stores them.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_test_analysis_bar_graph; the mapper builds ItemTestAnalysisBarGraphBinding2. */
public abstract class ItemTestAnalysisBarGraphBinding extends ViewDataBinding {
  public final TextView tvBar;
  public final TextView tvType;

  protected ItemTestAnalysisBarGraphBinding(Object bindingComponent, View root, int localFieldCount, TextView tvBar, TextView tvType) {
    super(bindingComponent, root, localFieldCount);
    this.tvBar = tvBar;
    this.tvType = tvType;
  }

  public static ItemTestAnalysisBarGraphBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_test_analysis_bar_graph, root, attachToRoot);
  }

  public static ItemTestAnalysisBarGraphBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a view hierarchy.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_analysis_bar_graph, null, false);
  }

  public static ItemTestAnalysisBarGraphBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
