/*
 * Gives callers the subsection RecyclerView as a typed field. The subclass passes it together with
 * the NestedScrollableHost view from the same layout.
 */
package testseries.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.libs.utils.NestedScrollableHost;

public abstract class SubsectionListBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView subsectionRv;

  protected SubsectionListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollableHost hostView, RecyclerView subsectionRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subsectionRv = subsectionRv;
  }
}
