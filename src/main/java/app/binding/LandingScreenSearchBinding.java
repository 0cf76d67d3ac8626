/*
 * Abstract base that keeps a search layout's container and hint text views as public final fields,
 * filled in by ItemLandingScreenSearchBinding from its mapped views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public abstract class LandingScreenSearchBinding extends ViewDataBinding {
  public final LinearLayout searchContainer;

  public final TextView hintText;

  /**
   * Parameter order is container, then hint text; the subclass passes its array slots 1 and 2 in
   * that order.
   */
  protected LandingScreenSearchBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout searchContainer,
      TextView hintText) {
    super(bindingComponent, root, localFieldCount);
    this.searchContainer = searchContainer;
    this.hintText = hintText;
  }

}
