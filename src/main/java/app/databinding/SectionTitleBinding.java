/*
 * Exposes three TextViews of a section header, title, subHeading and viewAllCta, as public final
 * fields. A subclass finds them and passes them in; the constructor gives the root to
 * ViewDataBinding and stores the views unchanged.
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

public abstract class SectionTitleBinding extends ViewDataBinding {
  public final TextView subHeading;

  public final TextView title;

  public final TextView viewAllCta;

  protected SectionTitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView subHeading,
      TextView title,
      TextView viewAllCta) {
    super(bindingComponent, root, localFieldCount);
    this.subHeading = subHeading;
    this.title = title;
    this.viewAllCta = viewAllCta;
  }

}
