/*
 * Base binding of the group bottom sheet, holding its close button, title and list; a subclass
 * finds these in the view tree and passes them in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.study_module.R;

public abstract class GroupBottomSheetBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final TextView titleText;

  public final RecyclerView recyclerView;

  /**
   * localFieldCount is the number of observable fields the subclass watches; the views come in the
   * order close button, title, list.
   */
  protected GroupBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView closeButton,
      TextView titleText,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

}
