/*
 * Exposes a subject-list RecyclerView and a view-all row, with its text and arrow icon, from an
 * inflated layout. mapBindings places each id's view at the index VIEWS_WITH_IDS gives it. The
 * private constructor casts those slots into final fields, then tags the root and schedules a
 * rebind. The only state is one dirtyFlags word shared under the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.saved_module.R;

public class SubjectGridParentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.list_subjects, 1);
    VIEWS_WITH_IDS.put(R.id.view_all_ll, 2);
    VIEWS_WITH_IDS.put(R.id.view_all_text, 3);
    VIEWS_WITH_IDS.put(R.id.arrow_icon, 4);
  }

  public final RecyclerView listSubjects;
  public final LinearLayout viewAllLl;
  public final TextView viewAllText;
  public final ImageView arrowIcon;

  private long dirtyFlags = -1;

  public SubjectGridParentBinding(DataBindingComponent bindingComponent, View root) {
    // 5 slots: index 0 for the root and 1 to 4 for the mapped ids; the count must exceed the
    // largest index, 4, used for arrow_icon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SubjectGridParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.listSubjects = (RecyclerView) bindings[1];
    this.viewAllLl = (LinearLayout) bindings[2];
    this.viewAllText = (TextView) bindings[3];
    this.arrowIcon = (ImageView) bindings[4];
    // The root tag is cleared only after the lookups, because mapBindings reads tags while it
    // walks the tree; setRootTag then links the root to this binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
