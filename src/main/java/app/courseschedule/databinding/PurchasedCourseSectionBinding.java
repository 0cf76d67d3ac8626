/*
 * Holds the seven id-bearing views of a course section row and three binding variables,
 * clickListener, position and sectionBundle, all typed as Object. Each setter stores its value,
 * ORs its own bit into dirtyFlags (0x1, 0x2, 0x4) and requests a rebind; invalidateAll sets all
 * four low bits. executeBindings takes and clears the flags under the lock without writing to any
 * view, so the public view fields and getters are how the row's views and values are reached.
 */
package app.courseschedule.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PurchasedCourseSectionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each id gets its slot in the bindings array, from 1 to 7.
    VIEWS_WITH_IDS.put(R.id.demoBadge, 1);
    VIEWS_WITH_IDS.put(R.id.divider, 2);
    VIEWS_WITH_IDS.put(R.id.indexText, 3);
    VIEWS_WITH_IDS.put(R.id.lockIcon, 4);
    VIEWS_WITH_IDS.put(R.id.moduleCountText, 5);
    VIEWS_WITH_IDS.put(R.id.progressBar, 6);
    VIEWS_WITH_IDS.put(R.id.titleText, 7);
  }

  public final View demoBadge;

  public final View divider;

  public final TextView indexText;

  public final ImageView lockIcon;

  public final TextView moduleCountText;

  public final ProgressBar progressBar;

  public final TextView titleText;

  @Nullable
  protected Object mClickListener;

  @Nullable
  protected Object mPosition;

  @Nullable
  protected Object mSectionBundle;

  private long dirtyFlags = -1;
  public PurchasedCourseSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the seven mapped views sit at slots 1 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private PurchasedCourseSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's class in the layout, or construction throws
    // ClassCastException.
    this.demoBadge = (View) bindings[1];
    this.divider = (View) bindings[2];
    this.indexText = (TextView) bindings[3];
    this.lockIcon = (ImageView) bindings[4];
    this.moduleCountText = (TextView) bindings[5];
    this.progressBar = (ProgressBar) bindings[6];
    this.titleText = (TextView) bindings[7];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setters OR in their bit instead of assigning, so marks from earlier setters survive until
   * executeBindings clears them all.
   */
  public void setClickListener(@Nullable Object clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      // Bit 0x1 marks clickListener; setPosition uses 0x2 and setSectionBundle 0x4.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setPosition(@Nullable Object position) {
    this.mPosition = position;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public void setSectionBundle(@Nullable Object sectionBundle) {
    this.mSectionBundle = sectionBundle;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public Object getClickListener() {
    return mClickListener;
  }

  @Nullable
  public Object getPosition() {
    return mPosition;
  }

  @Nullable
  public Object getSectionBundle() {
    return mSectionBundle;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Taken and cleared together, so hasPendingBindings turns false once this runs.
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
      // 0xf covers the three variable bits plus 0x8: after setPosition alone the flags are 0x2,
      // and this raises them to 0xf.
      dirtyFlags = 0xfL;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are bound, so field changes never trigger a rebind.
    return false;
  }

}
