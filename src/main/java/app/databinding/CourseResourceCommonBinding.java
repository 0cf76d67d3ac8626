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
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.select.R;
import com.google.android.material.button.MaterialButton;

public class CourseResourceCommonBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.filterBtn, 1);
    VIEWS_WITH_IDS.put(R.id.loadingView, 2);
    VIEWS_WITH_IDS.put(R.id.noData, 3);
    VIEWS_WITH_IDS.put(R.id.scrollView, 4);
    VIEWS_WITH_IDS.put(R.id.sectionBtn, 5);
    VIEWS_WITH_IDS.put(R.id.sectionRecycler, 6);
    VIEWS_WITH_IDS.put(R.id.subjectFilterLayout, 7);
    VIEWS_WITH_IDS.put(R.id.subjectRecycler, 8);
  }

  public final MaterialButton filterBtn;

  public final View loadingView;

  public final View noData;

  public final LinearLayout scrollView;

  public final TextView sectionBtn;

  public final LinearLayout sectionRecycler;

  public final LinearLayout subjectFilterLayout;

  public final RecyclerView subjectRecycler;

  private long dirtyFlags = -1;
  public CourseResourceCommonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private CourseResourceCommonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.filterBtn = (MaterialButton) bindings[1];
    this.loadingView = (View) bindings[2];
    this.noData = (View) bindings[3];
    this.scrollView = (LinearLayout) bindings[4];
    this.sectionBtn = (TextView) bindings[5];
    this.sectionRecycler = (LinearLayout) bindings[6];
    this.subjectFilterLayout = (LinearLayout) bindings[7];
    this.subjectRecycler = (RecyclerView) bindings[8];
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
