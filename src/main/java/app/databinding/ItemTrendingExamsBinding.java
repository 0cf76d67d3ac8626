/*
 * Abstract binding for a trending-exam item, with final references to an icon ImageView and a
 * title TextView. Its protected constructor forwards the root and the field count to
 * ViewDataBinding, then stores the two views a subclass supplies, icon first and title second.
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

import com.dornerio.tbapp.R;

public abstract class ItemTrendingExamsBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  protected ItemTrendingExamsBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView icon,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.title = title;
  }

}
