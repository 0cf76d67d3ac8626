/*
 * Gives typed access to an image, two text views and a MaterialButton of an onboarding layout.
 * mapBindings fills a 5-slot array, using VIEWS_WITH_IDS to place each id in slots 1 to 4. The
 * private constructor casts every slot into its field before marking the binding dirty, so all
 * four fields are set before any rebind is requested. The rebind pass only resets the flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dornerio.tbapp.R;

public class OnBoardingEnrollBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots run from 1 to 4 because mapBindings is asked for 5. Adding a view needs a new entry
   * here, a larger count in the public constructor and a new cast.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.on_boarding_image, 1);
    VIEWS_WITH_IDS.put(R.id.on_boarding_heading, 2);
    VIEWS_WITH_IDS.put(R.id.on_boarding_sub_heading, 3);
    VIEWS_WITH_IDS.put(R.id.on_boarding_enroll, 4);
  }

  public final ImageView onBoardingImage;
  public final TextView onBoardingHeading;
  public final TextView onBoardingSubHeading;
  public final MaterialButton onBoardingEnroll;

  private long dirtyFlags = -1;

  public OnBoardingEnrollBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private OnBoardingEnrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.onBoardingImage = (ImageView) bindings[1];
    this.onBoardingHeading = (TextView) bindings[2];
    this.onBoardingSubHeading = (TextView) bindings[3];
    // If the view with id on_boarding_enroll is not a MaterialButton, this cast throws
    // ClassCastException.
    this.onBoardingEnroll = (MaterialButton) bindings[4];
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
