/*
 * Binds the subject row layout doubt_chapter_subject_both_item: an expand icon, a nested
 * RecyclerView for the subject's chapters, a select check box and the subject name. The views are
 * located once by id through mapBindings and kept in final fields. No variables are bound, so the
 * dirty flag only says whether a rebind is pending, and executeBindings clears it without touching
 * any view.
 */
package app.doubt.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class SubjectBothBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.iv_subject_expand, 1);
    VIEWS_WITH_IDS.put(R.id.rv_chapters, 2);
    VIEWS_WITH_IDS.put(R.id.tv_select_this_subject, 3);
    VIEWS_WITH_IDS.put(R.id.tv_subject_name, 4);
  }

  public final ImageView ivSubjectExpand;
  public final RecyclerView rvChapters;
  public final CheckBox tvSelectThisSubject;
  public final TextView tvSubjectName;

  private long dirtyFlags = -1;

  public SubjectBothBinding(DataBindingComponent bindingComponent, View root) {
    // Size 5 leaves room for slots 1 to 4 from VIEWS_WITH_IDS; a view absent from the layout
    // leaves its slot, and so its field, null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SubjectBothBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivSubjectExpand = (ImageView) bindings[1];
    this.rvChapters = (RecyclerView) bindings[2];
    this.tvSelectThisSubject = (CheckBox) bindings[3];
    this.tvSubjectName = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public static SubjectBothBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflated without attaching so the parent's layout params apply; the view is added by hand
    // only when attachToRoot is true, and root must then be non-null.
    View view = inflater.inflate(R.layout.doubt_chapter_subject_both_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new SubjectBothBinding(null, view);
  }

  public static SubjectBothBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubjectBothBinding bind(View view) {
    SubjectBothBinding binding = DataBindingUtil.getBinding(view);
    // A recycled row view already carries the binding set by setRootTag, so calling bind again
    // returns that same object instead of remapping the views.
    return binding != null ? binding : new SubjectBothBinding(null, view);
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
