/*
 * Binds a quiz item layout with two text views, a linear layout and a plain view, and holds two
 * untyped variables: a click listener and a bundle. Each setter stores its value, sets its own
 * dirty bit under the lock and requests a rebind. A rebind pass takes and clears all bits at once.
 * The constructor must run invalidateAll so that the first pass treats everything as dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class InactiveQuizItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots 1 to 4 go to title, date, container and overlay in that order; slot 0 is the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title, 1);
    VIEWS_WITH_IDS.put(R.id.date, 2);
    VIEWS_WITH_IDS.put(R.id.container, 3);
    VIEWS_WITH_IDS.put(R.id.overlay, 4);
  }

  public final TextView title;

  public final TextView date;

  public final LinearLayout container;

  public final View overlay;

  /**
   * Typed Object, so any value, including null, can be stored; the setter does no check.
   */
  @Nullable
  protected Object mClickListener;

  @Nullable
  protected Object mBundle;

  /**
   * Bit 0x1 marks the click listener and bit 0x2 the bundle; the initial all-ones value is
   * replaced in the constructor.
   */
  private long dirtyFlags = -1;
  public InactiveQuizItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Needs 5 slots: the root and the four ids from VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private InactiveQuizItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (TextView) bindings[1];
    this.date = (TextView) bindings[2];
    this.container = (LinearLayout) bindings[3];
    this.overlay = (View) bindings[4];
    // The root's tag is cleared so that setRootTag can attach this binding in its place.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickListener(@Nullable Object clickListener) {
    // Assigns the field outside the lock; only the flag update is synchronized.
    this.mClickListener = clickListener;
    synchronized(this) {
      // OR-ing keeps bits that are already pending: after a pass clears the flags, calling this
      // and then setBundle leaves 0x1 | 0x2 = 0x3.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setBundle(@Nullable Object bundle) {
    this.mBundle = bundle;
    synchronized(this) {
      // Sets the bundle's bit without touching the click listener's bit.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Object getClickListener() {
    // Returns the last value passed to setClickListener, or null if none was set.
    return mClickListener;
  }

  @Nullable
  public Object getBundle() {
    return mBundle;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Takes every pending bit in one step and resets the flags to 0, so setters called later
      // start a fresh set.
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
      // 0x7 covers both variable bits, 0x1 and 0x2, plus 0x4, a bit that no setter here sets.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observed fields are registered, so a field change never causes a rebind.
    return false;
  }

}
