/*
 * Abstract binding base exposing four TextViews of its layout: title, viewAll, titleText and
 * viewAllButton. A subclass constructor hands them over in that order, and each is kept in a final
 * public field that callers read or set directly.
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

public abstract class TitleViewAllBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView viewAll;

  public final TextView titleText;

  public final TextView viewAllButton;

  protected TitleViewAllBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title,
      TextView viewAll,
      TextView titleText,
      TextView viewAllButton) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.viewAll = viewAll;
    this.titleText = titleText;
    this.viewAllButton = viewAllButton;
  }

}
