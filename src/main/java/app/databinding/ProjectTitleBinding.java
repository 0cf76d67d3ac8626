/*
 * Gives callers the projectTitle TextView of its layout as a public final field. The subclass that
 * inflates the layout supplies the view; ViewDataBinding takes the root and field count before the
 * reference is stored.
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

public abstract class ProjectTitleBinding extends ViewDataBinding {
  public final TextView projectTitle;

  protected ProjectTitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView projectTitle) {
    super(bindingComponent, root, localFieldCount);
    this.projectTitle = projectTitle;
  }

}
