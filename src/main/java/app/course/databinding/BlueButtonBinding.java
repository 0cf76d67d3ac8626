/*
 * Abstract binding for a layout that exposes one text view, button. A subclass passes in the
 * button and the number of observed fields for the base class to track.
 */
package app.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class BlueButtonBinding extends ViewDataBinding {
  public final TextView button;

  protected BlueButtonBinding(Object bindingComponent, View root, int localFieldCount,
      TextView button) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
  }

}
