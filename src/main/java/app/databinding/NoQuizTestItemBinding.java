/*
 * Holds the subtitle and title TextViews of one item layout as public fields that a subclass
 * fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public abstract class NoQuizTestItemBinding extends ViewDataBinding {
  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Stores the two views in the order given, subtitle first, and forwards localFieldCount to
   * ViewDataBinding.
   */
  protected NoQuizTestItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView subtitleText,
      TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

}
