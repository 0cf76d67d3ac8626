/*
 * Holds the header and title TextViews of one layout as public fields that a subclass fills.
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

public abstract class PageHeaderBinding extends ViewDataBinding {
  public final TextView header;

  public final TextView title;

  /**
   * Stores header and then title exactly as passed, and forwards localFieldCount to
   * ViewDataBinding.
   */
  protected PageHeaderBinding(Object bindingComponent, View root, int localFieldCount,
      TextView header,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.header = header;
    this.title = title;
  }

}
