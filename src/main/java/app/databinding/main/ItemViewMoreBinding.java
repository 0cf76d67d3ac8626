/*
 * Keeps the arrow image and the title text of a view-more item as final fields, handed in by a
 * concrete subclass.
 */
package app.databinding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class ItemViewMoreBinding extends ViewDataBinding {
  public final ImageView arrow;

  public final TextView title;

  /**
   * The views are stored as given, with no null checks, and never change afterwards.
   */
  protected ItemViewMoreBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView arrow,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.arrow = arrow;
    this.title = title;
  }

}
