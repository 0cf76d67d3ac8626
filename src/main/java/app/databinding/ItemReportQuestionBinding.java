/*
 * Abstract holder for the report-question item views: a divider, an icon and a title. The
 * protected constructor stores the views that a subclass such as ItemReportQuestionBinding2 looks
 * up. Because the fields are final, they stay fixed for the life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public abstract class ItemReportQuestionBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so any view class the layout uses for the divider fits.
   */
  public final View divider;

  public final ImageView icon;

  public final TextView title;

  protected ItemReportQuestionBinding(Object bindingComponent, View root, int localFieldCount,
      View divider,
      ImageView icon,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

}
