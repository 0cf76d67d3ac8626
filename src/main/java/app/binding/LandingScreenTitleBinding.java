/*
 * Abstract base holding a title layout's titleText view as a public final field, which
 * ItemLandingScreenTitleBinding fills from its mapped slot 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public abstract class LandingScreenTitleBinding extends ViewDataBinding {
  public final TextView titleText;

  /**
   * The view is stored as given, and the subclass passes 0 for localFieldCount.
   */
  protected LandingScreenTitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
  }

}
