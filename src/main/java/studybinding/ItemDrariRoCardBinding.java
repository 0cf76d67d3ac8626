/*
 * Binds a study notes card: eleven views found by id are passed, in slot order, to the
 * StudyNotesCardBinding constructor. It holds no variables, so this class only tracks whether a
 * rebind is pending.
 */
package studybinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemDrariRoCardBinding extends databinding.StudyNotesCardBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Each id's number is its slot in the array mapBindings returns; slot 0 is the root, so the ids
   * take slots 1 to 11.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.content_layout, 1);
    VIEWS_WITH_IDS.put(R.id.save_iv, 2);
    VIEWS_WITH_IDS.put(R.id.share_iv, 3);
    VIEWS_WITH_IDS.put(R.id.students_pic_iv1, 4);
    VIEWS_WITH_IDS.put(R.id.students_pic_iv2, 5);
    VIEWS_WITH_IDS.put(R.id.students_pic_iv3, 6);
    VIEWS_WITH_IDS.put(R.id.sub_title_tv, 7);
    VIEWS_WITH_IDS.put(R.id.title_tv, 8);
    VIEWS_WITH_IDS.put(R.id.total_read_tv, 9);
    VIEWS_WITH_IDS.put(R.id.seen_iv, 10);
    VIEWS_WITH_IDS.put(R.id.students_pic_rl, 11);
  }

  private long dirtyFlags = -1;

  public ItemDrariRoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 12 must be one more than the highest slot, here 11, or the lookups below go past
    // the array's end.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemDrariRoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot in the layout, for example bindings[10] is
    // seen_iv and must be an ImageView, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ImageView) bindings[10]
        , (View) bindings[11]
        );
    root.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so an executeBindings pass follows construction.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
