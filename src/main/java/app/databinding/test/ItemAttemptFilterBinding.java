/*
 * Holds two views, a border View and a CheckBox, as public final fields set once by the
 * constructor. Subclasses look the views up and supply them, along with the local field count that
 * is passed on to ViewDataBinding.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public abstract class ItemAttemptFilterBinding extends ViewDataBinding {
  public final View border;

  public final CheckBox filterCheckBox;

  protected ItemAttemptFilterBinding(Object bindingComponent, View root, int localFieldCount,
      View border,
      CheckBox filterCheckBox) {
    super(bindingComponent, root, localFieldCount);
    this.border = border;
    this.filterCheckBox = filterCheckBox;
  }

}
