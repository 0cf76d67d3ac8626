/*
 * Exposes three TextViews of a heading layout, titleTv, subtitleTv and ctaTv, as public final
 * fields. A subclass resolves them and passes them in; the constructor hands the root to
 * ViewDataBinding and stores each view as given.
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

import com.dornerio.tbapp.ui.R;

public abstract class SyriLinHeadingBinding extends ViewDataBinding {
  public final TextView ctaTv;

  public final TextView subtitleTv;

  public final TextView titleTv;

  protected SyriLinHeadingBinding(Object bindingComponent, View root, int localFieldCount,
      TextView ctaTv,
      TextView subtitleTv,
      TextView titleTv) {
    super(bindingComponent, root, localFieldCount);
    this.ctaTv = ctaTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

}
