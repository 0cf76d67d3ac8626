/*
 * Abstract data binding for item_unattempted_sections_summary_layout that keeps its description
 * text. Both inflate overloads and bind delegate to DataBindingUtil, which creates the concrete
 * binding and returns it as this type.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_unattempted_sections_summary_layout; the mapper builds ItemUnattemptedSectionsSummaryLayoutBinding. */
public abstract class UnattemptedSectionsSummaryBinding extends ViewDataBinding {
  public final TextView descriptionTv;

  /**
   * The subclass supplies the already-found description view and its local field count.
   */
  protected UnattemptedSectionsSummaryBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionTv) {
    super(bindingComponent, root, localFieldCount);
    this.descriptionTv = descriptionTv;
  }

  public static UnattemptedSectionsSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Attaching is left to the inflater when attachToRoot is true. The one-argument overload
    // always passes null and false.
    return DataBindingUtil.inflate(inflater, R.layout.item_unattempted_sections_summary_layout, root, attachToRoot);
  }

  public static UnattemptedSectionsSummaryBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_unattempted_sections_summary_layout, null, false);
  }

  public static UnattemptedSectionsSummaryBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
