/*
 * Holds final references to four text views of a bottom sheet (a title, a close control, a
 * description and a highlighted description), set once through a subclass constructor.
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

import com.dornerio.tbapp.R;

public abstract class GetTestbookPassBottomSheetBinding extends ViewDataBinding {
  public final TextView bottomSheetTitle;

  public final TextView close;

  public final TextView description;

  public final TextView highlightDescription;

  /**
   * All four parameters are TextViews, so only their order decides which field each view lands in.
   */
  protected GetTestbookPassBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
      TextView bottomSheetTitle,
      TextView close,
      TextView description,
      TextView highlightDescription) {
    super(bindingComponent, root, localFieldCount);
    this.bottomSheetTitle = bottomSheetTitle;
    this.close = close;
    this.description = description;
    this.highlightDescription = highlightDescription;
  }

}
