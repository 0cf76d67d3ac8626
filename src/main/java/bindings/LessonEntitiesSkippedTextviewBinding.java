/*
 * Caches a LinearLayout, a plain View and a TextView found by id in an inflated layout, and has no
 * model variable. The private constructor casts the collected views into final fields, attaches
 * this binding to the root and invalidates it. After that the only state is dirtyFlags, which
 * invalidateAll sets and executeBindings clears.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LessonEntitiesSkippedTextviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.text_layout, 1);
    VIEWS_WITH_IDS.put(R.id.vertical_highlighter, 2);
    VIEWS_WITH_IDS.put(R.id.text_view, 3);
  }

  public final LinearLayout textLayout;
  public final View verticalHighlighter;
  public final TextView textView;

  private long dirtyFlags = -1;

  public LessonEntitiesSkippedTextviewBinding(DataBindingComponent bindingComponent, View root) {
    // The array holds 4 slots, so index 3 for text_view fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonEntitiesSkippedTextviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textLayout = (LinearLayout) bindings[1];
    this.verticalHighlighter = (View) bindings[2];
    this.textView = (TextView) bindings[3];
    root.setTag(null);
    // setRootTag stores this binding on the root view, so the binding can later be looked up from
    // that view.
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
    // Returns false because no observable fields are registered; the superclass was given 0 of
    // them.
    return false;
  }
}
