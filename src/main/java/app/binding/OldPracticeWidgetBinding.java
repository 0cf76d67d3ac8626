/*
 * Abstract binding base for a widget layout with a LinearLayout container and two TextViews, title
 * and subtitle. A subclass constructor passes the views in that order, and each is stored once in
 * a final public field. The binding component, root and local field count go on to
 * ViewDataBinding.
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

public abstract class OldPracticeWidgetBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  protected OldPracticeWidgetBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container,
      TextView titleText,
      TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
