/*
 * Binds a doubt class row. It holds seven views by id and two variables, B and E. Each setter
 * stores its value, sets its own dirty bit and asks for a rebind. executeBindings takes and clears
 * the bits in one locked step, and the constructor calls invalidateAll so a pass is pending from
 * the start.
 */
package app.course.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DoubtClassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * View ids map to slots 1 to 7, so mapBindings below is asked for 8 slots.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.btnSeen, 1);
    VIEWS_WITH_IDS.put(R.id.doneBtn, 2);
    VIEWS_WITH_IDS.put(R.id.downloadStateView, 3);
    VIEWS_WITH_IDS.put(R.id.tagLayoutDeprecated, 4);
    VIEWS_WITH_IDS.put(R.id.tvCurrentlyActive, 5);
    VIEWS_WITH_IDS.put(R.id.tvRelesedOn, 6);
    VIEWS_WITH_IDS.put(R.id.tvTestName, 7);
  }

  public final TextView btnSeen;

  public final ImageView doneBtn;

  public final View downloadStateView;

  public final TextView tagLayoutDeprecated;

  public final TextView tvCurrentlyActive;

  public final TextView tvRelesedOn;

  public final TextView tvTestName;

  @Nullable
  protected Object mB;

  @Nullable
  protected Object mE;

  /**
   * -1 sets every bit, so hasPendingBindings reports true until the first pass clears it.
   */
  private long dirtyFlags = -1;
  public DoubtClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private DoubtClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnSeen = (TextView) bindings[1];
    this.doneBtn = (ImageView) bindings[2];
    this.downloadStateView = (View) bindings[3];
    this.tagLayoutDeprecated = (TextView) bindings[4];
    this.tvCurrentlyActive = (TextView) bindings[5];
    this.tvRelesedOn = (TextView) bindings[6];
    this.tvTestName = (TextView) bindings[7];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setB(@Nullable Object b) {
    this.mB = b;
    synchronized(this) {
      // Bit 0x1 stands for B.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setE(@Nullable Object e) {
    this.mE = e;
    synchronized(this) {
      // Bit 0x2 stands for E. Setting both before the next pass leaves 0x3 and gives one pass.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Object getB() {
    return mB;
  }

  @Nullable
  public Object getE() {
    return mE;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // The flags are read and zeroed under the lock, so a setter that runs during the pass sets
      // its bit again for a later pass.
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
      // Sets the three low bits, which covers B (0x1) and E (0x2).
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are tracked (the super call passes 0), so this never asks for a rebind.
    return false;
  }

}
