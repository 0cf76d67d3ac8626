/*
 * Holds a section-name text view and a RecyclerView from one layout so callers can reach both
 * directly. A concrete subclass supplies the views through the protected constructor, which
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores the
 * two views as given.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.test.R;

public abstract class AttemptedSectionsSummaryBinding extends ViewDataBinding {
  public final TextView sectionNameTv;

  public final RecyclerView sectionsRv;

  protected AttemptedSectionsSummaryBinding(Object bindingComponent, View root, int localFieldCount,
      TextView sectionNameTv,
      RecyclerView sectionsRv) {
    super(bindingComponent, root, localFieldCount);
    this.sectionNameTv = sectionNameTv;
    this.sectionsRv = sectionsRv;
  }

}
