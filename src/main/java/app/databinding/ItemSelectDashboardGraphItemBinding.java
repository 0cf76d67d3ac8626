/*
 * Abstract binding for a dashboard graph item, holding final references to a date TextView and a
 * duration TextView. A subclass finds both views and passes them through the protected
 * constructor, which forwards the root and the local field count to ViewDataBinding.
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

public abstract class ItemSelectDashboardGraphItemBinding extends ViewDataBinding {
  public final TextView dateTv;

  public final TextView durationTv;

  protected ItemSelectDashboardGraphItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView dateTv,
      TextView durationTv) {
    super(bindingComponent, root, localFieldCount);
    this.dateTv = dateTv;
    this.durationTv = durationTv;
  }

}
