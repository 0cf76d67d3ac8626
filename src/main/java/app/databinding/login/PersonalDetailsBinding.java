package app.databinding.login;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PersonalDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.emailErrorTv, 1);
    VIEWS_WITH_IDS.put(R.id.emailIt, 2);
    VIEWS_WITH_IDS.put(R.id.nameErrorTv, 3);
    VIEWS_WITH_IDS.put(R.id.nameEt, 4);
    VIEWS_WITH_IDS.put(R.id.submitBtn, 5);
  }

  public final TextView emailErrorTv;

  public final TextView emailIt;

  public final TextView nameErrorTv;

  public final TextView nameEt;

  public final TextView submitBtn;

  private long dirtyFlags = -1;
  public PersonalDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private PersonalDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.emailErrorTv = (TextView) bindings[1];
    this.emailIt = (TextView) bindings[2];
    this.nameErrorTv = (TextView) bindings[3];
    this.nameEt = (TextView) bindings[4];
    this.submitBtn = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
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
