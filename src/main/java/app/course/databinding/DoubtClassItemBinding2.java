package app.course.databinding;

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

public class DoubtClassItemBinding2 extends DoubtClassItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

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

  private long dirtyFlags = -1;
  public DoubtClassItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private DoubtClassItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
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
