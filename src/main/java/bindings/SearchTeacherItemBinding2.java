/*
 * Concrete binding for a teacher search row. It finds eight views by id and passes them to the
 * SearchTeacherItemBinding parent constructor, keeping no view fields itself. Its dirty flag goes
 * -1, then 1 on invalidateAll, then 0 on executeBindings, and no view content is set along the
 * way.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.main.SearchTeacherItemBinding;

import com.dornerio.tbapp.R;

public class SearchTeacherItemBinding2 extends SearchTeacherItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // Slots 1 to 8 give the parent constructor's argument order. The second pitch pair sits at 6
    // and 7, after pitch_count and pitch_heading, and button comes last at 8.
    VIEWS_WITH_IDS.put(R.id.teacher_iv, 1);
    VIEWS_WITH_IDS.put(R.id.teacher_name, 2);
    VIEWS_WITH_IDS.put(R.id.teacher_bio, 3);
    VIEWS_WITH_IDS.put(R.id.pitch_count, 4);
    VIEWS_WITH_IDS.put(R.id.pitch_heading, 5);
    VIEWS_WITH_IDS.put(R.id.pitch_count1, 6);
    VIEWS_WITH_IDS.put(R.id.pitch_heading1, 7);
    VIEWS_WITH_IDS.put(R.id.button, 8);
  }


  private long dirtyFlags = -1;

  public SearchTeacherItemBinding2(DataBindingComponent bindingComponent, View root) {
    // 9 gives indices 0 to 8 for the eight mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private SearchTeacherItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only teacher_iv in slot 1 is cast to ImageView. Slots 2 to 8, button included, are cast to
    // TextView, and any layout view of another class throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    root.setTag(null);
    setRootTag(root);
    // Schedules the rebind that moves hasPendingBindings from true to false.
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
