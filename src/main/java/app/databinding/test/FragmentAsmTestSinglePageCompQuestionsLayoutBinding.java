package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.test.R;
import com.google.android.material.button.MaterialButton;

public class FragmentAsmTestSinglePageCompQuestionsLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.errorState, 1);
    VIEWS_WITH_IDS.put(R.id.noNetworkState, 2);
    VIEWS_WITH_IDS.put(R.id.progressBar, 3);
    VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
    VIEWS_WITH_IDS.put(R.id.saveAndNextMb, 5);
  }

  public final View errorState;

  public final View noNetworkState;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final MaterialButton saveAndNextMb;

  private long dirtyFlags = -1;
  public FragmentAsmTestSinglePageCompQuestionsLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentAsmTestSinglePageCompQuestionsLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.errorState = (View) bindings[1];
    this.noNetworkState = (View) bindings[2];
    this.progressBar = (ProgressBar) bindings[3];
    this.recyclerView = (RecyclerView) bindings[4];
    this.saveAndNextMb = (MaterialButton) bindings[5];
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
