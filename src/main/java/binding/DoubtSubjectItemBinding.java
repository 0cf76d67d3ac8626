/*
 * Binds the views of the doubt_subject_item layout to fields, with no bound variables. mapBindings
 * scans the root into a seven-slot array, placing each id from VIEWS_WITH_IDS at its slot, and the
 * constructor casts slots 1 to 6 into the fields. dirtyFlags, guarded by the lock on this, marks a
 * pending pass: invalidateAll sets it, and executeBindings clears it and sets nothing else.
 */
package binding;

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

public class DoubtSubjectItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.doubt_subject_item_binding, 1);
    VIEWS_WITH_IDS.put(R.id.chapter_rv, 2);
    VIEWS_WITH_IDS.put(R.id.img_core_expand, 3);
    VIEWS_WITH_IDS.put(R.id.txt_category_title, 4);
    VIEWS_WITH_IDS.put(R.id.txt_num_tests, 5);
    VIEWS_WITH_IDS.put(R.id.chak_subject_select, 6);
  }

  public final View DoubtSubjectItemBinding;
  public final RecyclerView chapterRv;
  public final ImageView imgCoreExpand;
  public final TextView txtCategoryTitle;
  public final TextView txtNumTests;
  public final CheckBox chakSubjectSelect;

  /**
   * Starts at -1, with every bit set, so the binding reads as pending until the first
   * executeBindings.
   */
  private long dirtyFlags = -1;

  public DoubtSubjectItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private DoubtSubjectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.DoubtSubjectItemBinding = (View) bindings[1];
    this.chapterRv = (RecyclerView) bindings[2];
    this.imgCoreExpand = (ImageView) bindings[3];
    this.txtCategoryTitle = (TextView) bindings[4];
    this.txtNumTests = (TextView) bindings[5];
    this.chakSubjectSelect = (CheckBox) bindings[6];
    // Ties this binding to the root so DataBindingUtil.getBinding in bind can find it later.
    setRootTag(root);
    invalidateAll();
  }

  public static DoubtSubjectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates unattached and adds the view by hand. The root must be non-null when attachToRoot
    // is true, since addView is called on it.
    View view = inflater.inflate(R.layout.doubt_subject_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new DoubtSubjectItemBinding(null, view);
  }

  public static DoubtSubjectItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DoubtSubjectItemBinding bind(View view) {
    DoubtSubjectItemBinding binding = DataBindingUtil.getBinding(view);
    // Reuses the binding already tied to the view; only an unbound view gets a new one, so
    // repeated calls share one instance.
    return binding != null ? binding : new DoubtSubjectItemBinding(null, view);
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
    // No observable fields are tracked (super gets a count of 0), so returning false asks for no
    // rebind.
    return false;
  }
}
