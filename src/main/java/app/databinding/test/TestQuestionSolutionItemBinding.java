/*
 * Data binding for a question-solution row with five views and no variables. A static table maps
 * each view id to a slot, mapBindings fills a six-slot array from the root, and the private
 * constructor copies slots 1 to 5 into typed fields. Beyond the views, only a dirty flag is kept:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reads it under the instance lock.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class TestQuestionSolutionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.ques_no_tv, 1);
    VIEWS_WITH_IDS.put(R.id.ques_value_tv, 2);
    VIEWS_WITH_IDS.put(R.id.meta_data_tv, 3);
    VIEWS_WITH_IDS.put(R.id.status_iv, 4);
    VIEWS_WITH_IDS.put(R.id.bookmark_iv, 5);
  }

  public final TextView quesNoTv;
  public final TextView quesValueTv;
  public final TextView metaDataTv;
  public final ImageView statusIv;
  public final ImageView bookmarkIv;

  private long dirtyFlags = -1;

  public TestQuestionSolutionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestQuestionSolutionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast holds only if the view under that id is a TextView or ImageView as declared; any
    // other type throws ClassCastException here.
    this.quesNoTv = (TextView) bindings[1];
    this.quesValueTv = (TextView) bindings[2];
    this.metaDataTv = (TextView) bindings[3];
    this.statusIv = (ImageView) bindings[4];
    this.bookmarkIv = (ImageView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // With no variables there are no expressions to evaluate, so executing only clears the pending
    // mark.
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
