/*
 * Binds a header layout with a back button and two text views. mapBindings places the three
 * id-mapped views into slots 1 to 3 of a four-slot array, slot 0 being the root, and the
 * constructor casts them into non-null fields. Rebind state is a single dirty flag set by
 * invalidateAll and cleared by executeBindings. Nothing is observed, so onFieldChange always
 * returns false.
 */
package databinding;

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

public class SignupOtpHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.back_button, 1);
    VIEWS_WITH_IDS.put(R.id.phone_number_tv, 2);
    VIEWS_WITH_IDS.put(R.id.welcome_tv, 3);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView welcomeTv;

  private long dirtyFlags = -1;

  public SignupOtpHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SignupOtpHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backButton = (ImageView) bindings[1];
    this.phoneNumberTv = (TextView) bindings[2];
    this.welcomeTv = (TextView) bindings[3];
    // Clears whatever tag the inflated root carried; setRootTag then attaches this binding to the
    // root so it can be looked up from the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flag is copied and reset in one locked step, so an invalidateAll on another thread
    // cannot slip in between the read and the reset.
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
