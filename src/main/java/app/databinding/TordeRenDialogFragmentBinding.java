/*
 * Holds the two views of a dialog layout, a cancel text view and a recycler view, as public final
 * references that a concrete subclass supplies through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public abstract class TordeRenDialogFragmentBinding extends ViewDataBinding {
  public final TextView btnCancel;

  public final RecyclerView rvNotesPdfActivity;

  /**
   * Stores each view exactly as passed; nothing checks for null here.
   */
  protected TordeRenDialogFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      TextView btnCancel,
      RecyclerView rvNotesPdfActivity) {
    super(bindingComponent, root, localFieldCount);
    this.btnCancel = btnCancel;
    this.rvNotesPdfActivity = rvNotesPdfActivity;
  }

}
