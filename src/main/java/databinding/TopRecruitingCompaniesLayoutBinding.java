/*
 * Exposes the recruiters text and image views of an inflated layout as final fields and binds no
 * variables. mapBindings places the two views in slots 1 and 2 of a three-slot array, and the
 * private constructor casts them into the fields. It then clears the root's layout tag, stores
 * this binding on the root and calls invalidateAll to schedule the first rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class TopRecruitingCompaniesLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.recruiters_text_tv, 1);
    VIEWS_WITH_IDS.put(R.id.recruiters_iv, 2);
  }

  @NonNull
  public final TextView recruitersTextTv;
  @NonNull
  public final ImageView recruitersIv;


  private long dirtyFlags = -1;

  public TopRecruitingCompaniesLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at 0, plus the two IDs mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private TopRecruitingCompaniesLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange has nothing to handle and returns false.
    super(bindingComponent, root, 0);
    this.recruitersTextTv = (TextView) bindings[1];
    this.recruitersIv = (ImageView) bindings[2];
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
