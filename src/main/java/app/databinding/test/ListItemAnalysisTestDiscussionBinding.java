/*
 * Concrete binding for a discussion list item that fills the views declared by BaseFooterBinding:
 * a divider, three image views and three text views. The public constructor collects those seven
 * views by id into an array, and the private one hands them to the superclass in slot order 1
 * through 7. No variables are bound, so the dirty flag only tracks whether the first, empty
 * binding pass has run.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ListItemAnalysisTestDiscussionBinding extends BaseFooterBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.divider_view, 1);
    VIEWS_WITH_IDS.put(R.id.ic_next, 2);
    VIEWS_WITH_IDS.put(R.id.ic_question_completed, 3);
    VIEWS_WITH_IDS.put(R.id.last_icon, 4);
    VIEWS_WITH_IDS.put(R.id.title_tv, 5);
    VIEWS_WITH_IDS.put(R.id.label_tv, 6);
    VIEWS_WITH_IDS.put(R.id.question_description, 7);
  }

  private long dirtyFlags = -1;

  public ListItemAnalysisTestDiscussionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ListItemAnalysisTestDiscussionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in ascending order, so the nth view argument is the view mapped to slot n.
    // A new id needs both a slot number in VIEWS_WITH_IDS and a matching position in this argument
    // list.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
