/*
 * Holds direct references to three views of one summary row, a divider and two text views, so
 * callers can set them without lookups. A concrete subclass supplies the views through the
 * protected constructor, which passes the binding component, root and observed-field count on to
 * ViewDataBinding.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public abstract class AttemptedSectionSummaryBinding extends ViewDataBinding {
  public final View dividerView;

  public final TextView titleTv;

  public final TextView valueTv;

  protected AttemptedSectionSummaryBinding(Object bindingComponent, View root, int localFieldCount,
      View dividerView,
      TextView titleTv,
      TextView valueTv) {
    super(bindingComponent, root, localFieldCount);
    this.dividerView = dividerView;
    this.titleTv = titleTv;
    this.valueTv = valueTv;
  }

}
