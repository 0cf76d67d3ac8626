/*
 * Binds the chapter row layout doubt_chapter_only_item to typed fields: three text views and a
 * check box, found by id once when the binding is built. No layout variables are bound, so the
 * dirty flag only records whether a rebind was asked for, and executeBindings just clears it. Rows
 * come from inflate, or from bind, which hands back a binding already tagged on the view before
 * making a new one.
 */
package app.doubt.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ChapterOnlyBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; the slots run from 1 to 4,
   * which is why the array size passed below is 5.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tv_chapter_only, 1);
    VIEWS_WITH_IDS.put(R.id.tv_question_count, 2);
    VIEWS_WITH_IDS.put(R.id.tv_select_this_chapter, 3);
    VIEWS_WITH_IDS.put(R.id.tv_subject_only, 4);
  }

  public final TextView tvChapterOnly;
  public final TextView tvQuestionCount;
  public final CheckBox tvSelectThisChapter;
  public final TextView tvSubjectOnly;

  /**
   * Starts with every bit set, so a new binding counts as pending; invalidateAll then sets it to
   * 1, which is still pending.
   */
  private long dirtyFlags = -1;

  public ChapterOnlyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ChapterOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvChapterOnly = (TextView) bindings[1];
    this.tvQuestionCount = (TextView) bindings[2];
    this.tvSelectThisChapter = (CheckBox) bindings[3];
    this.tvSubjectOnly = (TextView) bindings[4];
    // Tags the root with this binding, which is what lets bind() find it again through
    // DataBindingUtil.getBinding instead of mapping the views a second time.
    setRootTag(root);
    invalidateAll();
  }

  public static ChapterOnlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflated with attachToRoot false so the parent's layout params still apply, then added by
    // hand only when asked; root may be null only when attachToRoot is false, as in the
    // one-argument overload.
    View view = inflater.inflate(R.layout.doubt_chapter_only_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ChapterOnlyBinding(null, view);
  }

  public static ChapterOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChapterOnlyBinding bind(View view) {
    ChapterOnlyBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ChapterOnlyBinding(null, view);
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
