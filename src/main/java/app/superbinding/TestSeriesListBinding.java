/*
 * Holds the five views of the test series section as non-null public fields, set once in
 * constructor order. It also offers static ways to reach the binding, which DataBindingUtil
 * resolves to the concrete class for the layout id.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of layout_super_landing_study; the mapper builds TestSeriesListBindingImpl. */
public abstract class TestSeriesListBinding extends ViewDataBinding {

  @NonNull
  public final TextView viewAllTv;

  @NonNull
  public final ImageView icTestSeriesIv;

  @NonNull
  public final TextView testSeriesCountTv;

  @NonNull
  public final TextView subheadingTv;

  @NonNull
  public final RecyclerView studyRv;

  /**
   * Three TextView parameters sit in this list, so a subclass that passes them in another order
   * still compiles but fills the wrong fields.
   */
  protected TestSeriesListBinding(Object bindingComponent, View root, int localFieldCount,
      TextView viewAllTv,
      ImageView icTestSeriesIv,
      TextView testSeriesCountTv,
      TextView subheadingTv,
      RecyclerView studyRv) {
    super(bindingComponent, root, localFieldCount);
    this.viewAllTv = viewAllTv;
    this.icTestSeriesIv = icTestSeriesIv;
    this.testSeriesCountTv = testSeriesCountTv;
    this.subheadingTv = subheadingTv;
    this.studyRv = studyRv;
  }

  public static TestSeriesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil attaches the view to root itself when asked.
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study, root, attachToRoot);
  }

  public static TestSeriesListBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_study, null, false);
  }

  public static TestSeriesListBinding bind(View view) {
    // Reuses the view's binding when it has one, else creates it.
    return DataBindingUtil.bind(view);
  }
}
